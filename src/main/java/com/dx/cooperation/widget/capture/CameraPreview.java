/*
 * Shows a live camera preview in a TextureView and hands out the displayed frame as a Bitmap. It
 * prefers the front camera and otherwise falls back to camera 0. The camera is opened when the
 * surface texture becomes available, and released when the texture is destroyed or opening fails.
 * frameReady keeps takePicture idle until a frame has been drawn.
 */
package com.dx.cooperation.widget.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.WindowManager;

/**
 * 前置摄像头预览，takePicture 取当前画面回调给 CaptureListener
 */
public class CameraPreview extends TextureView implements TextureView.SurfaceTextureListener {

    public interface CaptureListener {
        void onBitmapCaptured(Bitmap bitmap);
    }

    public final CaptureListener listener;
    public Camera camera;
    public int cameraId;
    /**
     * Set on each texture update while a camera is open, and cleared by release.
     */
    public boolean frameReady;

    public CameraPreview(Context context, CaptureListener listener) {
        super(context);
        this.listener = listener;
        // 优先前置摄像头
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        setSurfaceTextureListener(this);
    }

    /** 取当前预览画面；还没有画面时不做任何事 */
    public void takePicture() {
        if (camera == null || !frameReady) {
            return;
        }
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            listener.onBitmapCaptured(bitmap);
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        frameReady = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // The display rotation constants 0..3 times 90 give the screen rotation in degrees.
            int degrees = 90 * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();
            // Front cameras are mirrored, so their angle is inverted: front sensor orientation 270
            // at rotation 0 gives (360 - 270) % 360 = 90, and a back sensor at 90 gives 90.
            int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(rotation);
            // 按预览比例铺满并居中裁剪，避免画面变形
            Camera.Size size = camera.getParameters().getPreviewSize();
            float w = rotation % 180 == 0 ? size.width : size.height;
            float h = rotation % 180 == 0 ? size.height : size.width;
            // Scales so the preview covers the view. A 1080x1080 view with a 1920x1080 preview
            // turned 90° has w=1080, h=1920 and scale=max(1, 0.5625)=1, so y is stretched by
            // 1920/1080 about the center and the top and bottom are cut off.
            float scale = Math.max(width / w, height / h);
            Matrix matrix = new Matrix();
            matrix.setScale(w * scale / width, h * scale / height, width / 2f, height / 2f);
            setTransform(matrix);
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            release();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        frameReady = camera != null;
    }
}
