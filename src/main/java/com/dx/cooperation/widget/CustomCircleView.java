/*
 * Strokes the public path in red with an anti-aliased 5-pixel line. The path starts empty, so
 * nothing appears until a caller fills it and invalidates the view.
 */
package com.dx.cooperation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义圆 View
 */
public class CustomCircleView extends View {

    public Paint paint = new Paint();
    public Path path = new Path();

    public CustomCircleView(Context context) {
        super(context);
        initPaint();
    }

    public CustomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint.setStyle(Paint.Style.STROKE);// 非填充
        paint.setStrokeWidth(5);//线的宽度
        paint.setAntiAlias(true);//抗锯齿
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is set again on every draw, so any color a caller puts on the public paint is
        // overwritten.
        paint.setColor(Color.RED);
        canvas.drawPath(path, paint);
    }
}
