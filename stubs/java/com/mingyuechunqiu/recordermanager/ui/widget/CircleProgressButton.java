// Stand-in for RecorderManager's press-and-hold record button: the ring fills over the maximum time while pressed.
package com.mingyuechunqiu.recordermanager.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircleProgressButton extends View {
    public static final int IDLE = 0, PRESSED = 1, RELEASED = 2;
    // 下标为状态：空闲、按下、松开
    public final int[] circleColor = {0xFFFFFFFF, 0xFFE53935, 0xFFFFFFFF};
    public final int[] ringColor = {0x80FFFFFF, 0xFF1E6FE5, 0x80FFFFFF};
    public final int[] ringWidth = new int[3];
    public final int[] innerPadding = new int[3];
    public final boolean[] ringVisible = {true, true, true};
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public int state = IDLE;
    public int maxProgress = 100;
    public float sweep = 360;
    public ValueAnimator animator;
    public OnCircleProgressButtonListener listener;

    public interface OnCircleProgressButtonListener {
        // 按住过程中的进度
        void onProgress(CircleProgressButton button, float progress);

        // 松开，返回圆环角度
        int onReleased(CircleProgressButton button);

        // 触摸被打断，返回是否按松开处理
        boolean onCancelled(CircleProgressButton button);

        // 按下前询问，返回 false 则不开始
        boolean onPreStart(CircleProgressButton button);
    }

    public CircleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int width = (int) (5 * getResources().getDisplayMetrics().density);
        ringWidth[0] = ringWidth[1] = ringWidth[2] = width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null && !listener.onPreStart(this)) {
                    return true;
                }
                press();
                return true;
            case MotionEvent.ACTION_UP:
                release(true);
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                release(listener == null || listener.onCancelled(this));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void press() {
        state = PRESSED;
        sweep = 0;
        animator = ValueAnimator.ofFloat(0, maxProgress);
        animator.setDuration(maxProgress);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            sweep = progress / maxProgress * 360;
            if (listener != null) {
                listener.onProgress(this, progress);
            }
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 到达最长时间自动松开
                release(true);
            }
        });
        animator.start();
        invalidate();
    }

    public void release(boolean callListener) {
        if (state != PRESSED) {
            return;
        }
        state = RELEASED;
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        sweep = 360;
        if (callListener && listener != null) {
            int angle = listener.onReleased(this);
            if (angle >= 0 && angle <= 360) {
                sweep = angle;
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        int ring = ringWidth[state];
        float radius = size / 2 - ring - innerPadding[state];
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor[state]);
        canvas.drawCircle(cx, cy, radius, paint);
        if (ringVisible[state]) {
            float r = size / 2 - ring / 2f;
            rect.set(cx - r, cy - r, cx + r, cy + r);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setColor(ringColor[state]);
            canvas.drawArc(rect, -90, sweep, false, paint);
        }
    }

    /** 最长按住时间（毫秒），也是进度的最大值 */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
    }

    public void setOnCircleProgressButtonListener(OnCircleProgressButtonListener listener) {
        this.listener = listener;
    }

    public void setIdleCircleColor(int color) { circleColor[IDLE] = color; invalidate(); }
    public void setPressedCircleColor(int color) { circleColor[PRESSED] = color; invalidate(); }
    public void setReleasedCircleColor(int color) { circleColor[RELEASED] = color; invalidate(); }
    public void setIdleRingColor(int color) { ringColor[IDLE] = color; invalidate(); }
    public void setPressedRingColor(int color) { ringColor[PRESSED] = color; invalidate(); }
    public void setReleasedRingColor(int color) { ringColor[RELEASED] = color; invalidate(); }
    public void setIdleRingWidth(int width) { ringWidth[IDLE] = width; invalidate(); }
    public void setPressedRingWidth(int width) { ringWidth[PRESSED] = width; invalidate(); }
    public void setReleasedRingWidth(int width) { ringWidth[RELEASED] = width; invalidate(); }
    public void setIdleInnerPadding(int padding) { innerPadding[IDLE] = padding; invalidate(); }
    public void setPressedInnerPadding(int padding) { innerPadding[PRESSED] = padding; invalidate(); }
    public void setReleasedInnerPadding(int padding) { innerPadding[RELEASED] = padding; invalidate(); }
    public void setIdleRingVisible(boolean visible) { ringVisible[IDLE] = visible; invalidate(); }
    public void setPressedRingVisible(boolean visible) { ringVisible[PRESSED] = visible; invalidate(); }
    public void setReleasedRingVisible(boolean visible) { ringVisible[RELEASED] = visible; invalidate(); }
}
