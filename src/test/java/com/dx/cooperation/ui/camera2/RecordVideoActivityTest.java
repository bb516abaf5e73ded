/*
 * Tests RecordVideoActivity's hold-to-record button, result delivery, cancel paths and rotation.
 * open registers one camera, a high-quality camcorder profile and five-second media info at the
 * output path, and grants camera and audio. It then starts the screen with a 2000 ms minimum, a
 * 5000 ms maximum and the name visit, and reports the preview surface as created. touch sends one
 * event at (10, 10) to the record button, and presenter reaches the fragment's presenter so its
 * MediaRecorder can be inspected.
 */
package com.dx.cooperation.ui.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.dx.cooperation.R;
import com.mingyuechunqiu.recordermanager.feature.main.detail.RecordVideoPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.RecordVideoFragment;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The recording is expected as visit.mp4 in the app's external Movies directory, matching the
     * videoName extra.
     */
    String path = new File(app.getExternalFilesDir("Movies"), "visit.mp4").getAbsolutePath();
    ActivityController<RecordVideoActivity> controller;
    RecordVideoActivity rec;

    @Before
    public void open() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(30, 2, 2, 1, 2000000, 30, 1280, 720, 3, 96000, 44100, 1));
        // ShadowMediaPlayer needs media info for a data source before it can prepare it, so the
        // output path is given a 5000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, RecordVideoActivity.class).putExtra("minRecordTime", "2000")
                .putExtra("maxRecordTime", "5000").putExtra("videoName", "visit");
        controller = Robolectric.buildActivity(RecordVideoActivity.class, intent).setup();
        rec = controller.get();
        SurfaceView sv = rec.findViewById(R.id.sv_record_video_screen);
        // The fake surface holder never calls its callbacks on its own, so each one is told the
        // surface was created.
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
    }

    void touch(int action) {
        long t = SystemClock.uptimeMillis();
        // Each call builds a new event stamped with the current uptime, so a DOWN and an UP sent
        // after the clock is advanced are that far apart.
        rec.findViewById(R.id.cpb_record_video_record).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    RecordVideoPresenter presenter() {
        return (RecordVideoPresenter) rec.recordFragment.presenter;
    }

    @Test
    public void heldToTheLimitThenConfirmedReturnsThePath() {
        List<String> shown = new ArrayList<>();
        ((TextView) rec.findViewById(R.id.tv_record_video_timing)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        touch(MotionEvent.ACTION_DOWN);
        // The recorder is created on ACTION_DOWN, so it is read after the touch.
        ShadowMediaRecorder recorder = shadowOf(presenter().recorder);
        assertEquals(path, recorder.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        long start = SystemClock.uptimeMillis();
        // With no touch UP, the recording runs until the 5000 ms maximum: the label passes "已录制 04
        // 秒", and the clock is checked to have moved 5000 ms, within 50.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.contains("已录制 04 秒"));
        assertEquals(5000, SystemClock.uptimeMillis() - start, 50);
        // Reaching the maximum releases the recorder and sets videoPath without any UP event.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(path, rec.videoPath);
        rec.findViewById(R.id.iv_record_video_confirm).performClick();
        assertTrue(rec.isFinishing());
        // Confirming finishes with result code 669 and puts the path under intent_path.
        assertEquals(669, shadowOf(rec).getResultCode());
        assertEquals(path, shadowOf(rec).getResultIntent().getStringExtra("intent_path"));
    }

    @Test
    public void tooShortIsRefusedLongEnoughIsKept() {
        touch(MotionEvent.ACTION_DOWN);
        // Releasing at once is under the 2000 ms minimum, so a toast is shown and no path is kept.
        touch(MotionEvent.ACTION_UP);
        assertEquals("录制时间不能少于2秒", ShadowToast.getTextOfLatestToast());
        assertNull(rec.videoPath);
        touch(MotionEvent.ACTION_DOWN);
        // Advancing 3000 ms puts the second hold past the 2000 ms minimum and under the 5000 ms
        // maximum, so releasing keeps the path and clears the presenter's recorder.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        touch(MotionEvent.ACTION_UP);
        assertNull(presenter().recorder);
        assertEquals(path, rec.videoPath);
    }

    @Test
    public void cancelAndBackCloseWithoutResult() {
        rec.findViewById(R.id.cancel).performClick();
        assertTrue(rec.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rec).getResultCode());
        // A new activity is opened for each exit path because the previous one is already
        // finishing.
        open();
        rec.onBackPressed();
        assertTrue(rec.isFinishing());
        open();
        rec.findViewById(R.id.iv_record_video_back).performClick();
        assertTrue(rec.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rec).getResultCode());
    }

    @Test
    public void turningThePhoneKeepsTheRecordingScreen() {
        RecordVideoFragment fragment = rec.recordFragment;
        Configuration land = new Configuration(rec.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric's configurationChange keeps the same instance only when the activity
        // declares it handles the change. assertSame checks that, and the fragment must stay added
        // under its tag.
        controller.configurationChange(land);
        assertSame(rec, controller.get());
        assertSame(fragment, rec.getSupportFragmentManager().findFragmentByTag("RecordVideoFragment"));
        assertTrue(fragment.isAdded());
    }
}
