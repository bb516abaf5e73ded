// Stand-in for SmartRefreshLayout 1.x: pulling the content down at its top refreshes; finishRefresh ends it.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;

/**
 * 只放一个内容子 View；头部在内容上方，下拉时随内容一起移下来。没有上拉加载（无底部），
 * 越界回弹时内容在底部也可以被拉起，松手后弹回。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;
    public boolean enableOverScrollBounce = true;
    public boolean enableLoadMoreWhenContentNotFull = true;
    public ClassicsHeader header;
    public OnRefreshListener onRefreshListener;
    public boolean refreshing;
    public boolean dragging;
    public int pull;
    public float downY;
    public float offset;
    public ValueAnimator animator;
    public final int touchSlop;
    public final int headerHeight;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /**
     * The flag is only stored and nothing in this stub reads it. The stub has no footer and no
     * load-more callback, unlike SmartRefreshLayout, where pulling up at the bottom loads more.
     */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    /**
     * This flag is only stored too, since this stub has no load-more behaviour for it to affect.
     */
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setText("刷新完成");
            animateTo(0);
        }
        return this;
    }

    /** 内容（或其中任一子 View）还能朝 direction 滚动 */
    public static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(0, widthSpec), height = getDefaultSize(0, heightSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child == header ? headerHeight : height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == header ? -headerHeight : 0;
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** 拦截与处理共用：超过滑动阈值且内容已到顶（下拉）或到底（回弹）时开始拖动 */
    public boolean track(MotionEvent ev) {
        // 内容是布局里的第一个子 View，头部随后加入
        View content = getChildAt(0);
        if (content == null || content == header) return false;
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                if (!dragging && !refreshing && Math.abs(dy) > touchSlop) {
                    pull = dy > 0 ? 1 : -1;
                    dragging = pull > 0 ? enableRefresh && header != null && !canScroll(content, -1)
                            : enableOverScrollBounce && !canScroll(content, 1);
                    downY = y;
                }
                if (dragging) {
                    // 阻尼：手指移动一半的距离
                    moveTo(pull * Math.max(0, pull * (y - downY)) / 2);
                    if (pull > 0) header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pull > 0 && offset >= headerHeight) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        animateTo(headerHeight);
                        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
                    } else {
                        animateTo(0);
                    }
                }
                break;
        }
        return dragging;
    }

    public void moveTo(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    public void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
        animator.start();
    }
}
