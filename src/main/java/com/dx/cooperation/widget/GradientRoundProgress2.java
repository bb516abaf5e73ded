/*
 * Draws the same background ring and rotated gradient arc as GradientRoundProgress, from the same
 * styleable and indices. The center holds one line only: centerText if it is set, otherwise the
 * percentage. That line is placed using textOffset. setProgress clamps the value and schedules a
 * redraw.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dx.cooperation.R;

public class GradientRoundProgress2 extends View {
    public float roundWidth;
    public float barWidth;


    public int roundColor;
    public int barColor;


    public int textColor;
    public float textOffset;
    public int progress;

    public int max;
    public int gradientEnd;
    public int gradientStart;
    public int startAngle; //起始角度 默认90度
    public float textSize;
    public String centerText;
    public int gradientMid;
    public Paint paint = new Paint();


    public GradientRoundProgress2(Context context) {
        this(context, null);
    }

    public GradientRoundProgress2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRoundProgress2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This reuses GradientRoundProgress's attribute set. Here index 14 is treated as a text
        // offset and index 3 as the text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientRoundProgress);
        this.roundColor = typedArray.getColor(6, Color.RED); //静态圆颜色
        this.roundWidth = typedArray.getDimension(7, 5.0F); //圆的宽度

        this.barColor = typedArray.getColor(4, Color.GREEN); //动态圆的颜色
        this.barWidth = typedArray.getDimension(5, roundWidth); //动态圆的宽度
        this.centerText = typedArray.getString(10); //圆中间文字
        this.textColor = typedArray.getColor(11, Color.GREEN); //圆中间部分百分比文字的颜色
        this.textOffset = typedArray.getDimension(14, 11.0F);//圆中间下部文字
        this.textSize = typedArray.getDimension(3, 14.0F);//圆中间上部百分比文字大小
        this.max = typedArray.getInteger(1, 100);
        this.startAngle = typedArray.getInt(8, 90);
        // These two values are read and discarded, so this view has no switch to hide text and no
        // custom font.
        typedArray.getBoolean(13, true);
        typedArray.getBoolean(15, false);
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

        // The center comes from the width alone, so the ring fits a square whose side is the
        // view's width.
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
        canvas.rotate(startAngle, cicleX, cicleX);

        //画渐变环
        paint.setStrokeWidth(barWidth);
        paint.setColor(barColor);
        RectF rectF = new RectF(cicleX - radius, cicleX - radius, cicleX + radius, cicleX + radius);
        // Example: progress 50 with max 200 gives 50*360/200 = 90 degrees of arc.
        int 弧度 = progress * 360 / max;//圆弧的角度=当前进度 *360  除以 最大进度
        Shader mShader = new SweepGradient(cicleX, cicleX, new int[]{gradientStart, gradientMid, gradientEnd}, null);//颜色数组  位置
        paint.setShader(mShader);
        canvas.drawArc(rectF, 0, 弧度, false, paint); //渐变进度条
        paint.setShader(null);

        //回复画布
        canvas.rotate(-startAngle, cicleX, cicleX);
        canvas.restore();

		/*-------------------------圆圈以内绘制文字-----------------------------*/
        paint.setStrokeWidth(0.0F);
        paint.setColor(this.textColor);
        paint.setTextSize(this.textSize);
        // FILL draws solid glyphs rather than outlines. The next onDraw sets STROKE again before
        // drawing the rings.
        paint.setStyle(Paint.Style.FILL);
        // A non-empty centerText fully replaces the percentage.
        if (!TextUtils.isEmpty(centerText)) {
            //绘制字符串
            float textWidth = paint.measureText(centerText);
            // The baseline drops half of textOffset below the center, which is 5.5 px with the
            // default 11.
            canvas.drawText(centerText, cicleX - textWidth / 2, cicleX + (textOffset / 2), paint);
        } else {
            // The value truncates, so progress 0, or 1 out of 300 (0.33), gives 0 and no text is
            // drawn.
            int 百分比 = (int) (((float) progress / max * 100.0F));
            float textWidth1 = paint.measureText(百分比 + "%");
            if (百分比 != 0) {
                canvas.drawText(百分比 + "%", cicleX - textWidth1 / 2, cicleX + (textOffset / 2), paint);
            }
        }
    }

    /**
     * This does not re-clamp the current progress or redraw. The change shows on the next draw.
     */
    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max not less than 1");
        }
        this.max = max;
    }

    /**
     * With max 100, setProgress(120) stores 100, and a negative value throws.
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
