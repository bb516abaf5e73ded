// Stand-in for XTabLayout: one tab per page title of a ViewPager, kept in step with the pager both ways.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dx.cooperation.R;

/**
 * 标签平分宽度，选中的标签用主色并在下方画一条指示线。
 */
public class XTabLayout extends LinearLayout {
    public final Paint indicator = new Paint();
    public int selected;

    /**
     * Tabs sit in a plain LinearLayout that never scrolls and split the width evenly, whereas
     * XTabLayout is a HorizontalScrollView that can also scroll its tabs.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Indicator and selected-text colour are fixed to the app's main colour, and attrs only
        // reach LinearLayout, so XTabLayout's own XML attributes have no effect here, unlike the
        // library, which reads its colours from them.
        indicator.setColor(getResources().getColor(R.color.main_color, null));
    }

    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? indicator.getColor() : 0xFF666666);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(selected);
        if (tab != null) {
            float quarter = tab.getWidth() / 4f, line = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft() + quarter, getHeight() - line, tab.getRight() - quarter, getHeight(), indicator);
        }
    }
}
