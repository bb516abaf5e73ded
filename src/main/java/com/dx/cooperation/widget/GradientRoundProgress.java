/*
 * Draws a circular progress gauge: a full background ring, then a gradient arc whose sweep is
 * progress/max of a full turn, starting at startAngle. Below those come an optional label and a
 * percentage. Style attributes are read once in the constructor. setProgress clamps the value and
 * schedules a redraw. The accessors are synchronized, but onDraw reads the fields without the
 * lock.
 */
package com.dx.cooperation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dx.cooperation.R;

import unnamed.FontHelper;

public class GradientRoundProgress extends View {
    public float centerTextSize;
    public float roundWidth;
    public float barWidth;


    public int roundColor;
    public int barColor;


    public int textColor;
    public float textSize;
    public int progress;
    public boolean customFont;

    public int max;
    public int gradientEnd;
    public int gradientStart;
    public int startAngle; //起始角度 默认90度
    public boolean showText;
    public String centerText;
    public int gradientMid;
    public Paint paint = new Paint();


    public GradientRoundProgress(Context context) {
        this(context, null);
    }

    public GradientRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by raw position in the styleable array, so each index must match the
        // declaration order of R.styleable.GradientRoundProgress. Reordering those declarations
        // would silently swap the values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientRoundProgress);
        this.roundColor = typedArray.getColor(6, Color.RED); //静态圆颜色
        this.roundWidth = typedArray.getDimension(7, 5.0F); //圆的宽度

        this.barColor = typedArray.getColor(4, Color.GREEN); //动态圆的颜色
        // Without its own attribute the bar width falls back to roundWidth, so both rings match.
        this.barWidth = typedArray.getDimension(5, roundWidth); //动态圆的宽度
        this.centerText = typedArray.getString(10); //圆中间文字
        this.textColor = typedArray.getColor(11, Color.GREEN); //圆中间部分百分比文字的颜色
        this.textSize = typedArray.getDimension(14, 11.0F);//圆中间下部文字
        this.centerTextSize = typedArray.getDimension(3, 14.0F);//圆中间上部百分比文字大小
        // Unlike setMax, nothing checks this value, so the XML value must be positive because
        // onDraw divides by max.
        this.max = typedArray.getInteger(1, 100);
        this.startAngle = typedArray.getInt(8, 90);
        this.showText = typedArray.getBoolean(13, true);
        customFont = typedArray.getBoolean(15, false);
        this.gradientStart = typedArray.getColor(9, Color.GREEN);
        this.gradientMid = typedArray.getColor(2, Color.GREEN);
        this.gradientEnd = typedArray.getColor(0, Color.GREEN);

        typedArray.recycle();
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both center coordinates come from the width alone. For example, width 200 and roundWidth
        // 10 give center 100 and radius (int)(100 - 5) = 95, so the stroke's outer edge just
        // touches the view's edge.
        int cicleX = getWidth() / 2;
        float xyOffset = cicleX - roundWidth / 2; //圆环距离画布X、Y的偏移
        int radius = (int) xyOffset;//圆环半径

        //画静态圆环背景
        paint.setStrokeWidth(roundWidth); //圆环的宽度
        paint.setColor(roundColor);  //设置圆环的颜色
        paint.setAntiAlias(true);  //消除锯齿
        paint.setStyle(Paint.Style.STROKE); //设置空心
        canvas.drawCircle(cicleX, cicleX, radius, paint); //圆心位置和圆的半径

        // save之后的内容都再次突出显示  旋转圆角范围
        canvas.save();
        // drawArc's angle 0 points to 3 o'clock. Rotating by the default 90 starts the arc at 6
        // o'clock and moves the gradient's seam to the arc's start.
        canvas.rotate(startAngle, cicleX, cicleX);

        //画渐变环
        paint.setStrokeWidth(barWidth);
        paint.setColor(barColor);
        RectF rectF = new RectF(cicleX - radius, cicleX - radius, cicleX + radius, cicleX + radius);
        // Integer math multiplies first: progress 25 with max 100 gives 25*360/100 = 90 degrees.
        int 弧度 = progress * 360 / max;//圆弧的角度=当前进度 *360  除以 最大进度
        // With null positions the three colors spread evenly around the whole circle. The color at
        // any point depends on its angle, not on the current progress.
        Shader mShader = new SweepGradient(cicleX, cicleX, new int[]{gradientStart, gradientMid, gradientEnd}, null);//颜色数组  位置
        paint.setShader(mShader);
        canvas.drawArc(rectF, 0, 弧度, false, paint); //渐变进度条
        // The shader is cleared so the text below is drawn in plain textColor.
        paint.setShader(null);

        //回复画布
        canvas.rotate(-startAngle, cicleX, cicleX);
        canvas.restore();

        paint.setStrokeWidth(0.0F);
        paint.setColor(this.textColor);
        paint.setTextSize(this.textSize);
        // Float division then truncation: progress 1 with max 3 gives 33.33, shown as 33%.
        int 百分比 = (int) ((float) this.progress / this.max * 100.0F);
        if (showText)//绘制文字
            if ((this.centerText != null) && (this.centerText.length() > 0) && (百分比 >= 0)) {

                paint.setTypeface(Typeface.DEFAULT);
                float textWidth = paint.measureText(centerText);
                // The label's baseline sits textSize + 5 px below the center, under the percentage
                // whose baseline is the center line.
                canvas.drawText(centerText, cicleX - textWidth / 2, cicleX + textSize + 5, paint);
                //绘制百分数
                paint.setTextSize(centerTextSize);
                if (customFont) {
                    paint.setTypeface(FontHelper.getTypeface(getContext()));
                } else {
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                }
                float textWidth1 = paint.measureText(百分比 + "%");
                canvas.drawText(百分比 + "%", cicleX - textWidth1 / 2, cicleX, paint);
            }
    }

    /**
     * Changing max neither re-clamps the stored progress nor requests a redraw. The new value
     * shows on the next draw.
     */
    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max not less than 1");
        }
        this.max = max;
    }

    /**
     * A negative value throws, and a value above max is clamped. With max 100, setProgress(150)
     * stores 100. postInvalidate lets this be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

}
