/*
 * Draws a circular progress gauge: a centered percentage with a caption under it, an inner ring
 * with an arc growing clockwise from the top, and 72 tick marks around it that light up with
 * progress. init reads sizes and colors. onSizeChanged derives the center and radii. setProgress
 * turns a 0–100 value into the fields onDraw reads, then requests a redraw. One Paint is reused,
 * so each drawing step inherits what earlier steps left on it unless it sets that property again.
 */
package com.dx.cooperation.widget.webView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dx.cooperation.R;

import unnamed.DensityUtil;
import unnamed.DrawUtil;

public class CircleGearView extends View {
    public Paint paint;
    public Context context;

    public int centerX;
    public int centerY;
    public int outerRadius;
    public int innerRadius;
    public int padding;
    public int valueColor;
    public float valueTextSize;
    public float keyTextSize;
    public String keyText = "检测中";
    public int progressColor;
    public int innerStrokeColor;

    public float innerStrokeWidth;

    public int percent = 1;
    public int maxTicks = 72;
    public float currentProgress = 1;
    /**
     * Loop indexes below this are drawn lit; it is one more than currentProgress, so tick 0 is lit
     * even at zero progress.
     */
    public double activeTicks = 0;
    public float progressStrokeWidth = DensityUtil.dp2px(7);
    public boolean highlightProgress = true;

    public CircleGearView(Context context) {
        this(context, null);
    }

    public CircleGearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        // Software layer so the setShadowLayer glow shows on circles, arcs and lines; hardware
        // acceleration ignores it for shapes on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        paint = new Paint();

        // The indexes passed to the getters are positions in the R.styleable.CircleGearView array,
        // so reordering that declaration changes what each getter reads; unset attributes fall
        // back to the dp or color defaults.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleGearView);
        valueColor = arr.getColor(1, getResources().getColor(R.color.white));
        valueTextSize = arr.getDimension(2, DensityUtil.dp2px(47));
        keyTextSize = arr.getDimension(0, DensityUtil.dp2px(13));
        if (arr.hasValue(3)) {
            keyText = arr.getString(3);
        }

        progressStrokeWidth = arr.getDimension(7, DensityUtil.dp2px(7));
        progressColor = arr.getColor(6, getResources().getColor(R.color.main_color));
        innerStrokeWidth = arr.getDimension(5, DensityUtil.dp2px(2));
        innerStrokeColor = arr.getColor(4, getResources().getColor(R.color.white30));
        padding = DensityUtil.dp2px(20);
        arr.recycle();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawGauge(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        // At 3x density on a 600x600 view, stroke 21px and padding 60px give 300 - 10.5 - 60 =
        // 229.5, truncated to 229; the inner radius below is then 229 - 63 = 166.
        outerRadius = (int) (Math.min(centerX, centerY) - progressStrokeWidth / 2 - padding);//最外圈半径
        innerRadius = outerRadius - (int) (progressStrokeWidth * 3);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public synchronized void setProgress(float progress) {
        // Negative input is clamped to 0, so percent ends as 0 after the rounding below.
        if (progress < 0) {
            percent = 1;
            progress = 0;
        }
        percent = Math.round(progress);//精度到1

        // Percent to ticks, truncated: 50 gives 36 and 99 gives 71; 150 gives 108, which is capped
        // to 72 below while the text still shows 150%.
        progress = (int) (progress * 72 / 100);
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > maxTicks) {//大于最大刻度数时
            progress = maxTicks;//进度最多为最大刻度数
            activeTicks = progress + 1;
        }
        if (progress <= maxTicks) {
            currentProgress = progress;
            activeTicks = progress + 1;
            postInvalidate();
        }
    }

    public final void drawGauge(Canvas canvas) {

        paint.setStrokeWidth(0);
        paint.setColor(valueColor);//刻度数值
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Clears the glow left from the previous frame so the text is drawn without it; the glow
        // set after the text stays on for the ring, arc and ticks.
        paint.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));

        paint.setTextSize(valueTextSize);

        String pro = percent + "%";
        float ww = paint.measureText(pro);//获取文字长度
        float hh = DrawUtil.getTextHeight(pro, paint);//获取文字高度
        canvas.drawText(pro, centerX - ww / 2, centerY + hh / 4, paint);

        paint.setTextSize(keyTextSize);

        float ww_chinese = paint.measureText(keyText);//获取中文长度
        float hh_chinese = DrawUtil.getTextHeight(keyText, paint);//获取中文高度
        canvas.drawText(keyText, centerX - ww_chinese / 2, centerY + hh * 3 / 4 + hh_chinese, paint);

        paint.setShadowLayer(33, 0, 0, progressColor);
        paint.setColor(progressColor);

        paint.setColor(innerStrokeColor);
        paint.setStyle(Paint.Style.STROKE); //空心
        paint.setStrokeWidth(innerStrokeWidth);//内圆
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        paint.setStrokeWidth(DensityUtil.dp2px(6));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(getResources().getColor(R.color.main_color));
        // Angle 270 is the top in Android's clockwise-from-east angles; 36 of 72 ticks sweep 180°.
        canvas.drawArc(new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius), 270, currentProgress * 360 / maxTicks, false, paint);

        paint.setStrokeWidth(DensityUtil.dp2px(2));//刻度线宽度
        for (int i = 0; i < 72; i++) {
            if (i < activeTicks) {
                if (highlightProgress) {
                    paint.setShadowLayer(30, 0, 0, progressColor);
                    paint.setColor(getResources().getColor(R.color.main_color));
                } else {
                    paint.setColor(getResources().getColor(R.color.white30));
                }
            } else {
                if (highlightProgress) {
                    paint.setColor(getResources().getColor(R.color.white30));
                } else {
                    paint.setShadowLayer(30, 0, 0, progressColor);
                    paint.setColor(getResources().getColor(R.color.main_color));
                }

            }

            float tick = i * 1.0f / 72;
            tick = tick * maxTicks;
            PointF point;
            point = DrawUtil.getPointOnCircle(centerX, centerY, outerRadius, tick * 360 / maxTicks, 270);

            //镜像点的坐标

            float pointWeight = outerRadius * 1f / progressStrokeWidth;
            // The weights reduce to ((R - s) * point + s * center) / R, with R as outerRadius and
            // s as progressStrokeWidth, so the internal point moves toward the center by s/R of
            // point's distance from it, which is s when point lies on the outer circle.
            float centerWeight = outerRadius * 1f / (outerRadius - progressStrokeWidth);

            //内接点坐标
            float internalX = (pointWeight * point.x + centerWeight * centerX) / (pointWeight + centerWeight);
            float internalY = (pointWeight * point.y + centerWeight * centerY) / (pointWeight + centerWeight);

            // Mirror of the internal point through point, so a long tick spans twice that offset,
            // centered on point.
            float axisX = point.x * 2 - internalX;
            float axisY = point.y * 2 - internalY;

            // Short ticks start at the midpoint of the two ends, which is point itself, so they
            // cover only the inner half.
            if (tick % 6 == 0) {//6的倍数才画长刻度
                canvas.drawLine(axisX, axisY, internalX, internalY, paint);//内接点到镜像点
            } else {//短刻度
                float axisX_ = (axisX * 1f + internalX * 1f)/2;
                float axisY_ = (axisY * 1f + internalY * 1f)/2;
                canvas.drawLine(axisX_, axisY_, internalX, internalY, paint);//短刻度，内接短点到镜像点
            }
        }
    }
}
