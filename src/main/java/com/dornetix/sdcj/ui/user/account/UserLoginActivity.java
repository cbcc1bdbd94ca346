/*
 * Lets a user sign in with an account and password, or through Wechat, QQ or Weibo via ShareSDK.
 * It also reacts to SMS-login and registration events that other screens post over EventBus.
 * Account login checks both fields and then posts the credentials to the user API. Third-party
 * login first gets an id and nickname from the platform, then posts them with the device utdid.
 * Each successful path stores the returned UserInfo through UserUtils and ends in
 * onUserLoginSuccess, which closes the screen, binds push, refreshes profile fields from the
 * server and announces the change.
 */
package com.dornetix.sdcj.ui.user.account;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.LoginActivityFinishEvent;
import com.dornetix.sdcj.bean.event.LoginBySMSCaptchaEvent;
import com.dornetix.sdcj.bean.event.SwitchToMessageTabEvent;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.event.UserRegisterSuccessEvent;
import com.dornetix.sdcj.bean.user.UserInfo;
import com.dornetix.sdcj.push.JPushUtils;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;
import com.ta.utdid2.device.UTDevice;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen; event subscription lasts from onLayoutCreated until onDestroy.
 */
public class UserLoginActivity extends BaseFragmentActivity {
    /**
     * Whichever of the two text fields last gained focus; it stays null until one has been
     * focused, and onLoginByAccountClick uses it to close the soft keyboard.
     */
    private EditText mCurrentEditText;
    /**
     * When true, a SwitchToMessageTabEvent is posted right after the UserChangeEvent once the
     * post-login profile request answers.
     */
    private boolean mNeedSwitchToMessageTab;
    @BindView(R.id.user_login_et_account)
    EditText user_login_et_account;
    @BindView(R.id.user_login_et_password)
    EditText user_login_et_password;
    @BindView(R.id.cb_password_visibility)
    CheckBox cb_password_visibility;

    @Override
    public int getLayoutId() {
        return R.layout.user_login_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onLayoutCreated.
        EventUtils.unregister(this);
        // Posted on every destroy, whether the user logged in or simply left the screen.
        EventBus.getDefault().post(new LoginActivityFinishEvent());
    }

    @Override
    public void onLayoutCreated() {
        setTitle("登录");
        initData();
        initView();
        // Registration comes after the views are wired, so the event handlers that call
        // onUserLoginSuccess only run on a set-up screen.
        EventUtils.register(this);
    }

    /**
     * Launches without the message-tab extra, so mNeedSwitchToMessageTab stays false.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The SMS screen posts this after its own login has stored the user; this screen then runs the
     * shared success path on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginBySMSCaptchaEvent event) {
        if (event != null) {
            onUserLoginSuccess();
        }
    }

    private void initData() {
        // A missing extra counts as false.
        mNeedSwitchToMessageTab = getIntent().getBooleanExtra("EXTRA_SWITCH_TO_MESSAGE_TAB", false);
    }

    private void initView() {
        user_login_et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCurrentEditText = user_login_et_account;
                }
            }
        });
        user_login_et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCurrentEditText = user_login_et_password;
                }
            }
        });

        cb_password_visibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                user_login_et_password.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of any existing text.
                String password = user_login_et_password.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    user_login_et_password.setSelection(password.length());
                }
            }
        });
    }

    @OnClick(R.id.tv_reset_password)
    public void onResetPasswordClick(View view) {
        if (view != null) {
            startActivity(new Intent(view.getContext(), UserResetPasswordActivity.class));
        }
    }

    @OnClick(R.id.user_login_ll_login)
    public void onLoginByAccountClick(View view) {
        // Null until a field has had focus, in which case there is no keyboard to close.
        if (mCurrentEditText != null) {
            ViewUtils.closeSoftKeyboard(mCurrentEditText);
        }
        String account = user_login_et_account.getText().toString();
        // The account is checked first; when it is empty the password is not examined, so each
        // click flags at most one field. Only empty text is rejected, so whitespace passes through
        // to the server.
        if (TextUtils.isEmpty(account)) {
            user_login_et_account.requestFocus();
            user_login_et_account.setError(getString(R.string.invalid_account));
        } else {
            String password = user_login_et_password.getText().toString();
            if (TextUtils.isEmpty(password)) {
                user_login_et_password.requestFocus();
                user_login_et_password.setError(getString(R.string.invalid_password));
            } else {
                loginByAccount(account, password);
            }
        }
    }

    private void loginByAccount(String account, String password) {
        // Both callbacks below hide this dialog again.
        showProgressDialog();
        ApiServiceFactory.getUserApi().userLoginByAccount(account, password).enqueue(new Callback<ApiResult<UserInfo>>() {
            @Override
            public void onResponse(Call<ApiResult<UserInfo>> call, Response<ApiResult<UserInfo>> response) {
                hideProgressDialog();
                // A null result, a failed request or a missing UserInfo leaves both fields filled
                // and does nothing more here.
                ApiResult<UserInfo> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    UserInfo userInfo = result.getInfos();
                    if (userInfo != null) {
                        UserUtils.setUserInfo(userInfo);
                        // Fields are cleared only once the user is stored, just before moving on.
                        user_login_et_account.setText("");
                        user_login_et_password.setText("");
                        onUserLoginSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<UserInfo>> call, Throwable t) {
                hideProgressDialog();
                ApiUtils.showNetError();
            }
        });
    }

    /**
     * The Wechat bar and the Wechat icon below start the same flow.
     */
    @OnClick(R.id.ll_login_by_wechat)
    public void onLoginByWechatBarClick(View view) {
        if (view != null) {
            authByThirdParty(ThirdParty.WECHAT);
        }
    }

    @OnClick(R.id.iv_login_by_wechat)
    public void onLoginByWechatClick(View view) {
        if (view != null) {
            authByThirdParty(ThirdParty.WECHAT);
        }
    }

    @OnClick(R.id.iv_login_by_qq)
    public void onLoginByQQClick(View view) {
        if (view != null) {
            authByThirdParty(ThirdParty.QQ);
        }
    }

    @OnClick(R.id.iv_login_by_weibo)
    public void onLoginByWeiboClick(View view) {
        if (view != null) {
            authByThirdParty(ThirdParty.WEIBO);
        }
    }

    /**
     * The progress dialog stays up until the platform answers. Each outcome hides it: completion
     * hands over to loginByThirdParty, an error shows the throwable's message, and cancel shows
     * nothing.
     */
    private void authByThirdParty(@NonNull final ThirdParty thirdParty) {
        showProgressDialog();
        Platform platform = thirdParty.getPlatform();
        // A still valid Weibo authorization is reused without showing the auth page again
        if (ThirdParty.WEIBO.equals(thirdParty) && platform.isAuthValid()) {
            PlatformDb platDB = platform.getDb();
            String unionId = platDB.getUserId();
            String nickName = platDB.getUserName();
            // Device id sent alongside the platform identity.
            String utdid = UTDevice.getUtdid(this);
            // Hidden before loginByThirdParty shows its own dialog, so only one is up at a time.
            hideProgressDialog();
            loginByThirdParty(unionId, thirdParty.getApiName(), nickName, utdid);
        } else {
            // Each callback below hands its UI work to runOnUiThread rather than touching views
            // directly.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(final Platform platform, int i, HashMap<String, Object> map) {
                    Logger.w("login", "onComplete:" + platform);
                    // Wechat keeps the unionid and nickname from the profile map. Weibo replaces
                    // both with PlatformDb values. QQ replaces only the id and keeps the map's
                    // nickname.
                    String unionId = (String) map.get("unionid");
                    String nickName = (String) map.get("nickname");
                    if (ThirdParty.WEIBO.equals(thirdParty)) {
                        PlatformDb platDB = platform.getDb();
                        unionId = platDB.getUserId();
                        nickName = platDB.getUserName();
                    }
                    if (ThirdParty.QQ.equals(thirdParty)) {
                        unionId = platform.getDb().getUserId();
                    }
                    // Final copies so the Runnable can capture the values.
                    final String id = unionId;
                    final String name = nickName;
                    final String utdid = UTDevice.getUtdid(UserLoginActivity.this);
                    Logger.w("login", "map:" + map);
                    Logger.w("login", "unionId: " + unionId + " nickName:" + nickName + " utdid:" + utdid);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            loginByThirdParty(id, thirdParty.getApiName(), name, utdid);
                        }
                    });
                }

                @Override
                public void onError(Platform platform, int i, final Throwable throwable) {
                    Logger.w("login", "onError:" + platform + "throwable:" + throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            // Shows the throwable's message as a toast.
                            ViewUtils.showToast(throwable.getMessage());
                        }
                    });
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Logger.w("login", "onCancel:" + platform);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cancelling only removes the dialog; no message is shown.
                            hideProgressDialog();
                        }
                    });
                }
            });
            // Starts the platform's authorization and user lookup; results arrive through the
            // listener set just above.
            platform.showUser(null);
        }
    }

    /**
     * The single end point for all four login routes: account, third party, the SMS event and the
     * registration event.
     */
    private void onUserLoginSuccess() {
        // Finishing first still lets the request below go out. Its callback runs after the screen
        // is closing and reads mNeedSwitchToMessageTab from this instance.
        finish();
        JPushUtils.bind();
        // Uses the id that UserUtils already holds, so every caller must have stored the user
        // before getting here.
        ApiServiceFactory.getUserApi().getUserInfo(UserUtils.getUserId()).enqueue(new Callback<ApiResult<UserInfo>>() {
            @Override
            public void onResponse(Call<ApiResult<UserInfo>> call, Response<ApiResult<UserInfo>> response) {
                ApiResult<UserInfo> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    UserInfo userInfo = result.getInfos();
                    if (userInfo != null) {
                        // Six profile fields are copied into the stored record instead of
                        // replacing it, so every other stored field is kept. If nothing is stored,
                        // nothing is saved.
                        UserInfo existInfo = UserUtils.getUserInfo();
                        if (existInfo != null) {
                            existInfo.setNickname(userInfo.getNickname());
                            existInfo.setPhoto(userInfo.getPhoto());
                            existInfo.setUsername(userInfo.getUsername());
                            existInfo.setDescription(userInfo.getDescription());
                            existInfo.setVip_info(userInfo.getVip_info());
                            existInfo.setSign_days(userInfo.getSign_days());
                            UserUtils.setUserInfo(existInfo);
                        }
                    }
                }
                // Posted after any response, even an invalid one, but not on a network failure.
                EventBus.getDefault().post(new UserChangeEvent());
                if (mNeedSwitchToMessageTab) {
                    EventBus.getDefault().post(new SwitchToMessageTabEvent());
                }
            }

            @Override
            public void onFailure(Call<ApiResult<UserInfo>> call, Throwable t) {
                ApiUtils.showNetError();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRegisterSuccessEvent event) {
        if (event != null) {
            onUserLoginSuccess();
        }
    }

    @OnClick(R.id.tv_login_by_sms)
    public void onLoginBySMSClick(View view) {
        if (view != null) {
            startActivity(new Intent(view.getContext(), UserLoginBySMSActivity.class));
        }
    }

    public void onComingSoon(View view) {
        LibToast.show(R.string.coming_soon);
    }

    /**
     * platform is the enum's apiName, for example "Weibo", not the ShareSDK platform name.
     */
    private void loginByThirdParty(String unionId, String platform, String nickName, String utdid) {
        showProgressDialog();
        ApiServiceFactory.getUserApi().userLoginByThirdParty(unionId, platform, nickName, utdid)
                .enqueue(new Callback<ApiResult<UserInfo>>() {
                    @Override
                    public void onResponse(Call<ApiResult<UserInfo>> call, Response<ApiResult<UserInfo>> response) {
                        hideProgressDialog();
                        ApiResult<UserInfo> result = ApiUtils.filterInvalidResponse(response);
                        if (result != null && result.isRequestSuccess()) {
                            UserInfo userInfo = result.getInfos();
                            if (userInfo != null) {
                                // Stores the user before onUserLoginSuccess, which reads the user
                                // id back from UserUtils.
                                UserUtils.setUserInfo(userInfo);
                                onUserLoginSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<UserInfo>> call, Throwable t) {
                        Logger.w("login", "t:" + t);
                        hideProgressDialog();
                        ApiUtils.showNetError();
                    }
                });
    }

    @OnClick(R.id.tv_user_register)
    public void onUserRegisterClick(View view) {
        if (view != null) {
            startActivity(new Intent(view.getContext(), UserRegisterActivity.class));
        }
    }

    /**
     * Each constant pairs the name sent to the server with its ShareSDK platform. For example,
     * WEIBO sends "Weibo" and uses the platform registered under SinaWeibo.NAME.
     */
    private enum ThirdParty {
        WECHAT(("Wechat"), Wechat.NAME), QQ("QQ", cn.sharesdk.tencent.qq.QQ.NAME), WEIBO("Weibo", SinaWeibo.NAME);
        String apiName;
        Platform platform;

        ThirdParty(String apiName, String platform) {
            this.apiName = apiName;
            // Looked up once, when the enum is first used, and the same Platform object is reused
            // for every later login attempt.
            this.platform = ShareSDK.getPlatform(platform);
        }

        public String getApiName() {
            return apiName;
        }

        public Platform getPlatform() {
            return platform;
        }
    }
}
