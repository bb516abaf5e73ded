/*
 * Draws a circular recording progress ring: a full background circle with a clockwise arc on top,
 * whose angle is progress as a share of maxTime. Colors, stroke width and maxTime come from styled
 * attributes in the constructor. onMeasure forces a square, onLayout derives centre and radius
 * from the laid-out width, and onDraw paints circle then arc with those cached values. setProgress
 * and resetProgress post a redraw, so they may be called off the UI thread.
 */
package com.dx.cooperation.ui.camera2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dx.cooperation.R;

public class RecordStartView extends View {

    public int viewWidth;
    public int viewHeight;
    public int strokeWidth; // 色环宽度
    public int progressBgColor; // 环形背景色
    public int progressColor; // 进度颜色
    public int maxTime = 120000; // 进度条满进度时间
    public int progress; // 进度状态
    public int radius;
    public int centerX;
    public int centerY;
    public Paint bgPaint;
    public Paint progressPaint;

    public RecordStartView(Context context) {
        this(context, null);
    }

    public RecordStartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecordStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index from the RecordStartView styleable, each with a fallback,
        // and the array is recycled once read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordStartView);
        progressBgColor = mTypedArray.getColor(1, getResources().getColor(R.color.record_progress_bg));
        progressColor = mTypedArray.getColor(3, Color.WHITE);
        strokeWidth = mTypedArray.getDimensionPixelOffset(4, 20);
        maxTime = mTypedArray.getInt(2, 2 * 60 * 1000);
        mTypedArray.recycle();
        bgPaint = new Paint();
        bgPaint.setColor(progressBgColor);
        bgPaint.setStyle(Paint.Style.STROKE); // 空心还是实心
        bgPaint.setAntiAlias(true);// 抗锯齿
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE); // 空心还是实心
        progressPaint.setAntiAlias(true);// 抗锯齿
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Centre and radius are the values cached in onLayout, so nothing draws in place before the
     * first layout.
     */
    public final void drawBackgroundCircle(Canvas canvas) {
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, bgPaint);

    }

    public void resetProgress() {
        progress = 0;
        postInvalidate();
    }

    public final void drawProgressArc(Canvas canvas) {
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY+ radius);
        //开始画的位置,默认是x轴的右侧
        //第一个参数代表起始弧度点，第二个参数代表要画多少弧度点。
        float sweepAngle = progress * 1.f / maxTime * 360.f;
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise; e.g. progress 30000
        // of maxTime 120000 sweeps 30000/120000*360 = 90 degrees, a quarter ring.
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * The check uses the stored value, not the new one: once progress has reached maxTime, the
     * next call resets to 0 instead of storing its argument.
     */
    public void setProgress(int progress) {
        if(this.progress < maxTime){
            this.progress = progress;
            postInvalidate();
        }else{
            resetProgress();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackgroundCircle(canvas);
        drawProgressArc(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // The radius uses only the width; e.g. a 300 px wide view with strokeWidth 20 gets centreX
        // 150 and radius 150-10-10 = 130, so the stroke stays inside the edge.
        radius = centerX - strokeWidth / 2 - 10;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // wrap_content 时使用默认尺寸
        int width, height;
        if (widthMode == MeasureSpec.AT_MOST) {
            width = dpToPx(100);
        } else {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = dpToPx(100);
        } else {
            height = heightSize;
        }
        // wrap_content falls back to 100 dp per side, and the smaller side is used for both, so
        // the view is always square.
        setMeasuredDimension(Math.min(width, height),Math.min(width, height));
    }

    public int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. density 2.75 turns 100 dp
        // into 275.5, stored as 275.
        return (int) (dp * density + 0.5F);
    }
}
