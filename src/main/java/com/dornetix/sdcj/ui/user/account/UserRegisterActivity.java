/*
 * Registers a new account from a phone number, an SMS captcha and a password. Every edit to the
 * three inputs and every change of the agreement checkbox re-runs checkInput, which enables the
 * finish button only when all inputs pass, so onFinishRegisterClick sends them without checking
 * again. Sending a captcha goes through onStartSendSMSCaptcha, which checks the number, disables
 * the send button, starts the 30-second countdown and fires the request. A successful registration
 * stores the returned UserInfo, closes the screen and posts a UserRegisterSuccessEvent, while
 * onDestroy cancels the countdown.
 */
package com.dornetix.sdcj.ui.user.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.UserRegisterSuccessEvent;
import com.dornetix.sdcj.bean.user.UserInfo;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.ui.web.WebActivity;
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

public class UserRegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.et_account) EditText et_account;
    @BindView(R.id.tv_send_sms_captcha) TextView tv_send_sms_captcha;
    @BindView(R.id.et_sms_captcha) EditText et_sms_captcha;
    @BindView(R.id.et_password) EditText et_password;
    @BindView(R.id.cb_password_visibility) CheckBox cb_password_visibility;
    @BindView(R.id.cb_user_agreement) CheckBox cb_user_agreement;
    /**
     * Its enabled state is set only by checkInput; until the first edit or agreement change it
     * keeps whatever state the layout gives it.
     */
    @BindView(R.id.tv_finish_register) TextView tv_finish_register;

    /**
     * Counts down 30 s in 1 s steps while the send button is disabled; onTick rewrites the label
     * each second and onFinish restores it and re-enables the button.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(30_000, 1_000) {

        private String waitingTemplate = "%s重新获取";
        private String remainSecondTemplate = "(%d秒)";

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 14_600 ms left gives 14, formatted as "(14秒)"
            // inside waitingTemplate.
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
    public int getLayoutId()
    {
        return R.layout.user_register_activity;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("注册");
        initView();
    }

    @OnClick(R.id.tv_send_sms_captcha)
    public void onSendSMSCaptchaClick(View view) {
        onStartSendSMSCaptcha();
    }

    private void initView() {
        // Each of the three text watchers re-runs checkInput once a change has been applied, so
        // the finish button follows every keystroke.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                UserRegisterActivity.this.checkInput();
            }
        });
        et_sms_captcha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The isEnabled() check keeps the dialog from appearing while a countdown has the
                // send button disabled; the number must also have the valid length.
                if (hasFocus && tv_send_sms_captcha.isEnabled()) {
                    String phoneNum = et_account.getText().toString();
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == Const.VALID_PHONE_NUMBER_LENGTH) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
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
        et_sms_captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                UserRegisterActivity.this.checkInput();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                UserRegisterActivity.this.checkInput();
            }
        });
        cb_password_visibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, unchecked masks it again.
                et_password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance(): PasswordTransformationMethod.getInstance());
                String password = et_password.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    // Puts the cursor back at the end of the text after the transformation
                    // changes; skipped when the field is empty.
                    et_password.setSelection(password.length());
                }
            }
        });
    }

    /**
     * Disables the button first and re-enables it only when every condition holds: a number of
     * valid length, a non-empty captcha, a non-empty password and a checked agreement box. E.g. a
     * valid number and captcha with an empty password leaves the button disabled.
     */
    private void checkInput() {
        tv_finish_register.setEnabled(false);

        String phoneNum = et_account.getText().toString();
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == Const.VALID_PHONE_NUMBER_LENGTH) {
            String captcha = et_sms_captcha.getText().toString();
            if (!TextUtils.isEmpty(captcha)) {
                String password = et_password.getText().toString();
                if (!TextUtils.isEmpty(password) && cb_user_agreement.isChecked()) {
                    tv_finish_register.setEnabled(true);
                }
            }
        }
    }

    /**
     * Used by the send button and the focus dialog; the button is disabled and the countdown
     * started before the request, so a failed send still waits 30 s, and an invalid number instead
     * focuses the number field with an error.
     */
    private void onStartSendSMSCaptcha() {
        String phoneNum = et_account.getText().toString();
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == Const.VALID_PHONE_NUMBER_LENGTH) {
            enableCaptchaButton(tv_send_sms_captcha, false);
            mCountDownTimer.start();
            sendSMSCaptcha(phoneNum);
        } else {
            et_account.requestFocus();
            et_account.setError(getString(R.string.invalid_phone_num));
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
        // Runs asynchronously; error_info is toasted only when checkResult accepts the result and
        // the text is non-empty, while a transport failure shows the generic network error.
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
     * Bound through the annotation rather than in initView, so toggling the agreement box also
     * re-runs checkInput.
     */
    @OnCheckedChanged(R.id.cb_user_agreement)
    public void onUserAgreementCheckChanged(CompoundButton button, boolean checked) {
        checkInput();
    }

    @OnClick(R.id.tv_user_agreement)
    public void onUserAgreementClick(View view) {
        if (view != null) {
            Intent intent = new Intent(view.getContext(), WebActivity.class);
            // The page URL is built by getAbsoluteUrl from a relative path, and the title is
            // passed as an extra for WebActivity.
            intent.setData(Uri.parse(ApiServiceFactory.getAbsoluteUrl("/privacy/privacy_deep.html")));
            intent.putExtra("EXTRA_ACTIVITY_TITLE", "用户协议和隐私政策");
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_finish_register)
    public void onFinishRegisterClick(View view) {
        if (view != null) {
            userRegisterByPhoneNum(et_account.getText().toString(), et_sms_captcha.getText().toString(), et_password.getText().toString());
        }
    }

    private void userRegisterByPhoneNum(String phoneNum, String captcha, String password) {
        showProgressDialog();
        ApiServiceFactory.getUserApi().userRegisterByPhoneNum(phoneNum, captcha, password).enqueue(new Callback<ApiResult<UserInfo>>() {
            @Override
            public void onResponse(Call<ApiResult<UserInfo>> call, Response<ApiResult<UserInfo>> response) {
                hideProgressDialog();
                ApiResult<UserInfo> result = ApiUtils.filterInvalidResponse(response);
                // On a result accepted by checkResult, any non-empty error_info is toasted first,
                // success or not; only a non-null UserInfo is then stored and leads to
                // onRegisterSuccess, otherwise the screen stays open.
                if (ApiUtils.checkResult(result)) {
                    String msg = result.getError_info();
                    if (!TextUtils.isEmpty(msg)) {
                        LibToast.show(msg);
                    }

                    UserInfo userInfo = result.getInfos();
                    if (userInfo != null) {
                        UserUtils.setUserInfo(userInfo);
                        onRegisterSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<UserInfo>> call, Throwable t) {
                // The dialog is also hidden on failure, so it never outlives the call.
                hideProgressDialog();
                ApiUtils.showNetError();
            }
        });
    }

    /**
     * Closes the screen and then notifies subscribers through the default EventBus.
     */
    private void onRegisterSuccess() {
        finish();
        EventBus.getDefault().post(new UserRegisterSuccessEvent());
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not touch the send button after the activity is
        // destroyed.
        mCountDownTimer.cancel();
        super.onDestroy();
    }
}
