// Stand-in for zhangke's QRCodeView: back-camera preview whose frames ZXing core decodes; startScan() starts and stopScan() stops.
package com.zhangke.qrcodeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import unnamed.QRResult;

public class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public final SurfaceView surfaceView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public SurfaceHolder holder;
    public Camera camera;
    public OnQRCodeListener listener;
    public Handler decoder;
    public boolean busy;

    public interface OnQRCodeListener {
        void onQRCodeRecognized(QRResult result);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GREEN);
    }

    public void setOnQRCodeListener(OnQRCodeListener listener) {
        this.listener = listener;
    }

    /** 打开后置摄像头开始预览与识别 */
    public void startScan() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        if (decoder == null) {
            HandlerThread thread = new HandlerThread("qrcode");
            thread.start();
            decoder = new Handler(thread.getLooper());
        }
        busy = false;
        startPreview();
    }

    /** 停止预览并释放摄像头 */
    public void stopScan() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decoder != null) {
            decoder.getLooper().quit();
            decoder = null;
        }
    }

    public void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();
            int degrees = new int[]{0, 90, 180, 270}[rotation];
            camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (busy || decoder == null || listener == null) {
            return;
        }
        busy = true;
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoder.post(() -> {
            String text = null;
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                        0, 0, size.width, size.height, false);
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (Exception ignored) {
                // 本帧没有可识别的二维码
            }
            final String content = text;
            post(() -> {
                if (content != null && camera != null && listener != null) {
                    listener.onQRCodeRecognized(new QRResult(content));
                } else {
                    busy = false;
                }
            });
        });
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 预览之上画出中间的取景框
        float side = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }
}
