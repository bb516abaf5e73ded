/*
 * Frame layout that clips its children, here the CameraPreview added by setCameraPreview, to the
 * largest circle centered in its bounds.
 */
package com.dx.cooperation.widget.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 把摄像头预览裁成圆形显示
 */
public class CircleCameraLayout extends FrameLayout {
    public CameraPreview cameraPreview;
    public final Path circle = new Path();

    public CircleCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 子视图（预览）只画在圆内
        circle.reset();
        // The path is rebuilt on each draw so size changes are picked up; a 300x400 layout gets
        // center (150, 200) and radius 150.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore limit the clip to the children, so drawing after super.dispatchDraw is
        // not clipped.
        canvas.save();
        canvas.clipPath(circle);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public void setCameraPreview(CameraPreview preview) {
        cameraPreview = preview;
        if (preview != null) {
            // The preview fills the whole layout, and the circular clip then crops it.
            addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void showCamera() {
        if (cameraPreview != null) {
            cameraPreview.setVisibility(VISIBLE);
        }
    }

    /** 隐藏预览，只留圆形底色 */
    public void reset() {
        if (cameraPreview != null) {
            cameraPreview.setVisibility(GONE);
        }
    }
}
