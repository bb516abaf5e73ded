/*
 * Runs the app's launch sequence. On each start it shows a privacy-consent dialog until a
 * preference flag is stored, then requests permissions. Once the permission flow finishes or is
 * closed, it asks the SplashPresenter to check the stored type. Results come back through the
 * SplashView callbacks: onVersionInfo stores API hosts and then either hands an update to the
 * presenter or refreshes the token, setUpdateApk builds the update dialog whose buttons download
 * and install an APK or skip it, and the token callbacks route to the home or login screen and
 * finish. State is shared through the type, apkUrl and dialog view fields, plus several
 * SharedPreferences keys.
 */
package com.dx.cooperation.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Optional;

import com.dx.cooperation.R;
import com.dx.cooperation.base.BaseApplication;
import com.dx.cooperation.base.BaseMvpActivity;
import com.dx.cooperation.base.PrvWebViewActivity;
import com.dx.cooperation.bean.NewTokenModel;
import com.dx.cooperation.bean.VersionUrlInfoBean;
import com.dx.cooperation.ui.account.HomeActivity;
import com.dx.cooperation.ui.account.LoginActivity;

import java.io.File;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.DownloadCallback;
import unnamed.DownloadManager;
import unnamed.PermissionCallback;
import unnamed.PermissionDialogBuilder;
import unnamed.SpUtils;
import unnamed.SplashPresenter;
import unnamed.SplashView;
import unnamed.StatusBarUtils;
import unnamed.VersionIntroAdapter;

public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashView, View.OnClickListener {

    /**
     * Account type read from the "type" preference in initViews; an empty value or "1" selects
     * per-service hosts in onVersionInfo, and any other value selects one shared domain.
     */
    public String type;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.imageView)
    public ImageView imageView;
    private Handler handler = new Handler();
    public Dialog privacyDialog;
    public Dialog updateDialog;
    public TextView tvVersion;
    public TextView tvHight;
    public RecyclerView rvList;
    public TextView tvUpdate;
    public TextView tvCancelUpdate;
    /**
     * Download address taken from the version info in onVersionInfo; the update button downloads
     * from it.
     */
    public String apkUrl;

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                // Disabled so repeated taps cannot start parallel downloads; only the error path
                // re-enables it for a retry, while success leaves it disabled because installation
                // follows.
                tvUpdate.setEnabled(false);
                final String fileName = "sztmhb.apk";
                // Saves into an "apk" folder at the external storage root under a fixed file name,
                // so every download targets the same file.
                final String path =
                        Environment.getExternalStorageDirectory()
                                + File.separator
                                + "/apk";
                DownloadManager.getInstance()
                        .download(
                                apkUrl,
                                path,
                                fileName,
                                new DownloadCallback<File>() {
                                    @Override
                                    public void onSuccess(File file) {
                                        tvUpdate.setText("下载成功，即将自动安装。");
                                        installApk(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        tvUpdate.setText("下载失败:请点击重试。");
                                        tvUpdate.setEnabled(true);
                                    }

                                    @Override
                                    public void onProgress(int progress, int total) {
                                        // Shows the reported progress value followed by a percent
                                        // sign, e.g. 42 appears as 下载中 : 42%.
                                        tvUpdate.setText("下载中 : " + progress + "%");
                                    }
                                });
                break;
            case R.id.tv_cancel_update:
                // Skipping dismisses the dialog and continues with a token refresh; this button is
                // hidden for forced updates, so it only appears for optional ones.
                updateDialog.dismiss();
                presenter.refreshToken(getToken());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        // Constructed with the "release" label and not kept in a field.
        new AppEnvironment(this, "release");
    }

    @Override
    public void onDestroy() {
        // Asks the shared download manager to cancel before teardown, so a download started from
        // the update dialog does not outlive this screen.
        DownloadManager.getInstance().cancel();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Preference key "1" holds the privacy consent flag, which the dialog buttons write as
        // "true". While it is empty the dialog is shown; otherwise the flow goes straight to
        // permissions. This check runs on every onStart, not only after creation.
        String prvEd = SpUtils.getString(this, "1");
        if (TextUtils.isEmpty(prvEd)) {
            showPrivacyDialog();
        } else {
            requestPermissions();
        }
    }

    @Override
    public void initViews() {
        type = SpUtils.getString(this, "type");
        String cacheDirPath;
        //判断是否存在路径
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Only when external storage is mounted does this create a sztm folder at its root;
            // mkdir creates just that final directory.
            String downloadDir = Environment.getExternalStorageDirectory() + "/";
            cacheDirPath = downloadDir + "sztm" + "/";
            File cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
        }
    }


    @Override
    public void initData() {
        setShowTopBar(false);
    }

    public final void navigateByType() {
        // Starts the presenter's token check with the stored type; the results arrive later
        // through the SplashView callbacks.
        presenter.checkToken(type);
    }

    public final void requestPermissions() {
        PermissionDialogBuilder builder = PermissionDialogBuilder.create(this);
        builder.setStyle(R.style.PermissionDefaultNormalStyle);
        // Per-permission grant and deny results are ignored. Both finishing and closing the
        // permission flow lead to navigateByType, so the launch continues even when permissions
        // are refused.
        builder.request(new PermissionCallback() {
            @Override
            public void onGuarantee(String permission, int position) {

            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onFinish() {
                navigateByType();
            }

            @Override
            public void onClose() {
                Toast.makeText(BaseApplication.getInstance(), "拒绝了权限！", Toast.LENGTH_LONG).show();
                navigateByType();
            }
        });
    }

    @Optional
    @Override
    public void setUpdateApk(List<String> fixInfoList, boolean isForce, String version) {
        //弹窗显示
        updateDialog = new Dialog(this, R.style.basedialog_anim_style);
        // Neither Back nor outside taps dismiss the dialog, so only its buttons close it.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.diaog_updata_apk, null);
        // Fills the dialog view fields and wires both buttons to onClick; this must come before
        // the visibility and text calls below, which read those fields.
        initViews(contentView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        VersionIntroAdapter adapter = new VersionIntroAdapter(this);
        // A forced update hides the skip button, leaving the download as the only action offered.
        if (isForce) {
            tvCancelUpdate.setVisibility(View.GONE);
        } else {
            tvCancelUpdate.setVisibility(View.VISIBLE);
        }
        tvVersion.setText(version);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);
        adapter.setData(fixInfoList);
        updateDialog.show();
        updateDialog.setContentView(contentView);
        //设置宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = updateDialog.getWindow().getAttributes();
        // Sets the dialog to 80% of the display width, e.g. a 1080 px display gives 864 px, by
        // editing the window's current attributes after show and setContentView.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        updateDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 初始化页面
     */
    public final void initViews(View contentView) {
        tvVersion = contentView.findViewById(R.id.tv_version);
        // Looks up tv_hint inside the dialog layout, which is separate from the activity's own
        // tvHint bound by ButterKnife.
        tvHight = contentView.findViewById(R.id.tv_hint);
        rvList = contentView.findViewById(R.id.rv_version_introduction);
        tvUpdate = contentView.findViewById(R.id.tv_update);
        tvUpdate.setOnClickListener(this);
        tvCancelUpdate = contentView.findViewById(R.id.tv_cancel_update);
        tvCancelUpdate.setOnClickListener(this);
    }

    public final void showPrivacyDialog() {
        // Non-cancelable, so the dialog only closes through its accept buttons.
        privacyDialog = new Dialog(this, R.style.MyDialog);
        privacyDialog.setCancelable(false);
        privacyDialog.setCanceledOnTouchOutside(false);

        View contentView = LayoutInflater.from(this).inflate(R.layout.diaog_prv, null);
        // Both tv_ok and tv_define record consent the same way, dismiss the dialog, then request
        // permissions.
        View click = contentView.findViewById(R.id.tv_ok);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putString(SplashActivity.this, "1", "true");
                privacyDialog.dismiss();
                requestPermissions();
            }
        });
        View tvPrivacy = contentView.findViewById(R.id.tv_define);
        tvPrivacy.setOnClickListener((v) -> {
            SpUtils.putString(this, "1", "true");
            privacyDialog.dismiss();
            requestPermissions();
        });
        // Opens the privacy page bundled in the app assets in PrvWebViewActivity, leaving this
        // dialog open underneath.
        View tvPrv = contentView.findViewById(R.id.tv3);
        tvPrv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", "file:///android_asset/permissions_privacy.html");
                navigateWithIntent(intent, PrvWebViewActivity.class);
            }
        });
        privacyDialog.show();
        privacyDialog.setContentView(contentView);
        //设置宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = privacyDialog.getWindow().getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.8);
        // Same 80%-of-display-width sizing as the update dialog.
        privacyDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onVersionInfo(VersionUrlInfoBean versionInfo) {
        VersionUrlInfoBean.DataBean data = versionInfo.getData();
        apkUrl = data.getDownloadUrl();
        // An empty or "1" type copies each of the eleven per-service hosts from apiHost into its
        // own preference key. Any other type stores the single systemApiConfig domain under all
        // eleven keys. Both branches also set "long" to "1".
        if (TextUtils.isEmpty(type) || "1".equals(type)) {
            VersionUrlInfoBean.DataBean.ApiHostBean apiHostBean = data.getApiHost();
            String finance = apiHostBean.getFinance();
            String materials = apiHostBean.getMaterials();
            String user = apiHostBean.getUser();
            String mix = apiHostBean.getMix();
            String device = apiHostBean.getDevice();
            String hrs = apiHostBean.getHrs();
            String eva = apiHostBean.getEva();
            String permission = apiHostBean.getPermission();
            String aq = apiHostBean.getAq();
            String other = apiHostBean.getOther();
            String fr = apiHostBean.getFr();

            SpUtils.putString(this, "user", user);
            SpUtils.putString(this, "permission", permission);
            SpUtils.putString(this, "eva", eva);
            SpUtils.putString(this, "finance", finance);
            SpUtils.putString(this, "materials", materials);
            SpUtils.putString(this, "hrs", hrs);
            SpUtils.putString(this, "device", device);
            SpUtils.putString(this, "mix", mix);
            SpUtils.putString(this, "aq", aq);
            SpUtils.putString(this, "other", other);
            SpUtils.putString(this, "fr", fr);
            SpUtils.putString(this, "long", "1");
        } else {
            VersionUrlInfoBean.DataBean.SystemApiConfigBean systemApiConfigBean = data.getSystemApiConfig();
            String config = systemApiConfigBean.getDomain();
            SpUtils.putString(this, "user", config);
            SpUtils.putString(this, "permission", config);
            SpUtils.putString(this, "eva", config);
            SpUtils.putString(this, "finance", config);
            SpUtils.putString(this, "materials", config);
            SpUtils.putString(this, "hrs", config);
            SpUtils.putString(this, "device", config);
            SpUtils.putString(this, "mix", config);
            SpUtils.putString(this, "aq", config);
            SpUtils.putString(this, "other", config);
            SpUtils.putString(this, "fr", config);
            SpUtils.putString(this, "long", "1");
        }

        String version = data.getVersion();
        List<String> fixInfo = data.getFixInfo();
        boolean isForce = data.isForce();

        // Any version string other than exactly "1.6.2", higher or lower, passes the fix list,
        // force flag and version to the presenter for the update flow. An exact match skips
        // updating and either opens HomeActivity when getToken is empty or refreshes the token.
        if (!"1.6.2".equals(version)) {

            presenter.showUpdate(fixInfo, isForce, version);
        } else {
            if (TextUtils.isEmpty(getToken())) {
                navigate(HomeActivity.class);
            } else {
                presenter.refreshToken(getToken());
            }
        }
    }

    /**
     * 安装新版本
     */
    public void installApk(File file) {
        //兼容Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先获取是否有安装未知来源应用的权限
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            // Without install permission it opens the unknown-sources settings page for this
            // package but does not wait for a result; the install intent below starts right after.
            if (!haveInstallPermission) {//没有权限
                String packageUri = "package:" + getPackageName();
                Uri packageURI = Uri.parse(packageUri);
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivity(intent);
            }
        }

        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // From Android 7.0 the APK is shared through the com.dx.cooperation.fileProvider authority
        // with a read grant; older versions pass a file URI and start in a new task. In each
        // branch setFlags replaces the flags rather than adding to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(this
                    , "com.dx.cooperation" + ".fileProvider"
                    , file);
            //执行的数据类型
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // The splash screen closes once the installer is launched.
        finish();
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void onTokenError(String msg) {
        showToast(msg);
        // Clears the stored token before sending the user to login and closing this screen.
        SpUtils.putString(this, "Token", "");
        navigate(LoginActivity.class);
        finish();
    }

    @Override
    public void onTokenSuccess(NewTokenModel tokenModel) {
        NewTokenModel.DataBean data = tokenModel.getData();
        String token = data.getToken();
        // An empty token leaves the previously stored one in place; HomeActivity opens either way.
        if (!TextUtils.isEmpty(token)) {
            SpUtils.putString(this, "Token", token);
        }
        navigate(HomeActivity.class);
        finish();
    }
}
