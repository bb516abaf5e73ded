/*
 * Runs a timed face-capture loop: a timer posts ticks to a handler that asks the camera preview
 * for a picture, and each captured bitmap is saved to a file, compressed and handed to the
 * presenter for upload along with the token and the location passed in by the intent. The
 * presenter answers through onFaceFailed, which shows the hint and reopens the camera for another
 * try, or through onFaceResult, which returns result code 1000 and closes the screen. Camera
 * permission is checked at creation and rechecked after the request, and the preview is only
 * started from onResume once the permission is held.
 */
package com.dx.cooperation.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx.cooperation.R;
import com.dx.cooperation.base.BaseMvpActivity;
import com.dx.cooperation.bean.DataString;
import com.dx.cooperation.widget.GradientRoundProgress;
import com.dx.cooperation.widget.capture.CameraPreview;
import com.dx.cooperation.widget.capture.CircleCameraLayout;

import java.io.File;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.BitmapFileSaver;
import unnamed.CaptureTimer;
import unnamed.CompressListener;
import unnamed.FaceCaptureListener;
import unnamed.FaceSpotPresenter;
import unnamed.ImageCompressor;
import unnamed.StatusBarUtils;

public class FaceSpotActivity extends BaseMvpActivity<FaceSpotPresenter> implements CameraPreview.CaptureListener, FaceCaptureListener {

    @BindView(R.id.activity_camera_title_back_view)
    public ImageView activityCameraTitleBackView;
    @BindView(R.id.grp_face)
    public GradientRoundProgress grpFace;
    @BindView(R.id.activity_camera_layout)
    public CircleCameraLayout activityCameraLayout;

    public CameraPreview cameraPreview;
    public String location;

    /**
     * Checked in onCreate and again after the permission result; request code 10 is used when
     * asking.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA
    };
    public boolean hasCameraPermission;
    public CaptureTimer captureTimer;
    /**
     * Set true in onResume right before startCamera and never cleared, so later startCamera calls
     * from the failure paths also show the preview.
     */
    public boolean cameraReady = false;
    /**
     * Only the value "1" makes onBitmapCaptured stop the timer without uploading; the start value
     * "3" and the "0" set after a failed attempt both take the save-and-upload path.
     */
    public String captureMode = "3";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_spot);
        ButterKnife.bind(this);
        // When the permission is already granted, onResume starts the camera; otherwise the flag
        // stays false until onRequestPermissionsResult rechecks it.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            hasCameraPermission = true;
        } else {
            ActivityCompat.requestPermissions(this, permissions, 10);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasCameraPermission) {
            cameraReady = true;
            startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the real grant state instead of reading grantResults, and ignores requestCode,
        // so any permission result refreshes the flag; the camera itself is started by a later
        // onResume.
        hasCameraPermission = EasyPermissions.hasPermissions(this, this.permissions);
    }

    @Override
    public void onDestroy() {
        captureTimer.stop();
        super.onDestroy();
    }

    @OnClick(R.id.activity_camera_title_back_view)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initViews() {
        location = getIntent().getStringExtra("location");
        startTimer();

    }

    @Override
    public void initData() {
        setShowTopBar(false);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_color));
    }

    // Takes a picture on every timer tick
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 999 is the only message the timer task sends. A null preview, as after a failed
            // open, makes the tick do nothing.
            if (msg.what == 999) {
                if (cameraPreview != null) {
                    cameraPreview.takePicture();
                }
            }
        }
    };

    public final void startTimer() {
        // Each tick only posts 999 to timerHandler, a Handler built with the looper of the thread
        // that created the activity, so takePicture is called on that thread rather than the
        // timer's. The 200L value is passed to CaptureTimer unchanged.
        captureTimer = new CaptureTimer(200L, new TimerTask() {
            @Override
            public void run() {
                timerHandler.sendEmptyMessage(999);
            }
        });
        captureTimer.start();
    }


    public final void startCamera() {
        // The old preview is released before its replacement is built.
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        try {
            cameraPreview = new CameraPreview(this, this);

        } catch (Exception e) {
            // After a failed open the layout is still cleared and given a null preview, and the
            // handler's null check then skips every tick.
            cameraPreview = null;
            showToast("相机打开失败");
        }
        activityCameraLayout.removeAllViews();
        activityCameraLayout.setCameraPreview(cameraPreview);
        // True whenever the permission is missing or onResume has already run.
        if (!hasCameraPermission || cameraReady) {
            activityCameraLayout.showCamera();
        }
    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        // Each capture releases the current preview and resets the layout before the result is
        // handled; a new preview is built only later through startCamera.
        if (cameraPreview != null) {
            cameraPreview.release();
        }

        if (activityCameraLayout != null) {
            activityCameraLayout.reset();
        }

        if (captureMode.equals("1")) {
            captureTimer.stop();
            if (cameraPreview != null) {
                cameraPreview.release();
            }
            if (activityCameraLayout != null) {
                activityCameraLayout.reset();
            }
        } else {

            try {
                // If saving throws, the camera is reopened so the loop can try again. A rejected
                // upload comes back through onFaceFailed instead.
                File file = BitmapFileSaver.saveBitmap(this, bitmap);
                uploadFace(file);

            } catch (Exception e) {
                e.printStackTrace();
                startCamera();
            }
        }
    }

    public final void uploadFace(final File file) {
        // The image is compressed at quality 80 before upload. The location field stays null if
        // the intent had no "location" extra.
        ImageCompressor.CompressBuilder compressBuilder = ImageCompressor.with(FaceSpotActivity.this);
        compressBuilder.load(file);
        compressBuilder.setQuality(80);
        compressBuilder.setCompressListener(new CompressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File compressedFile) {
                presenter.uploadFace(getToken(), location, compressedFile);
            }

            @Override
            public void onError(Throwable e) {
                // Fall back to the uncompressed file
                presenter.uploadFace(getToken(), location, file);
            }
        });
        compressBuilder.launch();
    }

    @Override
    public FaceSpotPresenter createPresenter() {
        return new FaceSpotPresenter(this);
    }

    @Override
    public void onFaceFailed(String hint) {
        showToast(hint);
        startCamera();
        // The mode is changed after the camera restarts. Because "0" is not "1", the next capture
        // is uploaded again.
        captureMode = "0";

    }

    @Override
    public void onFaceResult(DataString result) {
        // Reports success to the caller with result code 1000 and no data intent.
        setResult(1000);
        finish();
    }
}
