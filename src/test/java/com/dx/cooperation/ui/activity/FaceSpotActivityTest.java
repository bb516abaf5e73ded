/*
 * Tests FaceSpotActivity's camera permission path and its face clock-in once the camera shows a
 * frame. Before each test a back camera is registered at id 0, a front camera at id 1, and
 * Backend.BASE is stored under "fr". showFrames plays the system's part by giving the preview a
 * surface and reporting a frame. The clock-in ends with result 1000 when a token is stored;
 * without one it shows a toast and a new preview. stopTimer stops the capture timer after each
 * test.
 */
package com.dx.cooperation.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import com.dx.cooperation.Backends;
import com.dx.cooperation.widget.capture.CameraPreview;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class FaceSpotActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    FaceSpotActivity face;
    ActivityController<FaceSpotActivity> controller;

    @Before
    public void cameras() throws Exception {
        Backends.start();
        // ShadowCamera reports only the cameras added here; faceClockInSetsResult checks that the
        // front one, id 1, is the one opened.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        SpUtils.putString(app, "fr", Backend.BASE);
    }

    @After
    public void stopTimer() {
        face.captureTimer.stop();
    }

    FaceSpotActivity open() {
        Intent intent = new Intent(app, FaceSpotActivity.class).putExtra("location", "上海市浦东新区");
        controller = Robolectric.buildActivity(FaceSpotActivity.class, intent).setup();
        return face = controller.get();
    }

    // The system gives the TextureView its surface and the camera's first frame reaches it.
    static void showFrames(CameraPreview preview) {
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        TextureView.SurfaceTextureListener l = preview.getSurfaceTextureListener();
        l.onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
        l.onSurfaceTextureUpdated(texture);
    }


    @Test
    public void withoutPermissionAsksAndBackCloses() {
        open();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(face).getLastRequestedPermission().requestedPermissions);
        // Without the permission no preview is created.
        assertNull(face.cameraPreview);
        // the user grants it in the system dialog, which the screen comes back from
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        face.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[1]);
        // The preview is checked after a pause and resume, as when the screen comes back from the
        // permission dialog.
        controller.pause().resume();
        assertTrue(face.activityCameraLayout.getChildAt(0) instanceof CameraPreview);
        View back = face.activityCameraTitleBackView; // doClick: butterknife's debounce flag is static across tests
        ((DebouncingOnClickListener) shadowOf(back).getOnClickListener()).doClick(back);
        assertTrue(face.isFinishing());
        controller.pause().stop().destroy();
        // After destroy the capture timer's timer is null, so the @After stop runs on a timer that
        // is already stopped.
        assertNull(face.captureTimer.timer);
    }

    @Test
    public void faceClockInSetsResult() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Backends.login provides a token for a logged-in account, and the clock-in needs it to
        // succeed.
        SpUtils.putString(app, "Token", Backends.login());
        open();
        CameraPreview preview = face.cameraPreview;
        assertSame(preview, face.activityCameraLayout.getChildAt(0));
        showFrames(preview);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(preview.camera).isPreviewing());
        Backends.await(face::isFinishing);
        // 1000 is the result code set after a successful clock-in.
        assertEquals(1000, shadowOf(face).getResultCode());
    }

    @Test
    public void failedClockInShowsMessageAndRestartsCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        open();
        CameraPreview preview = face.cameraPreview;
        showFrames(preview);
        // With no token stored the clock-in fails and cameraPreview is replaced with a new one, so
        // waiting for the reference to change waits for the camera to restart.
        Backends.await(() -> face.cameraPreview != preview);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertSame(face.cameraPreview, face.activityCameraLayout.getChildAt(0));
        assertFalse(face.isFinishing());
    }
}
