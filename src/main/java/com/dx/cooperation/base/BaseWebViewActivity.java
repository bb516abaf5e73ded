/*
 * Hosts a web page in an X5 WebView and exposes this activity to the page's JavaScript as
 * "android", so the page can start native screens (scanner, recorder, clock-in, image picker),
 * dial, share or save images, switch orientation and close the screen. Results come back through
 * onActivityResult, EventBus and the location listener, and reach the page either as "javascript:"
 * URLs or by confirming a prompt that was held open. A picked or recorded video is split into
 * watermarked frames, which are saved in a per-video folder, sent to the page as base64 data URIs
 * and uploaded by multipart POST; a recorded video file can also be uploaded behind a progress
 * dialog. Fields such as videoName, photoNum and the record times are set by one bridge call and
 * read by later steps, so their values carry over between calls.
 */
package com.dx.cooperation.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dx.cooperation.R;
import com.dx.cooperation.bean.RecordVideoUrlBean;
import com.dx.cooperation.bean.UploadBean;
import com.dx.cooperation.ui.account.LoginActivity;
import com.dx.cooperation.ui.activity.FaceSpotActivity;
import com.dx.cooperation.ui.activity.ScanningActivity;
import com.dx.cooperation.ui.camera2.RecordVideoActivity;
import com.dx.cooperation.widget.webView.X5WebView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wildma.pictureselector.PictureBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UploadCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.ImageCacheUtils;
import org.apache.commons.lang3.StringUtils;
import com.bumptech.glide.request.target.CustomTarget;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoadingDialog;
import unnamed.ImagePickerConfig;
import unnamed.PermissionDialogBuilder;
import unnamed.StatusBarHelper;
import unnamed.ViewHelper;
import unnamed.PermissionCallback;
import unnamed.PermissionItem;
import unnamed.BitmapFileSaver;
import unnamed.PickerResultUtils;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import unnamed.FileUtils;
import unnamed.ResponseCallback;
import unnamed.ImageLoaderImpl;
import unnamed.RetrofitClient;
import unnamed.StringCallback;
import unnamed.UploadApi;
import unnamed.ScreenUtils;
import com.google.gson.Gson;
import unnamed.ImageCompressor;
import com.bumptech.glide.RequestBuilder;
import unnamed.SpUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.CompressListener;
import unnamed.ProgressRequestBody;

/**
 * 基本的webView,用于打开链接,检测权限,拍照,摄像
 */
public class BaseWebViewActivity extends AppCompatActivity {

    /**
     * Set in initWebView, then destroyed and nulled in onDestroy.
     */
    X5WebView webView;

    /**
     * Taken from the "url" intent extra and loaded once at creation.
     */
    String url;

    /**
     * startLocation destroys any earlier client before creating a new one, so at most one client
     * is live at a time.
     */
    private AMapLocationClient client = null;

    private AMapLocationClientOption option = null;

    /**
     * Number of frames extractVideoFrames takes: photoNum parsed as an int, or 3 when photoNum is
     * empty.
     */
    private int photoCount;
    /**
     * Frame count sent by the page as a string; it is kept between calls, so a later request that
     * omits it reuses the last value.
     */
    private String photoNum;
    /**
     * Static, so the value set by getAppCamera is shared by every instance of this activity;
     * addWatermark draws it together with loginUserName.
     */
    private static String abbreviation;
    private static String loginUserName;
    /**
     * Names the subfolder of the external "dx" files dir that holds the frames, is passed to the
     * recorder, and is sent as the "timestamp" upload field.
     */
    private String videoName;
    /**
     * Last location as "latitude,longitude", or "" after a failed fix; it stays null until a
     * getLocation prompt finishes, and is passed to the clock-in screen.
     */
    String location;
    /**
     * 文件上传回调
     */
    ValueCallback<Uri[]> filePathCallback;

    /**
     * 打开相机请求码
     */
    private int cameraRequestCode = 99;

    /**
     * The getLocation prompt, held open until LocationResultListener confirms it; a second request
     * made before then replaces it.
     */
    JsPromptResult result;

    /**
     * Created lazily by uploadVideo and reused afterwards; the upload progress callback writes its
     * percentage into it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Recording limits in milliseconds, converted from the seconds the page sends.
     */
    private int minRecordTime;
    private int maxRecordTime;

    private static Uri getFileUriCompat(final Context context, final File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.dx.cooperation.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Used by the share path and by compressImages to turn local files into Uris that other
     * components can read.
     */
    static Uri getFileUri(final Context context, final File file) {
        return getFileUriCompat(context, file);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.init(this);
        // The layout must be set before initWebView looks up the WebView by id.
        setContentView(R.layout.activity_base_webview);
        ViewHelper.attach(findViewById(android.R.id.content));
        // Registration lets recordVideoUrl receive events and lets refreshUrl's posts reach
        // subscribers; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initWebView();
        // Runs after initWebView so the bridge, the chrome client and the user-agent suffix
        // already apply to the first load.
        loadInitialUrl();
    }

    /**
     * Overridable so a subclass can pick its own start page.
     */
    protected void loadInitialUrl() {
        url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }


    /**
     * 横屏时全屏，竖屏时退出全屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only when the activity handles the change itself instead of being recreated; the
        // orientation is read from the current resources.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化webView
     */
    protected void initWebView() {
        webView = findViewById(R.id.base_new_webView);
        // Every @JavascriptInterface method of this activity becomes callable from the page as
        // android.methodName.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new WebChromeHandler());

        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The user-agent suffix carries the screen width minus 20, e.g. width 1080 gives "
        // appHeade/1060"; widths under 20 use 10 so the number never goes negative.
        int i = screenWidth - 20;
        String userAgentString = webView.getSettings().getUserAgentString();
        if (screenWidth<20){
            webView.getSettings().setUserAgentString(userAgentString+" appHeade/10");
        }else {
            webView.getSettings().setUserAgentString(userAgentString+" appHeade/"+i);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void refreshUrl(String url) {
        // Each comma-separated part is posted as its own String event, so "a,b" posts "a" and "b".
        // split drops trailing empty parts, so "a," yields one part and nothing is posted, and ","
        // posts nothing either.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(",")) {
                String[] urls = url.split(",");
                if (urls.length > 1) {
                    for (int i = 0; i < urls.length; i++) {
                        String s = urls[i];
                        EventBus.getDefault().post(s);
                    }
                }
            } else {
                EventBus.getDefault().post(url);
            }

        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void callPhoneNum(String parameter) {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + parameter));
        startActivity(intent);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showMessage(String string) {
        if (!TextUtils.isEmpty(string)) {
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void backIndex(String string) {
        // Empty or "0" closes the screen; "1" closes it with result code 1 for the caller; any
        // other value leaves the activity open.
        if (TextUtils.isEmpty(string) || "0".equals(string)) {
            finish();
        } else if (string.equals("1")) {
            setResult(1);
            finish();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void diaoSaoYiSao() {
        Intent intent = new Intent(this, ScanningActivity.class);
        // onActivityResult recognises the scanner's reply by result code 4 and its "scanResult"
        // extra, not by this request code.
        startActivityForResult(intent, 3);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void toAppLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The stored token is cleared before the login screen opens; this activity itself is not
        // finished.
        SpUtils.putString(this, "Token", "");
        startActivity(intent);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void downLoadScript(String parameter) {
        if (!TextUtils.isEmpty(parameter)) {
            // The page's string is opened by whichever app handles ACTION_VIEW for that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(parameter));
            startActivity(intent);
        }
    }

    /**
     * 继续上传已保存的分帧图片
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void continueUpload(String parameter) {
        // The parameter is optional: when it is empty, videoName and photoNum from an earlier call
        // are reused, so the folder read below must be one that extractVideoFrames wrote.
        if (!TextUtils.isEmpty(parameter)) {
            JSONObject jsonObject = JSON.parseObject(parameter);
            videoName = jsonObject.getString("videoName");
            photoNum = jsonObject.getString("photoNum");
        }
        String cacheDir = getExternalFilesDir("dx").getAbsolutePath() + "/" + videoName + "/";
        try {
            List<String> files = FileUtils.listFiles(cacheDir, "jpg");
            if (files == null || files.size() == 0) {
                ToastUtils.show("未找到视频文件");
                return;
            }
            // Frames are sent in the same format extractVideoFrames uses: data URIs joined by "?",
            // with none after the last, e.g. two frames give "uri1?uri2".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < files.size(); i++) {
                String s = "data:image/jpeg;base64," + encodeBitmapToBase64(BitmapFileSaver.decodeFile(files.get(i)));
                if (i != files.size() - 1) {
                    stringBuilder.append(s + "?");
                } else {
                    stringBuilder.append(s);
                }
            }
            String str = stringBuilder.toString();
            // Bridge methods are not called on the main thread, and WebView calls must run there,
            // so loadUrl is posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:getImagesFromApp('" + str + "')");
                }
            });
            // The video path is null here, so a successful upload deletes only the frame folder.
            uploadImages(null, cacheDir, (ArrayList<String>) files);
        } catch (Exception e) {
            // Failures while reading or encoding the frames are only printed; the page receives
            // nothing.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getAppCamera(String parameter) {
        if (!TextUtils.isEmpty(parameter)) {
            // With a non-empty parameter every field is read; minTime "5" and maxTime "30" become
            // 5000 and 30000 ms. A missing or non-numeric time makes parseInt throw before any
            // permission is requested.
            JSONObject jsonObject = JSON.parseObject(parameter);
            String minTime = jsonObject.getString("minTime");
            String maxTime = jsonObject.getString("maxTime");
            photoNum = jsonObject.getString("photoNum");
            videoName = jsonObject.getString("videoName");
            abbreviation = jsonObject.getString("abbreviation");
            loginUserName = jsonObject.getString("loginUserName");
            minRecordTime = Integer.parseInt(minTime) * 1000;
            maxRecordTime = Integer.parseInt(maxTime) * 1000;
            requestRecordPermissions();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getAppVideoCamera(String parameter) {
        if (!TextUtils.isEmpty(parameter)) {
            // Only the maximum time changes here; minRecordTime and videoName keep the values set
            // by earlier calls.
            maxRecordTime = Integer.parseInt(parameter) * 1000;
        }
        requestRecordPermissions();
    }

    /**
     * 申请录像所需权限，完成后打开录像页面
     */
    private void requestRecordPermissions() {
        // Camera, storage read and audio permissions are requested in one dialog. The recorder is
        // started from onFinish; the deny, guarantee and close callbacks do nothing.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem("android.permission.CAMERA", "手机录像",
                R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "手机录像",
                R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem("android.permission.RECORD_AUDIO", "麦克风",
                R.drawable.permission_ic_micro_phone));
        PermissionDialogBuilder builder = PermissionDialogBuilder.create(this);
        builder.setPermissions(permissionItems);
        builder.setAnimStyle(R.style.PermissionAnimScale);
        builder.setStyle(R.style.PermissionDefaultNormalStyle);
        builder.request(new PermissionCallback() {
            @Override
            public void onFinish() {
                Intent intent = new Intent(BaseWebViewActivity.this, RecordVideoActivity.class);
                // The limits go to the recorder as strings of milliseconds, under request code
                // 996.
                intent.putExtra("minRecordTime", String.valueOf(minRecordTime));
                intent.putExtra("maxRecordTime", String.valueOf(maxRecordTime));
                intent.putExtra("videoName", videoName);
                startActivityForResult(intent, 996);
            }

            @Override
            public void onDeny(String permission, int position) {
            }

            @Override
            public void onGuarantee(String permission, int position) {
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * 原生打卡
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void nativeCamerasClock() {
        Intent intent = new Intent(this, FaceSpotActivity.class);
        // Sends the last location, which is still null if no getLocation prompt has finished; a
        // result code of 1000 with no data makes the page's clockInSuccess run.
        intent.putExtra("location", location);
        startActivityForResult(intent, 1);
    }


    private void startLocation() {
        // Destroying the previous client keeps repeated getLocation prompts from leaving earlier
        // clients running.
        if (client != null) {
            client.onDestroy();
        }
        //初始化client
        client = new AMapLocationClient(this);
        //设置定位监听
        client.setLocationListener(new LocationResultListener());
        // 设置定位参数
        option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位参数

        client.setLocationOption(option);
        // 设置定位超时时间
        option.setHttpTimeOut(5000);
        // Asks for one fix: the listener stops the client on its first callback, whether or not
        // that fix succeeded.
        client.startLocation();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The blank page and cleared history stop the current page before the view is detached
            // and destroyed; the view is removed from its parent first so the hierarchy no longer
            // holds it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (client != null) {
            client.unRegisterLocationListener(locationListener);
            client.onDestroy();
        }
        // Matches the registration in onCreate; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and handed to the page's goback(); if that call throws, for
        // example because webView is already null, the activity finishes instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                webView.loadUrl("javascript:goback()");
            } catch (Exception e) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    AMapLocationListener locationListener;

    /**
     * 定位结果回传给网页
     */
    private class LocationResultListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only error code 0 counts as a fix; anything else stores "" and asks the user to turn
            // on GPS.
            if (location != null && location.getErrorCode() == 0) {
                client.stopLocation();
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                // Latitude comes first, e.g. 30.5 and 114.2 give "30.5,114.2".
                BaseWebViewActivity.this.location = latitude + "," + longitude;
            } else {
                client.stopLocation();
                BaseWebViewActivity.this.location = "";
                location.getErrorInfo();
                ToastUtils.show("请打开GPS按钮");
            }
            // The held prompt is confirmed in both branches, so the page's prompt call returns
            // either the coordinates or "".
            result.confirm(BaseWebViewActivity.this.location);
        }
    }

    /**
     * 转义后放入js单引号字符串
     */
    private static String escapeJs(String value) {
        // Backslashes are escaped first, so the backslashes added for quotes and line breaks are
        // not doubled again; "it's" becomes "it\'s". null passes through unchanged and is
        // concatenated as "null".
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by result code first: 4 carries scanner text and 669 a video path;
        // anything else is first offered to PickerResultUtils, then matched by request code and
        // further result codes.
        if (resultCode == 4 && data != null) {
            String stringExtra = data.getStringExtra("scanResult");
            // The scanned text is escaped because it is placed inside a single-quoted JavaScript
            // literal.
            webView.loadUrl("javascript:getUrlFromDevice('" + escapeJs(stringExtra) + "')");
        } else if (resultCode == 669 && data != null) {
            extractVideoFrames(data.getStringExtra("intent_path"));
        } else {
            // When PickerResultUtils returns a non-empty list, only its first entry is treated as
            // a video and split into frames.
            List<String> videoResult = PickerResultUtils.obtainResult(BaseWebViewActivity.this, requestCode, resultCode, data);
            if (videoResult != null && videoResult.size() > 0) {
                extractVideoFrames(videoResult.get(0));
            } else if (requestCode == cameraRequestCode && data != null) {
                String path = data.getStringExtra("path");
            } else if (data != null) {
                if (requestCode == 21) {
                    PictureBean pictureBean = data.getParcelableExtra("picture_result");
                    pictureBean.getPath();
                } else {
                    /**
                     * 自定义相机回传
                     */
                    if (resultCode == 24) {
                        // The file name without its extension is handed to the page, e.g. a
                        // savePath of "/x/abc.mp4" gives "abc".
                        String s = StringUtils.substringAfterLast(data.getStringExtra("savePath"), "/");
                        String[] split = s.split("\\.");
                        String fileName = split[0];
                        webView.loadUrl("javascript:laterSubmitVideo('" + fileName + "')");
                    }
                    if (data != null && requestCode == 100) {
                        // Picked image paths are compressed one at a time and then delivered to
                        // the pending file chooser callback.
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        ArrayList<String> path = new ArrayList<>();
                        if (images != null && images.size() > 0) {
                            for (int i = 0; i < images.size(); i++) {
                                String imagePath = images.get(i).path;
                                path.add(imagePath);
                            }
                            compressImages(path);
                        }
                    }
                }
            } else if (resultCode == 1000) {
                // No data together with result code 1000 signals a successful clock-in.
                webView.loadUrl("javascript:clockInSuccess()");
            } else {
                // Any other outcome, including a cancelled picker, answers the pending file
                // chooser with null; a WebView chooser waits until its callback receives a value,
                // so without this the page could not open a chooser again.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = null;
            }
        }
    }

    /**
     * 持有待压缩图片路径的任务
     */
    private abstract static class CompressTask implements Runnable {
        /**
         * Holds one path per task, so each anonymous Runnable compresses its own file.
         */
        String path;

        CompressTask(String path) {
            this.path = path;
        }
    }

    /**
     * Compression runs strictly one file at a time: every task is queued, the first is popped and
     * posted, and each success pops and posts the next. The success that finds the queue empty
     * turns all output paths into Uris for filePathCallback. With three paths, task 1 runs, its
     * success posts task 2, then task 3, and the third success delivers three Uris. paths must not
     * be empty, since pop on an empty list throws.
     */
    private void compressImages(List<String> paths) {
        LinkedList<Runnable> runnableLinkedList = new LinkedList<>();
        ArrayList<String> imgListPath = new ArrayList<>();
        // Bound to the calling thread's looper, which is the main thread when called from
        // onActivityResult.
        Handler handler = new Handler();
        for (String s : paths) {
            runnableLinkedList.add(new CompressTask(s) {
                @Override
                public void run() {
                    ImageCompressor.CompressBuilder builder = ImageCompressor.with(BaseWebViewActivity.this);
                    builder.load(new File(path));
                    builder.ignoreBy(80);
                    builder.setCompressListener(new CompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            imgListPath.add(file.getPath());
                            // The queue is shared by all tasks; its emptiness tells whether this
                            // was the last file.
                            if (!runnableLinkedList.isEmpty()) {
                                Runnable poll = runnableLinkedList.pop();
                                handler.post(poll);
                            } else {
                                Uri[] imgUri = new Uri[imgListPath.size()];
                                for (int i = 0; i < imgListPath.size(); i++) {
                                    Uri uri = getFileUri(BaseWebViewActivity.this, new File(imgListPath.get(i)));
                                    imgUri[i] = uri;
                                }
                                // Uris follow input order, because each task is posted only after
                                // the previous one succeeded.
                                filePathCallback.onReceiveValue(imgUri);
                                filePathCallback = null;
                            }
                        }

                        // Falling back to the original file keeps the chain going, so one failed
                        // compression does not stall the files after it.
                        @Override
                        public void onError(Throwable e) {
                            // 压缩失败时用原图
                            onSuccess(new File(path));
                        }
                    });
                    builder.launch();
                }
            });
        }
        // Starts the chain; later tasks are posted from onSuccess.
        Runnable poll = runnableLinkedList.pop();
        handler.post(poll);
    }

    /**
     * 分享链接的url
     */
    private String shareUrl;

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareLinks(String parameter) {
        // An empty parameter reuses the previous shareUrl and shareTitle.
        if (!TextUtils.isEmpty(parameter)) {
            JSONObject jsonObject = JSON.parseObject(parameter);
            shareUrl = jsonObject.getString("url");
            shareTitle = jsonObject.getString("title");
        }
        // Glide loads the image as a Bitmap asynchronously; onResourceReady runs on the main
        // thread, where the layout can be inflated.
        RequestBuilder<Bitmap> imageRequest = Glide.with(this).asBitmap();
        imageRequest.load(shareUrl);
        imageRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                View inflate = LayoutInflater.from(BaseWebViewActivity.this).inflate(R.layout.share_bg, null);
                TextView tvShareTitle = inflate.findViewById(R.id.tv_share_title);
                ImageView ivH5Share = inflate.findViewById(R.id.iv_h5_share);
                tvShareTitle.setText(shareTitle);
                ivH5Share.setImageBitmap(bitmap);

                // The inflated share_bg layout, holding the title and the picture, is rendered
                // into one bitmap, saved to the gallery and shared as a content Uri through a
                // chooser.
                Bitmap shareBitmap = BitmapFileSaver.fromView(inflate);
                String saveImageToGallery = BitmapFileSaver.saveToGallery(BaseWebViewActivity.this, shareBitmap);

                Uri imageContent = getFileUri(BaseWebViewActivity.this, new File(saveImageToGallery));

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageContent);
                startActivity(Intent.createChooser(intent, "分享"));
            }

            @Override
            public void onLoadCleared(Drawable drawable) {

            }
        });

    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void saveThePicture(String parameter) {
        // Nothing happens for an empty parameter; the title goes into the shareTitle field that
        // shareLinks also uses.
        if (!TextUtils.isEmpty(parameter)) {
            JSONObject jsonObject = JSON.parseObject(parameter);
            String urlPhotoS = jsonObject.getString("url");
            shareTitle = jsonObject.getString("title");

            RequestBuilder<Bitmap> imageRequest = Glide.with(this).asBitmap();
            imageRequest.load(urlPhotoS);
            imageRequest.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    View inflate = LayoutInflater.from(BaseWebViewActivity.this).inflate(R.layout.share_bg, null);
                    TextView tvShareTitle = inflate.findViewById(R.id.tv_share_title);
                    ImageView ivH5Share = inflate.findViewById(R.id.iv_h5_share);
                    tvShareTitle.setText(shareTitle);
                    ivH5Share.setImageBitmap(bitmap);

                    Bitmap shareBitmap = BitmapFileSaver.fromView(inflate);
                    String saveImageToGallery = BitmapFileSaver.saveToGallery(BaseWebViewActivity.this, shareBitmap);
                    // Scanning the new file makes it appear in gallery apps.
                    scanMediaFile(BaseWebViewActivity.this, saveImageToGallery);
                    ToastUtils.show("图片保存成功");
                }

                @Override
                public void onLoadCleared(Drawable drawable) {

                }
            });
        }
    }

    /**
     * The scan result is ignored and exceptions are only printed.
     */
    public void scanMediaFile(final Context context, String filePath) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setHorizontalScreen() {
        // Only switches when the screen is currently portrait; the requested orientation then
        // stays locked to landscape until setPortraitScreen runs.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setPortraitScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 处理网页的提示框与文件选择
     */
    private class WebChromeHandler extends WebChromeClient {

        public WebChromeHandler() {
            super();
        }

        /**
         * Left empty, so only onShowFileChooser serves file inputs.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The token is given only when X5WebView.isAppPage accepts the prompting page's url;
            // other pages fall through to default prompt handling.
            if (message.equals("getAppToken") && X5WebView.isAppPage(BaseWebViewActivity.this, url)) {
                result.confirm(SpUtils.getString(BaseWebViewActivity.this, "Token"));
                return true;
            } else if (message.equals("getLocation")) {
                // Returning true keeps the prompt open; LocationResultListener confirms it later
                // with the location.
                BaseWebViewActivity.this.result = result;
                startLocation();
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

        }

        /**
         * 文件选择
         */
        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored so that onActivityResult or compressImages can answer it once the picker
            // returns.
            BaseWebViewActivity.this.filePathCallback = filePathCallback;
            ImagePickerConfig instance = ImagePickerConfig.getInstance();
            instance.setImageLoader(new ImageLoaderImpl());
            instance.setMultiMode(false); // 是否多选
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            // Several accept types including "image/png" allow 5 images; a single type allows 1;
            // several types without "image/png" leave whatever limit the shared config singleton
            // already held.
            if (acceptTypes.length > 1) {
                for (int i = 0; i < acceptTypes.length; i++) {
                    String type = acceptTypes[i];
                    if (type.equals("image/png")) {
                        instance.setSelectLimit(5);
                        break;
                    }
                }
            } else {
                instance.setSelectLimit(1);
            }
            instance.setCrop(true); // 是否裁剪
            Intent intent = new Intent(BaseWebViewActivity.this, ImageGridActivity.class);
            // Request code 100 matches the branch in onActivityResult that reads
            // "extra_result_items".
            startActivityForResult(intent, 100);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            //网页标题
            super.onReceivedTitle(webView, s);

        }


    }


    /**
     * 视频分帧
     *
     * @param path
     */
    private void extractVideoFrames(String path) {
        // Frames are taken at random times, watermarked, saved, encoded for the page and then
        // uploaded together.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        Random random = new Random();

        if (savedPaths != null) {
            savedPaths.clear();
        }
        // A new list is created on every call; its paths are handed to uploadImages at the end.
        savedPaths = new ArrayList<>();
        if (TextUtils.isEmpty(photoNum)) {
            photoCount = 3;
        } else {
            photoCount = Integer.parseInt(photoNum);
        }

        StringBuilder stringBuilder = new StringBuilder();
        // The same folder that continueUpload reads, keyed by videoName.
        String cacheDir = getExternalFilesDir("dx").getAbsolutePath() + "/" + videoName + "/";

        File file = new File(cacheDir);

        // If the folder cannot be created, nothing is sent to the page or uploaded.
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                ToastUtils.show("文件存储失败");
                return;
            }
        }
        for (int i = 0; i < photoCount; i++) {
            // The duration is in milliseconds and nextInt needs a positive bound, so a zero-length
            // video throws. With "10000", second falls in 0..9999 ms despite its name; 4500 asks
            // for the frame at 4500000 microseconds (4.5 s) and is labelled "00:04". Times are
            // drawn independently, so two frames can come from the same moment.
            int second = random.nextInt(Integer.parseInt(duration));

            Bitmap frame = media.getFrameAtTime(second * 1000, MediaMetadataRetriever.OPTION_CLOSEST);

            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
            // GMT formatting makes the elapsed milliseconds print as elapsed minutes and seconds
            // rather than a local clock time.
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            String watermark = timeFormat.format(new Date(second));

            Bitmap finalBitmaps = addWatermark(frame, watermark);
            // The same watermarked bitmap is saved to the folder, scanned into the gallery and
            // encoded for the page.
            String savedPath = BitmapFileSaver.saveToDir(this, finalBitmaps, cacheDir);
            savedPaths.add(savedPath);
            scanMediaFile(this, savedPath);
            String s = encodeBitmapToBase64(finalBitmaps);
            s = "data:image/jpeg;base64," + s;
            if (i != photoCount - 1) {
                stringBuilder.append(s + "?");
            } else {
                stringBuilder.append(s);
            }
        }
        try {
            // release is declared to throw IOException, hence the catch.
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String str = stringBuilder.toString();
        Logger.log("保存在：" + str);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:getImagesFromApp('" + str + "')");
            }
        });
        // The original video path is passed so that a successful upload also deletes the video.
        uploadImages(path, cacheDir, savedPaths);
    }

    /**
     * 上传视频
     * @param path
     */
    private void uploadVideo(String path) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        // uploadProgressCallback sets progress on this dialog, so it must exist before the request
        // starts.
        loadingDialog.show();
        String Token = SpUtils.getString(this, "Token");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        // Wraps the file body so that uploadProgressCallback receives byte counts while the upload
        // runs.
        ProgressRequestBody<UploadBean> progressRequestBody = new ProgressRequestBody<>(requestBody, uploadProgressCallback);
        File file = new File(String.valueOf(path));

        MultipartBody.Part video = MultipartBody.Part.createFormData("video", file.getName(), progressRequestBody);

        RetrofitClient.getInstance()
                .create(UploadApi.class)
                .uploadVideo(Token, video)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<UploadBean>() {
                    @Override
                    public void onSuccess(UploadBean result) {
                        try {
                            // The local file is deleted after success; deletion errors are ignored
                            // so the result still reaches the page.
                            FileUtils.deleteFile(path);
                        } catch (Exception e) {

                        }
                        UploadBean.DataBean data = result.getData();
                        Gson jsonSerializer = new Gson();
                        String json = jsonSerializer.toJson(data);
                        // The server's data object is serialised with Gson and handed to the
                        // page's getImgFormApp.
                        webView.loadUrl("javascript:getImgFormApp('" + json + "')");
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the page gets the file name without its extension, e.g.
                        // "/x/abc.mp4" gives "abc", through laterSubmitVideo, and the error
                        // message is shown.
                        String s = StringUtils.substringAfterLast(path, "/");
                        String[] split = s.split("\\.");
                        String fileName = split[0];
                        webView.loadUrl("javascript:laterSubmitVideo('" + fileName + "')");
                        showMessage(msg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Paths of the frames saved by the latest extraction.
     */
    private ArrayList<String> savedPaths;

    /**
     * 分帧上传照片
     *
     * @param videoPath
     * @param cacheDir
     * @param fileName
     */
    public void uploadImages(String videoPath, String cacheDir, ArrayList<String> fileName) {
        List<File> newImgFile = new ArrayList<>();
        // A null or empty list uploads no files, but the request is still sent.
        if (fileName != null && fileName.size() > 0) {
            for (int i = 0; i < fileName.size(); i++) {
                String path = fileName.get(i);
                File file = new File(path);
                newImgFile.add(file);
            }
        }
        String Token = SpUtils.getString(this, "Token");
        String aq = SpUtils.getString(this, "aq");
        // join with no separator simply concatenates the stored "aq" value and the path; a null
        // stored value becomes empty.
        String url = StringUtils.join(aq, "/aq/otherAppSpeech/app/upload/images");

        HttpParams httpParams = new HttpParams();
        httpParams.put("Token", Token);
        // The folder name videoName is sent as the "timestamp" field.
        httpParams.put("timestamp", videoName);

        try {
            OkGo.<String>post(url)
                    .tag(this)
                    .isMultipart(true)
                    .params(httpParams)
                    .addFileParams("images", newImgFile)
                    .execute(new StringCallback<String>(String.class, this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The frame folder and video are deleted only after a successful
                            // upload, so a failed upload leaves them for continueUpload.
                            ImageCacheUtils.deleteDir(cacheDir);
                            if (videoPath != null) {
                                File file = new File(videoPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            ToastUtils.show("图片上传成功");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("上传失败,请稍后再试");
        }
    }

    /**
     * base64编码
     *
     * @param bitmap 图片
     * @return base64编码字符串
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 50 keeps the data URIs smaller; NO_WRAP avoids line breaks, which would
        // break the single-quoted JavaScript literal the string is placed in.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Draws on an ARGB_8888 copy, so the source frame is left unchanged, adding three lines of 20
     * px white text: the current date, the user line and the "时间:" label with the frame time. For
     * a 1080x1920 frame the date sits at (135, about 1836), the user line at (135, about 1745) and
     * the time label at (920, 1880).
     */
    private Bitmap addWatermark(Bitmap bitmap, String number) {
        int wid = bitmap.getWidth();
        int hei = bitmap.getHeight();
        Bitmap newB = Bitmap.createBitmap(wid, hei, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newB);
        canvas.drawBitmap(bitmap, 0, 0, null);

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setTextSize(20);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        canvas.drawText(date, wid / 8.0F, hei * 22 / 23.0F, p);
        // join treats null elements as empty, so a missing name or abbreviation leaves the other
        // value and the two spaces.
        String userName = StringUtils.join(loginUserName, "  ", abbreviation);
        canvas.drawText(userName, wid * 1 / 8.0F, hei * 20 / 22.0F, p);
        canvas.drawText("时间:" + number, wid - 160, hei - 40, p);
        canvas.save();
        canvas.restore();
        return newB;
    }

    private String shareTitle;

    /**
     * Main-thread delivery is needed because uploadVideo shows a dialog and, in its callbacks,
     * touches the WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordVideoUrl(RecordVideoUrlBean data) {
        String path = data.getPath();
        if (!TextUtils.isEmpty(path)) {
            uploadVideo(path);
        }

    }

    UploadCallback<UploadBean> uploadProgressCallback = new UploadCallback<UploadBean>() {

        @Override
        public void onProgress(long contentLength, long bytes) {
            BigDecimal total = new BigDecimal(contentLength);
            BigDecimal sent = new BigDecimal(bytes);
            // The ratio is rounded to two decimals before scaling, e.g. 500 of 2000 bytes gives
            // 0.25, which becomes 25, and 1 of 3 gives 0.33, which becomes 33. contentLength must
            // be non-zero, since BigDecimal division by zero throws.
            BigDecimal percent = sent.divide(total, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
            int i = percent.intValue();

            loadingDialog.setProgress(i);
        }

        @Override
        public void onResponse(Call<UploadBean> call, retrofit2.Response<UploadBean> response) {
            // Shows the msg field of the response body as a toast.
            showMessage(response.body().msg);
        }

        @Override
        public void onFailure(Call<UploadBean> call, Throwable error) {
            // Hides the progress dialog when the request fails.
            loadingDialog.dismiss();

        }

    };


}
