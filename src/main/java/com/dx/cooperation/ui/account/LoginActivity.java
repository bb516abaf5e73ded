/*
 * Runs the login screen and the picker for which backend the app talks to. onCreate sets the
 * layout, binds the views and keeps any "openUrl" extra. initViews fills the label and wires the
 * list: tapping sfNameView calls loadSfList, which shows the fetched entries in sfRecycler in
 * place of sfLayout. Picking an entry stores its type and name and calls requestVersionUrls, which
 * saves the host addresses and swaps the views back. The login button checks both inputs and hands
 * account, password, registerCode and deviceId to the presenter. The presenter answers through
 * loginSuccess, which stores the token and opens HomeActivity, or through showError.
 */
package com.dx.cooperation.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx.cooperation.R;
import com.dx.cooperation.base.BaseMvpActivity;
import com.dx.cooperation.bean.CheckSfBean;
import com.dx.cooperation.bean.LoginInfoModel;
import com.dx.cooperation.bean.VersionUrlInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.DeviceIdHelper;
import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.SfListAdapter;
import unnamed.SpUtils;
import unnamed.StatusBarHelper;
import unnamed.StatusBarUtils;
import unnamed.StringCallback;

/**
 * Describe:${登陆模块}
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.ed_input_account)
    public EditText edInputAccount;

    @BindView(R.id.view2)
    public View view2;

    @BindView(R.id.ed_input_pwd)
    public EditText edInputPwd;

    @BindView(R.id.view1)
    public View view1;

    @BindView(R.id.tv_forget)
    public TextView tvForget;

    @BindView(R.id.tv_register)
    public TextView tvRegister;

    @BindView(R.id.but_login)
    public Button butLogin;

    @BindView(R.id.tv1)
    public TextView tv1;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(R.id.ivShowPassWord)
    public ImageView ivShowPassWord;

    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @BindView(R.id.iv_setUrl)
    public ImageView ivSetUrl;

    @BindView(R.id.iv_close)
    public ImageView imageViewClose;

    /**
     * Flipped by the no-argument onViewClicked: while true, the next eye-icon tap switches
     * edInputPwd to plain text; while false, the next tap masks it again.
     */
    public boolean passwordVisible = true;
    /**
     * Trimmed copies of the two inputs, taken again on every login tap, so leading or trailing
     * spaces are never sent.
     */
    public String account, password;

    /**
     * Read from the stored "register" value in initViews and replaced by "123" when that is empty;
     * passed to every login call.
     */
    public String registerCode;
    public String deviceId;

    /**
     * sfLayout and sfRecycler alternate: each place that shows one of them hides the other.
     */
    public ConstraintLayout sfLayout;
    public String openUrl;
    public RecyclerView sfRecycler;
    /**
     * Holds the last list from loadSfList; item clicks index into it, so it must be the same list
     * the adapter was given.
     */
    public List<CheckSfBean.DataBean> sfList;

    public TextView sfNameView;

    public SfListAdapter sfAdapter;

    /**
     * Posts the fixed device and version with the chosen type, then saves ten host entries under
     * the keys user, permission, eva, finance, materials, hrs, device, mix, aq and other. For
     * example, type "1" gives each key its own host from getApiHost(), while type "2" saves the
     * one getSystemApiConfig().getDomain() under all ten keys. Both outcomes close the list, so a
     * failed request keeps whatever hosts were stored before.
     */
    public final void requestVersionUrls(final String type) {
        HttpParams params = new HttpParams();
        params.put("device", "8");
        params.put("version", "1.6.2");
        params.put("type", type);
        OkGo.<VersionUrlInfoBean>post("https://user.backend.example/user/app/getLastInfo")
                .params(params)
                .execute(new StringCallback<VersionUrlInfoBean>(VersionUrlInfoBean.class, this, false) {
                    @Override
                    public void onError(Response<VersionUrlInfoBean> response) {
                        // On failure nothing is stored; only the list is closed and sfLayout comes
                        // back.
                        sfRecycler.setVisibility(View.GONE);
                        sfLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Response<VersionUrlInfoBean> response) {
                        // Type "1" has a separate host per module; any other type uses one host for all
                        if ("1".equals(type)) {
                            VersionUrlInfoBean.DataBean.ApiHostBean model = response.body().getData().getApiHost();
                            String filance = model.getFinance();
                            String materials = model.getMaterials();
                            String user = model.getUser();
                            String mix = model.getMix();
                            String device = model.getDevice();
                            String hrs = model.getHrs();
                            String eva = model.getEva();
                            String permission = model.getPermission();
                            String aq = model.getAq();
                            String other = model.getOther();

                            // Note the key "finance" is filled from the local named filance; each
                            // key matches its getter except that spelling.
                            SpUtils.putString(LoginActivity.this, "user", user);
                            SpUtils.putString(LoginActivity.this, "permission", permission);
                            SpUtils.putString(LoginActivity.this, "eva", eva);
                            SpUtils.putString(LoginActivity.this, "finance", filance);
                            SpUtils.putString(LoginActivity.this, "materials", materials);
                            SpUtils.putString(LoginActivity.this, "hrs", hrs);
                            SpUtils.putString(LoginActivity.this, "device", device);
                            SpUtils.putString(LoginActivity.this, "mix", mix);
                            SpUtils.putString(LoginActivity.this, "aq", aq);
                            SpUtils.putString(LoginActivity.this, "other", other);
                        } else {
                            // One domain is written to every key, so code that later reads any of
                            // the ten keys gets the same host.
                            String aq = response.body().getData().getSystemApiConfig().getDomain();

                            SpUtils.putString(LoginActivity.this, "user", aq);
                            SpUtils.putString(LoginActivity.this, "permission", aq);
                            SpUtils.putString(LoginActivity.this, "eva", aq);
                            SpUtils.putString(LoginActivity.this, "finance", aq);
                            SpUtils.putString(LoginActivity.this, "materials", aq);
                            SpUtils.putString(LoginActivity.this, "hrs", aq);
                            SpUtils.putString(LoginActivity.this, "device", aq);
                            SpUtils.putString(LoginActivity.this, "mix", aq);
                            SpUtils.putString(LoginActivity.this, "aq", aq);
                            SpUtils.putString(LoginActivity.this, "other", aq);
                        }
                        // Runs after either branch, returning the screen from the list to the
                        // normal login layout.
                        sfRecycler.setVisibility(View.GONE);
                        sfLayout.setVisibility(View.VISIBLE);

                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.init(this);
        setContentView(R.layout.activity_login2);
        // Binding must follow setContentView because it looks up the views in the layout just
        // inflated.
        ButterKnife.bind(this);
        // Null when the launching intent has no such extra; loginSuccess only forwards it when it
        // is non-empty.
        openUrl = getIntent().getStringExtra("openUrl");
    }

    /**
     * One handler for five views; the eye icon goes to the separate no-argument onViewClicked
     * instead.
     */
    @OnClick({R.id.iv_close,R.id.tv_forget, R.id.tv_register, R.id.but_login, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_forget:
                navigate(ForgetPwdActivity.class);
                break;
            case R.id.tv_register:
                navigate(RegisterActivity.class);
                break;
            case R.id.but_login:
                // The account is checked before the password, so with both empty only the
                // phone-number toast shows. An early return skips the presenter call entirely.
                account = edInputAccount.getText().toString().trim();
                password = edInputPwd.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showToast("电话号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                    return;
                }
                presenter.login(account, password, registerCode, deviceId);
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "000-12345678");
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initViews() {
        // These three are looked up by id rather than bound, so initViews needs the layout already
        // set by onCreate.
        sfRecycler = findViewById(R.id.recycler_sf);
        sfLayout = findViewById(R.id.cl_sf);
        sfNameView = findViewById(R.id.tv_sacn);

        // Shows the name saved by the last list pick, or a fixed label when none has been saved
        // yet.
        String sfName = SpUtils.getString(this, "SF_NAME");
        if (TextUtils.isEmpty(sfName)) {
            sfNameView.setText("示例单位");
        } else {
            sfNameView.setText(sfName);
        }

        // Every tap reloads the list from the server; nothing is cached between taps.
        sfNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSfList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        sfRecycler.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        sfAdapter = new SfListAdapter(this);
        sfRecycler.setAdapter(sfAdapter);
        // Item clicks are routed to the listener below by plain single taps.
        sfAdapter.setClickType(BaseRecyclerAdapter.ClickType.CLICK);

        sfAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position indexes sfList, which loadSfList gave to the adapter, so the row
                // and the entry always match. The type is saved as a string under "type" and the
                // name under "SF_NAME", which the next initViews reads back for the label. The
                // same type then selects the branch in requestVersionUrls.
                int type = sfList.get(position).getType();
                String name = sfList.get(position).getName();
                SpUtils.putString(LoginActivity.this, "type", String.valueOf(type));
                SpUtils.putString(LoginActivity.this, "SF_NAME", name);
                sfNameView.setText(name);
                requestVersionUrls(String.valueOf(type));
            }
        });

        registerCode = SpUtils.getString(this, "register");
        // Both values are read once here and reused for every login attempt while the screen stays
        // open.
        deviceId = DeviceIdHelper.getDeviceId();
        // Fall back to a default register code when none is stored
        if (TextUtils.isEmpty(registerCode)) {
            registerCode = "123";
        }
    }

    @Override
    public void initData() {
        // Hides the base activity's top bar and makes the status bar white for this screen.
        setShowTopBar(false);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @OnClick(R.id.ivShowPassWord)
    public void onViewClicked() {
        // passwordVisible starts true, so the first tap takes the if branch. The flag and the
        // icon flip together on every tap.
        if (passwordVisible) {
            // HideReturnsTransformationMethod shows the typed characters plainly;
            // PasswordTransformationMethod on the other branch masks them again.
            edInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivShowPassWord.setBackground(getResources().getDrawable(R.drawable.login_ic_eye_press));
            passwordVisible = false;
        } else {
            ivShowPassWord.setBackground(getResources().getDrawable(R.drawable.login_ic_eye_normal));
            edInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = true;
        }

    }

    @Override
    public void showError(String msg) {
        // Any error the presenter reports is shown to the user as a toast message.
        showToast(msg);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccess(LoginInfoModel infoModel) {
        String token = infoModel.getData().getToken();
        // The "position" flag and the token are stored before HomeActivity starts, so they are
        // already saved when it runs.
        SpUtils.putValue(this, "position", infoModel.getData().isPosition());
        SpUtils.putString(this, "Token", token);
        Intent intent = new Intent(this, HomeActivity.class);
        if (!TextUtils.isEmpty(openUrl)) {
            intent.putExtra("openUrl", openUrl);
        }
        startActivity(intent);
        // A zero transition removes the switch animation; finish then drops the login screen from
        // the back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Plain GET with no parameters. Only onSuccess is handled here: it shows the list, hides
     * sfLayout and hands the received entries to the adapter.
     */
    public final void loadSfList(){
        OkGo.<CheckSfBean>get("https://user.backend.example/user/app/findAllApiConfig")
                .execute(new StringCallback<CheckSfBean>(CheckSfBean.class,this) {
                    @Override
                    public void onSuccess(Response<CheckSfBean> response) {
                        sfRecycler.setVisibility(View.VISIBLE);
                        sfLayout.setVisibility(View.GONE);
                        sfList = response.body().getData();
                        sfAdapter.setData(sfList);
                    }
                });
    }
}
