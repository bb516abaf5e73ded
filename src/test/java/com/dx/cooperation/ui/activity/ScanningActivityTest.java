/*
 * Checks that ScanningActivity releases its camera on pause and opens a new one on resume. A frame
 * with no code starts nothing. A frame carrying a QR code opens BaseWebViewActivity with the
 * decoded URL and an added query parameter, then finishes the screen and releases the camera.
 */
package com.dx.cooperation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dx.cooperation.Backends;
import com.dx.cooperation.base.BaseWebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {
    @Test
    public void qrCodeOpensItsPage() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        ActivityController<ScanningActivity> c = Robolectric.buildActivity(ScanningActivity.class).setup();
        ScanningActivity scan = c.get();
        SurfaceView sv = scan.qrCodeView.surfaceView;
        // Robolectric's SurfaceView never creates a surface itself, so each registered callback is
        // told the surface exists, which starts the preview.
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        Camera first = scan.qrCodeView.camera;
        assertTrue(shadowOf(first).isPreviewing());
        c.pause();
        assertTrue(shadowOf(first).isReleased());
        c.resume();
        // Resume opens a new Camera, so the reference is read again instead of reusing first.
        Camera cam = scan.qrCodeView.camera;
        assertTrue(shadowOf(cam).isPreviewing());
        Camera.Size size = cam.getParameters().getPreviewSize();
        // A preview frame holds width*height luminance bytes plus half as many chroma bytes; a 640
        // by 480 size would give 307200 + 153600 = 460800. The all-zero frame decodes to nothing.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(cam).invokePreviewCallback(frame);
        // busy is cleared once decoding ends, so the empty frame has been handled before the check
        // that nothing started.
        Backends.await(() -> !scan.qrCodeView.busy);
        assertNull(shadowOf(scan).getNextStartedActivity());
        String url = "https://user.backend.example/partner_project/sign/#/index?id=7";
        BitMatrix m = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size.width, size.height);
        // Only the luminance plane is written: dark modules become 0 and light ones 255, with the
        // code scaled to the full preview size.
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
        shadowOf(cam).invokePreviewCallback(frame);
        Backends.await(scan::isFinishing);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The started page gets the scanned URL with &isAppStype=1 appended.
        assertEquals(url + "&isAppStype=1", next.getStringExtra("url"));
        assertTrue(shadowOf(cam).isReleased());
    }
}
