// Stand-in for RecorderManager's recording presenter: Camera preview, MediaRecorder recording within the option's times, then looping playback to confirm or redo.
package com.mingyuechunqiu.recordermanager.feature.main.detail;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dx.cooperation.R;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoOption;
import com.mingyuechunqiu.recordermanager.ui.widget.CircleProgressButton;

import java.io.File;

public class RecordVideoPresenter extends RecordVideoContract.Presenter {
    public AppCompatTextView timing;
    public CircleProgressButton record;
    public AppCompatImageView flip, play, cancel, confirm, back;
    public RecordVideoOption option;
    public SurfaceHolder holder;
    public Camera camera;
    public int cameraId;
    public MediaRecorder recorder;
    public MediaPlayer player;
    public long startTime;
    public boolean playing;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTiming((SystemClock.elapsedRealtime() - startTime) / 1000);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void initViews(AppCompatTextView timing, SurfaceView screen, CircleProgressButton record, AppCompatImageView flip,
                          AppCompatImageView play, AppCompatImageView cancel, AppCompatImageView confirm,
                          AppCompatImageView back, RecordVideoOption option) {
        this.timing = timing;
        this.record = record;
        this.flip = flip;
        this.play = play;
        this.cancel = cancel;
        this.confirm = confirm;
        this.back = back;
        this.option = option;
        showControls(playing);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (playing) {
            startPlayback();
        } else {
            openCamera();
        }
    }

    @Override
    public boolean startRecord() {
        if (recorder != null || playing) {
            return false;
        }
        openCamera();
        if (camera == null) {
            return false;
        }
        try {
            int quality = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)
                    ? CamcorderProfile.QUALITY_720P : CamcorderProfile.QUALITY_HIGH;
            recorder = new MediaRecorder();
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraId, quality));
            recorder.setOutputFile(path());
            recorder.setOrientationHint(rotation()[0]);
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            toast("无法开始录制");
            return false;
        }
        startTime = SystemClock.elapsedRealtime();
        flip.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        handler.post(tick);
        return true;
    }

    @Override
    public void stopRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        // 太短的视频无法保存，至少一秒
        int min = Math.max(option.minDuration, 1000);
        boolean ok = !cancel && SystemClock.elapsedRealtime() - startTime >= min;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 停得太早时没有有效数据
            ok = false;
        }
        releaseRecorder();
        if (!ok) {
            if (!cancel) {
                toast("录制时间不能少于" + (min + 999) / 1000 + "秒");
            }
            deleteVideo();
            resetRecord();
            return;
        }
        releaseCamera();
        playing = true;
        showControls(true);
        startPlayback();
        if (option.listener != null) {
            option.listener.onRecorded(path());
        }
    }

    @Override
    public void resumePlay(boolean controlViews) {
        if (playing) {
            startPlayback();
        }
    }

    @Override
    public void pausePlay(boolean controlViews) {
        if (player != null && player.isPlaying()) {
            player.pause();
            play.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void togglePlay() {
        if (player != null && player.isPlaying()) {
            pausePlay(true);
        } else {
            resumePlay(true);
        }
    }

    @Override
    public void flipCamera() {
        int count = Camera.getNumberOfCameras();
        if (recorder != null || playing || count < 2) {
            return;
        }
        releaseCamera();
        cameraId = (cameraId + 1) % count;
        openCamera();
    }

    @Override
    public void goBack() {
        if (playing) {
            resetRecord();
            deleteVideo();
        } else if (option.listener != null) {
            option.listener.onBack();
        }
    }

    @Override
    public void deleteVideo() {
        new File(path()).delete();
    }

    @Override
    public void confirmVideo() {
        if (playing && option.listener != null) {
            releasePlayer();
            option.listener.onConfirm(path());
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        holder = null;
        stopRecord(true);
        pausePlay(false);
        releaseCamera();
    }

    @Override
    public void resetRecord() {
        releasePlayer();
        playing = false;
        showControls(false);
        openCamera();
    }

    @Override
    public void release() {
        holder = null;
        stopRecord(true);
        releasePlayer();
        releaseCamera();
    }

    public String path() {
        return option.getRecorderOption().getFilePath();
    }

    /** 录像方向与预览方向 */
    public int[] rotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 90 * ((WindowManager) timing.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int hint = front ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
        return new int[]{hint, front ? (360 - hint) % 360 : hint};
    }

    public void openCamera() {
        if (camera != null || holder == null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(rotation()[1]);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            toast("无法打开摄像头");
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    public void startPlayback() {
        if (holder == null) {
            return;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(path());
                player.setLooping(true);
                player.setDisplay(holder);
                player.prepare();
            } else {
                player.setDisplay(holder);
            }
            player.start();
            play.setVisibility(View.GONE);
        } catch (Exception e) {
            toast("视频无法播放");
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** 录制时显示计时、录制与切换按钮；回放时显示取消和确认 */
    public void showControls(boolean playback) {
        int recordViews = playback ? View.GONE : View.VISIBLE;
        int playViews = playback ? View.VISIBLE : View.GONE;
        timing.setVisibility(recordViews);
        record.setVisibility(recordViews);
        back.setVisibility(recordViews);
        flip.setVisibility(option.isHideFlipCamera() ? View.GONE : recordViews);
        cancel.setVisibility(playViews);
        confirm.setVisibility(playViews);
        play.setVisibility(View.GONE);
        showTiming(0);
    }

    public void showTiming(long seconds) {
        timing.setText(timing.getContext().getString(R.string.rm_fill_record_timing, String.format("%02d", seconds)));
    }

    public void toast(String message) {
        Context context = view == null ? null : view.getCurrentContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
