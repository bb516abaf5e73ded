/*
 * Robolectric tests of BaseWebViewActivity's bridge between the web page and the phone. Each test
 * opens the activity on a fixed URL, takes its WebView and the JavaScript interface registered as
 * "android", and then calls interface methods or feeds prompts, bus events and activity results.
 * The checks cover started intents, toasts, files on disk, uploads and the javascript: URLs loaded
 * back into the page. Tests that need the backend start it through Backends; login() also stores a
 * real token and records each later OkGo request so the multipart fields can be asserted.
 */
package com.dx.cooperation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.APSService;
import com.dx.cooperation.Backends;
import com.dx.cooperation.bean.RecordVideoUrlBean;
import com.dx.cooperation.ui.account.LoginActivity;
import com.dx.cooperation.ui.activity.FaceSpotActivity;
import com.dx.cooperation.ui.activity.ScanningActivity;
import com.dx.cooperation.ui.camera2.RecordVideoActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okio.Buffer;
import unnamed.ImagePickerConfig;
import unnamed.LoadingDialog;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {
    static final String URL = "https://user.backend.example/partner_project/work/#/index";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is one request's headers followed by its body as UTF-8, filled by the interceptor
     * that login() installs; tests that never call login() leave it empty.
     */
    final List<String> sent = new ArrayList<>();
    /**
     * open() replaces this controller, and close() destroys the last one, plus the location
     * service when a test bound it.
     */
    ActivityController<BaseWebViewActivity> screen;
    ServiceController<APSService> aps;
    BaseWebViewActivity js;
    ShadowActivity shadow;
    WebView view;

    /** FileProvider keeps the roots of the first test's folders; each test here has its own. */
    static void forgetFileRoots() throws Exception {
        // Reads the private static cache by reflection and clears the map in place, so the next
        // content URI is built from this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    void open() throws Exception {
        forgetFileRoots();
        // When open() runs twice in one test, as the backIndex loop does, the previous activity is
        // destroyed first.
        if (screen != null) {
            screen.destroy();
        }
        screen = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent(app, BaseWebViewActivity.class).putExtra("url", URL)).setup();
        shadow = shadowOf(screen.get());
        // getView() yields a plain WebView under these tests, which the shadow can inspect for the
        // last loaded URL, the chrome client and the registered interfaces.
        view = (WebView) screen.get().webView.getView();
        js = (BaseWebViewActivity) shadowOf(view).getJavascriptInterface("android");
    }

    @After
    public void close() throws Exception {
        forgetFileRoots();
        screen.destroy();
        if (aps != null) {
            aps.destroy();
        }
    }

    /**
     * Holds the initial URL until the activity loads a javascript: call, which then replaces it;
     * many asserts below read the page's last call from here.
     */
    String page() {
        return shadowOf(view).getLastLoadedUrl();
    }

    String[] prompt(String message) {
        return prompt(URL, message);
    }

    /**
     * Calls the chrome client's onJsPrompt as if the page at the given address had called
     * prompt(message). The result's receiver copies the confirmed string into the one-element
     * array, so the answer stays null until the activity confirms. That may happen later from
     * another callback, which is why callers poll it.
     */
    String[] prompt(String page, String message) {
        String[] answer = {null};
        shadowOf(view).getWebChromeClient().onJsPrompt(view, page, message, "",
                new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult()));
        return answer;
    }

    /** The SDK binds its APSService: the test creates it, as Android would, and the page asks. */
    String[] locate() {
        // Under Robolectric a bindService to the location SDK's service finds nothing, so the
        // service is created here and its binder is registered for its ComponentName before the
        // page asks.
        aps = Robolectric.buildService(APSService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class),
                aps.get().onBind(new Intent(app, APSService.class)));
        return prompt("getLocation");
    }

    /** The location SDK's timers run on the looper clock: move it on. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 50 ms looper time with a 10 ms real sleep, which is 30 s of
        // simulated time before the timeout assert.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    void login() throws Exception {
        Backends.start();
        // The same key is set in failedVideoUploadAsksThePageToSubmitLater, which stores no token.
        // Here the login goes through OkGo's own client, and its token is saved before open() so
        // the activity can read it.
        SpUtils.putString(app, "aq", "https://user.backend.example");
        String body = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url("https://user.backend.example/user/app/login")
                .post(new FormBody.Builder().add("phone", "13800000000").add("password", "123456").build()).build())
                .execute().body().string();
        SpUtils.putString(app, "Token", JSON.parseObject(body).getJSONObject("data").getString("token"));
        open();
        // The recording interceptor goes on a new client set into OkGo after the login call, so
        // sent holds only the requests made by the activity afterwards.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Buffer b = new Buffer();
            // The body is copied into a buffer only for the log; proceed sends the original
            // request unchanged.
            chain.request().body().writeTo(b);
            sent.add(chain.request().headers() + b.readUtf8());
            return chain.proceed(chain.request());
        }).build());
    }

    /**
     * Writes size pseudo-random bytes from a fixed seed, so every run produces the same file
     * content.
     */
    static File write(File file, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(1).nextBytes(bytes);
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(bytes);
        }
        return file;
    }

    @Test
    public void loadsItsUrlAndAnswersTokenAndLocationPrompts() throws Exception {
        // The token prompt is answered only for the page whose host matches the stored
        // "permission" value; from another origin the answer stays null.
        SpUtils.putString(app, "Token", "t1");
        SpUtils.putString(app, "permission", "https://user.backend.example");
        open();
        assertEquals(URL, page());
        assertEquals("t1", prompt("getAppToken")[0]);
        assertNull(prompt("https://other.example/", "getAppToken")[0]);
        // Location permission is not yet granted and GPS is off, so the page's getLocation is
        // answered with an empty string and a toast asks to turn GPS on.
        String[] failed = locate();
        until(() -> failed[0] != null);
        assertEquals("", failed[0]);
        assertEquals("请打开GPS按钮", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setAccuracy(5);
        fix.setAltitude(12);
        Bundle gps = new Bundle();
        gps.putInt("satellites", 8);
        fix.setExtras(gps);
        // The SDK hands a new client at once the GPS fix it got under 5 s ago, and holds back the
        // network request while that fix is under 2.8 s old: with a fix in place before the page
        // asks and the clock still from then on, the network's error never comes first. A client
        // hands a fix on only once an interval has passed on the clock.
        AMapLocationClientOption sensors = new AMapLocationClientOption();
        // getInterval() is read from a fresh option object, so the clock moves by the SDK's
        // default interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(sensors.getInterval()));
        AMapLocationClient onlyGps = new AMapLocationClient(app);
        onlyGps.setLocationOption(sensors.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors));
        AMapLocation[] got = {null};
        onlyGps.setLocationListener(l -> got[0] = l);
        onlyGps.startLocation();
        // The fix is stamped with the current wall clock and elapsed time just before it is fed,
        // so it counts as fresh.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix is simulated again on every poll because the client may not be listening in the
        // first rounds; polling stops once its listener has a location.
        Backends.await(() -> {
            shadowOf(lm).simulateLocation(fix);
            return got[0] != null;
        });
        // The helper client is destroyed before the page asks, so only the activity's client
        // answers the prompt.
        onlyGps.onDestroy();
        String[] answer = prompt("getLocation");
        Backends.await(() -> answer[0] != null);
        // The answer has the form "latitude,longitude"; both values are checked to within 0.01,
        // and the same string must be kept in js.location.
        String[] latLng = answer[0].split(",");
        assertEquals(31.2, Double.parseDouble(latLng[0]), 0.01);
        assertEquals(121.5, Double.parseDouble(latLng[1]), 0.01);
        assertEquals(answer[0], js.location);
    }

    /**
     * Collects every String event posted on the default EventBus while registered.
     */
    public static class Bus {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String s) {
            got.add(s);
        }
    }

    @Test
    public void pageCallsReachThePhone() throws Exception {
        open();
        Bus bus = new Bus();
        EventBus.getDefault().register(bus);
        // refreshUrl posts each comma-separated part as its own event: "1,reload" gives "1" and
        // "reload", then "4" gives "4", in that order.
        js.refreshUrl("1,reload");
        js.refreshUrl("4");
        EventBus.getDefault().unregister(bus);
        assertEquals(List.of("1", "reload", "4"), bus.got);
        js.callPhoneNum("13800000000");
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        // An empty message must show no toast at all.
        js.showMessage("");
        assertNull(ShadowToast.getLatestToast());
        js.showMessage("已提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        js.diaoSaoYiSao();
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(ScanningActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result with request code 3. downLoadScript hands the link
        // to an ACTION_VIEW intent.
        assertEquals(3, scan.requestCode);
        js.downLoadScript("https://user.backend.example/user/app/download/app.apk");
        Intent link = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://user.backend.example/user/app/download/app.apk", link.getDataString());
        SpUtils.putString(app, "Token", "t1");
        // toAppLogin resets the stored token to an empty string and opens LoginActivity.
        js.toAppLogin();
        assertEquals("", SpUtils.getString(app, "Token"));
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        js.setHorizontalScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.get().getRequestedOrientation());
        // Robolectric does not rotate by itself, so the qualifiers switch to landscape and a
        // configuration change is delivered; the landscape layout must set FLAG_FULLSCREEN.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        assertTrue((screen.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        js.setPortraitScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.get().getRequestedOrientation());
        // Back is forwarded to the page as a goback() call instead of closing the activity.
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:goback()", page());
        // "2" leaves the activity open, while "1" finishes it with result code 1.
        js.backIndex("2");
        assertFalse(screen.get().isFinishing());
        js.backIndex("1");
        assertEquals(1, shadow.getResultCode());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void backIndexEmptyOrZeroFinishesWithoutResult() throws Exception {
        // Both an empty string and "0" must finish with result code 0, each on a newly opened
        // activity.
        for (String s : new String[]{"", "0"}) {
            open();
            js.backIndex(s);
            assertTrue(screen.get().isFinishing());
            assertEquals(0, shadow.getResultCode());
        }
    }

    /**
     * Minimal FileChooserParams in open mode; the accepted MIME types are the only values the
     * tests vary.
     */
    static WebChromeClient.FileChooserParams accept(String... types) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void fileChooserReturnsThePicturesCompressedAsContentUris() throws Exception {
        open();
        Uri[][] chosen = {null};
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        chrome.onShowFileChooser(view, v -> chosen[0] = v, accept("image/jpeg", "image/png"));
        assertEquals(5, ImagePickerConfig.getInstance().selectLimit);
        chrome.onShowFileChooser(view, v -> chosen[0] = v, accept("image/*"));
        assertEquals(1, ImagePickerConfig.getInstance().selectLimit);
        // The picker intent taken here is answered with a single picked item.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        // A 200,000-byte random file in external Pictures is returned as the picked image. The
        // callback must get exactly one content URI under the provider's cache root, naming a
        // compress_ file.
        items.add(new ImageItem(write(new File(app.getExternalFilesDir("Pictures"), "big.jpg"), 200_000).getPath()));
        shadow.receiveResult(picker.intent, ImageGridActivity.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        // Compression reports back through the main looper, so the test polls until the chooser
        // callback has fired.
        Backends.await(() -> chosen[0] != null);
        assertEquals(1, chosen[0].length);
        assertTrue(chosen[0][0].toString().startsWith("content://com.dx.cooperation.fileProvider/cache/compress_"));
    }

    @Test
    public void sharesAndSavesThePictureWithItsTitle() throws Exception {
        Backends.start();
        open();
        // 1001: the seeded account's photo on the backend
        String json = "{\"url\":\"https://user.backend.example/user/file/img?fid=1001\",\"title\":\"邀请\"}";
        // After shareLinks, a chooser must wrap an ACTION_SEND whose stream is a content URI for
        // an IMG_ file under external Pictures. It is awaited because it only starts once the
        // picture has been fetched.
        js.shareLinks(json);
        Backends.await(() -> shadow.peekNextStartedActivity() != null);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.toString().startsWith("content://com.dx.cooperation.fileProvider/external/Pictures/IMG_"));
        // Saving the same picture must toast success, and by then the media scanner must have been
        // given two paths in total.
        js.saveThePicture(json);
        Backends.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void recordedVideoBecomesFramesForThePageAndTheServer() throws Exception {
        login();
        // photoNum is 2 and the times are 3 and 15 seconds. The positive button of the dialog must
        // be clicked, and the requested permissions granted, before the recorder starts.
        js.getAppCamera("{\"minTime\":\"3\",\"maxTime\":\"15\",\"photoNum\":\"2\",\"videoName\":\"v1\","
                + "\"abbreviation\":\"HD\",\"loginUserName\":\"张三\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int[3] holds three zeros, which is PERMISSION_GRANTED for each requested
        // permission; they are also granted on the app so later checks pass.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        ShadowActivity.IntentForResult rec = shadow.getNextStartedActivityForResult();
        assertEquals(RecordVideoActivity.class.getName(), rec.intent.getComponent().getClassName());
        // The times reach the recorder as millisecond strings: "3" becomes "3000" and "15" becomes
        // "15000".
        assertEquals("3000", rec.intent.getStringExtra("minRecordTime"));
        assertEquals("15000", rec.intent.getStringExtra("maxRecordTime"));
        assertEquals("v1", rec.intent.getStringExtra("videoName"));
        File video = write(new File(app.getExternalFilesDir("video"), "v1.mp4"), 100);
        // The retriever shadow reports a duration of "3" with frames at times 0, 1000 and 2000.
        // The recorder's result arrives with code 669 and the video path in intent_path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3");
        for (int ms = 0; ms < 3; ms++) {
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        }
        shadow.receiveResult(rec.intent, 669, new Intent().putExtra("intent_path", video.getPath()));
        File dir = new File(app.getExternalFilesDir("dx"), "v1");
        // Two frames, matching photoNum, must be saved under dx/v1. The page gets them as base64
        // JPEG data URLs joined by '?', so splitting on the second prefix gives 2 parts.
        assertEquals(2, dir.list().length);
        assertTrue(page().startsWith("javascript:getImagesFromApp('data:image/jpeg;base64,"));
        assertEquals(2, page().split("\\?data:image/jpeg;base64,").length);
        Backends.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        String upload = sent.get(0);
        // The multipart body must carry the 32-character token as the Token part and the video
        // name as the timestamp part. Splitting on name="images" into three pieces means two image
        // parts.
        assertTrue(upload.contains("name=\"Token\"\r\nContent-Length: 32\r\n\r\n" + SpUtils.getString(app, "Token")));
        assertTrue(upload.contains("name=\"timestamp\"\r\nContent-Length: 2\r\n\r\nv1"));
        assertEquals(3, upload.split("name=\"images\"").length);
        // After a successful upload, both the frame folder and the video file must be gone.
        assertFalse(dir.exists());
        assertFalse(video.exists());
        js.getAppVideoCamera("");
        assertEquals(RecordVideoActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void continueUploadSendsTheSavedFramesAgain() throws Exception {
        login();
        File dir = new File(app.getExternalFilesDir("dx"), "v2");
        dir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dir, "frame_1.jpg"))) {
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // continueUpload reads the frames saved under dx/<videoName>. With one frame the page URL
        // has no '?' separator, and the base64 text must contain no line breaks.
        js.continueUpload("{\"videoName\":\"v2\",\"photoNum\":\"1\"}");
        assertTrue(page().startsWith("javascript:getImagesFromApp('data:image/jpeg;base64,"));
        assertFalse(page().contains("?"));
        assertFalse(page().contains("\n"));
        Backends.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.get(0).contains("\r\n\r\nv2\r\n"));
        assertFalse(dir.exists());
        // An empty argument finds no frames to upload and only toasts.
        js.continueUpload("");
        assertEquals("未找到视频文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faceClockInOpensTheCameraAndTellsThePage() throws Exception {
        open();
        // The stored location is passed to FaceSpotActivity, and result code 1000 makes the page
        // run clockInSuccess().
        js.location = "31.2,121.5";
        js.nativeCamerasClock();
        ShadowActivity.IntentForResult face = shadow.getNextStartedActivityForResult();
        assertEquals(FaceSpotActivity.class.getName(), face.intent.getComponent().getClassName());
        assertEquals("31.2,121.5", face.intent.getStringExtra("location"));
        shadow.receiveResult(face.intent, 1000, null);
        assertEquals("javascript:clockInSuccess()", page());
    }

    /**
     * Posting the bean on the default bus is how a recorded video reaches the activity here; the
     * path is a random file of the given size under external video.
     */
    RecordVideoUrlBean video(int size) throws Exception {
        RecordVideoUrlBean bean = new RecordVideoUrlBean();
        bean.path = write(new File(app.getExternalFilesDir("video"), "v3.mp4"), size).getPath();
        EventBus.getDefault().post(bean);
        return bean;
    }

    @Test
    public void recordedVideoUploadsWithProgressAndGoesToThePage() throws Exception {
        login();
        RecordVideoUrlBean bean = video(300_000);
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The upload must end with getImgFormApp carrying the same number as videoId and
        // videoIdStr, progress at 100%, the dialog closed, the file deleted and the token sent as
        // a header.
        Backends.await(() -> page().startsWith("javascript:getImgFormApp"));
        assertTrue(page().matches("javascript:getImgFormApp\\('\\{\"videoId\":\"(\\d+)\",\"videoIdStr\":\"\\1\"}'\\)"));
        assertEquals("100%", loading.tvProgress.getText().toString());
        assertFalse(loading.isShowing());
        assertFalse(new File(bean.path).exists());
        assertTrue(sent.get(0).startsWith("Token: " + SpUtils.getString(app, "Token")));
    }

    @Test
    public void failedVideoUploadAsksThePageToSubmitLater() throws Exception {
        Backends.start();
        SpUtils.putString(app, "aq", "https://user.backend.example");
        open();
        // With no token stored, the upload fails: the page is asked to submit v3, the name without
        // its extension, later. A re-login toast shows, the dialog closes and the video is kept.
        RecordVideoUrlBean bean = video(300);
        Backends.await(() -> page().startsWith("javascript:laterSubmitVideo"));
        assertEquals("javascript:laterSubmitVideo('v3')", page());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(bean.path).exists());
    }
}
