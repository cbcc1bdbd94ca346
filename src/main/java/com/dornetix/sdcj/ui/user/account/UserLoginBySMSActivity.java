/*
 * Lets a user sign in with a phone number and an SMS captcha. A captcha can be requested by
 * tapping the send button or by accepting a dialog offered when the captcha field gains focus.
 * Both paths go through onStartSendSMSCaptcha, which checks the number, greys out the button,
 * starts the 30-second countdown and fires the request. The login button checks both fields and
 * calls loginBySMSCaptcha. On success it stores the returned UserInfo, closes the screen,
 * refreshes some profile fields and then posts a LoginBySMSCaptchaEvent, while onDestroy cancels
 * the countdown.
 */
package com.dornetix.sdcj.ui.user.account;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.LoginBySMSCaptchaEvent;
import com.dornetix.sdcj.bean.user.UserInfo;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.Const;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLoginBySMSActivity extends BaseFragmentActivity {

    @BindView(R.id.user_login_et_account) EditText user_login_et_account;
    /**
     * Its text is sent as the captcha argument of loginBySMSCaptcha, and gaining focus on it can
     * trigger the send-captcha dialog.
     */
    @BindView(R.id.user_login_et_password) EditText user_login_et_password;
    @BindView(R.id.tv_send_sms_captcha) TextView tv_send_sms_captcha;

    /**
     * Counts down 30 s in 1 s steps while the captcha button is disabled; onTick rewrites the
     * button label each second, and onFinish restores the label and re-enables the button.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(30_000, 1_000) {

        private String waitingTemplate = "%s重新获取";
        private String remainSecondTemplate = "(%d秒)";

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 29_980 ms left gives 29, which is formatted as
            // "(29秒)" and then placed into waitingTemplate.
            int remain = (int) (millisUntilFinished / 1000);
            String remainStr = String.format(Locale.getDefault(), remainSecondTemplate, remain);
            String waitingStr = String.format(Locale.getDefault(), waitingTemplate, remainStr);
            tv_send_sms_captcha.setText(waitingStr);
        }

        @Override
        public void onFinish() {
            tv_send_sms_captcha.setText("重新获取");
            enableCaptchaButton(tv_send_sms_captcha, true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.user_login_by_sms_activity;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("短信验证");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks, so the timer does not keep updating the captcha
        // button after the activity is destroyed.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    private void initView() {
        // When the captcha field gains focus and the phone number has the valid length, a confirm
        // dialog is shown whose positive button sends the captcha; an empty or wrong-length number
        // shows nothing. Unlike the register screen, this does not check whether a countdown has
        // already disabled the send button.
        user_login_et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String phoneNum = user_login_et_account.getText().toString();
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == Const.VALID_PHONE_NUMBER_LENGTH) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UserLoginBySMSActivity.this);
                        builder.setMessage("是否要为您发送验证码？").setNegativeButton("取消", null)
                                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onStartSendSMSCaptcha();
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        ViewUtils.highLightPositiveButton(dialog, getResources().getColor(R.color.red));
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_send_sms_captcha)
    public void onSendSMSCaptchaClick(View view) {
        onStartSendSMSCaptcha();
    }

    /**
     * Shared by the button click and the focus dialog. The button is disabled and the countdown
     * started before the request goes out, so it stays disabled for 30 s whatever the request's
     * outcome; an invalid number instead focuses the number field and shows an error there.
     */
    private void onStartSendSMSCaptcha() {
        String phoneNum = user_login_et_account.getText().toString();
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == Const.VALID_PHONE_NUMBER_LENGTH) {
            enableCaptchaButton(tv_send_sms_captcha, false);
            mCountDownTimer.start();
            sendSMSCaptcha(phoneNum);
        } else {
            user_login_et_account.requestFocus();
            user_login_et_account.setError(getString(R.string.invalid_phone_num));
        }
    }

    /**
     * Sets the enabled state together with the text color, black when enabled and gray when
     * disabled; a null view is ignored.
     */
    private void enableCaptchaButton(TextView tv, boolean enable) {
        if (tv != null) {
            if (enable) {
                tv.setEnabled(true);
                tv.setTextColor(tv.getResources().getColor(R.color.font_black));
            } else {
                tv.setEnabled(false);
                tv.setTextColor(tv.getResources().getColor(R.color.font_gray));
            }
        }
    }

    private void sendSMSCaptcha(String phoneNum) {
        // Runs asynchronously; a response shows the server's error_info as a toast only when
        // checkResult accepts it and the text is non-empty, and a transport failure shows the
        // generic network error.
        ApiServiceFactory.getUserApi().sendSMSCaptcha(phoneNum).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result)) {
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                ApiUtils.showNetError();
            }
        });
    }

    /**
     * The phone number is checked before the captcha, so only the first failing field gets focus
     * and an error message; if both pass, loginBySMSCaptcha runs.
     */
    @OnClick(R.id.user_login_ll_login)
    public void onLoginByAccountClick(View view) {
        String account = user_login_et_account.getText().toString();
        if (!TextUtils.isEmpty(account) && account.length() == Const.VALID_PHONE_NUMBER_LENGTH) {
            String password = user_login_et_password.getText().toString();
            if (TextUtils.isEmpty(password)) {
                user_login_et_password.requestFocus();
                user_login_et_password.setError(getString(R.string.invalid_sms_captcha));
            } else {
                loginBySMSCaptcha(account, password);
            }
        } else {
            user_login_et_account.requestFocus();
            user_login_et_account.setError(getString(R.string.invalid_phone_num));
        }
    }

    private void loginBySMSCaptcha(String phoneNum, String captcha) {
        // The progress dialog is hidden in both onResponse and onFailure, so it closes however the
        // call ends.
        showProgressDialog();
        ApiServiceFactory.getUserApi().userLoginBySMS(phoneNum, captcha).enqueue(new Callback<ApiResult<UserInfo>>() {
            @Override
            public void onResponse(Call<ApiResult<UserInfo>> call, Response<ApiResult<UserInfo>> response) {
                hideProgressDialog();
                ApiResult<UserInfo> result = ApiUtils.filterInvalidResponse(response);
                // Success needs a non-null result, isRequestSuccess() and a non-null UserInfo;
                // anything else just closes the dialog and leaves the screen open without a
                // message.
                if (result != null && result.isRequestSuccess()) {
                    UserInfo userInfo = result.getInfos();
                    if (userInfo != null) {
                        // Must be stored before onUserLoginBySMSCaptchaSuccess, which reads
                        // UserUtils.getUserId() for its follow-up request.
                        UserUtils.setUserInfo(userInfo);
                        user_login_et_account.setText("");
                        user_login_et_password.setText("");
                        onUserLoginBySMSCaptchaSuccess();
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
     * Finishes the activity at once, then fetches the profile for the stored user id and copies
     * six fields onto the cached UserInfo before saving it back, so the other cached values from
     * the login result are kept.
     */
    private void onUserLoginBySMSCaptchaSuccess() {
        finish();

        ApiServiceFactory.getUserApi().getUserInfo(UserUtils.getUserId()).enqueue(new Callback<ApiResult<UserInfo>>() {
            @Override
            public void onResponse(Call<ApiResult<UserInfo>> call, Response<ApiResult<UserInfo>> response) {
                ApiResult<UserInfo> result = ApiUtils.filterInvalidResponse(response);
                if (result != null && result.isRequestSuccess()) {
                    UserInfo userInfo = result.getInfos();
                    if (userInfo != null) {
                        UserInfo cachedUserInfo = UserUtils.getUserInfo();
                        if (cachedUserInfo != null) {
                            cachedUserInfo.setNickname(userInfo.getNickname());
                            cachedUserInfo.setPhoto(userInfo.getPhoto());
                            cachedUserInfo.setUsername(userInfo.getUsername());
                            cachedUserInfo.setDescription(userInfo.getDescription());
                            cachedUserInfo.setVip_info(userInfo.getVip_info());
                            cachedUserInfo.setSign_days(userInfo.getSign_days());
                            UserUtils.setUserInfo(cachedUserInfo);
                        }
                    }
                }
                // Posted for every response, including a rejected profile refresh, but not on a
                // network failure.
                EventBus.getDefault().post(new LoginBySMSCaptchaEvent());
            }

            @Override
            public void onFailure(Call<ApiResult<UserInfo>> call, Throwable t) {
                ApiUtils.showNetError();
            }
        });
    }
}
