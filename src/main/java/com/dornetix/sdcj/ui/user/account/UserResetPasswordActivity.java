/*
 * Lets a user reset a password by phone number: it requests an SMS captcha, then sends the number,
 * captcha and new password to the user API and closes on a result. A captcha can be requested from
 * the send button, or from a dialog shown when the captcha field gains focus. Both paths go
 * through onStartSendSMSCaptcha, which validates the number, disables the button and starts a
 * 30-second countdown that re-enables it. The binding assigns the views before any handler runs,
 * and onDestroy cancels the countdown.
 */
package com.dornetix.sdcj.ui.user.account;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.Const;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserResetPasswordActivity extends BaseFragmentActivity {
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_sms_captcha)
    EditText et_sms_captcha;
    @BindView(R.id.tv_send_sms_captcha)
    TextView tv_send_sms_captcha;
    @BindView(R.id.et_password)
    EditText et_password;

    @Override
    public int getLayoutId() {
        return R.layout.user_reset_password_activity;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("修改密码");
    }

    @OnFocusChange(R.id.et_sms_captcha)
    public void onCaptchaInputFocusChanged(View view, boolean hasFocus) {
        // The isEnabled check keeps the prompt from appearing while the countdown runs, because
        // the button stays disabled for that whole time.
        if (hasFocus && tv_send_sms_captcha.isEnabled()) {
            String phoneNum = et_account.getText().toString();
            // The prompt appears only for a number of exactly Const.VALID_PHONE_NUMBER_LENGTH
            // characters. Otherwise focusing the field does nothing.
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == Const.VALID_PHONE_NUMBER_LENGTH) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage("是否要为您发送验证码？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onStartSendSMSCaptcha();
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                // This runs after show() because an AlertDialog's buttons only exist once the
                // dialog is shown.
                ViewUtils.highLightPositiveButton(dialog, getResources().getColor(R.color.red));
            }
        }
    }

    @OnClick(R.id.tv_send_sms_captcha)
    public void onSendSMSCaptchaClick(View view) {
        onStartSendSMSCaptcha();
    }

    /**
     * The timer counts down 30000 ms, calls onTick about every 1000 ms, and then calls onFinish.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(1000 * 30, 1000) {
        private String waitingTemplate = "%s重新获取";
        private String remainSecondTemplate = "(%d秒)";

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 29400 ms left gives remain 29 and the template is
            // filled with "(29秒)".
            int remain = (int) (millisUntilFinished / 1000);
            String remainStr = String.format(Locale.getDefault(), remainSecondTemplate, remain);
            String waitingStr = String.format(Locale.getDefault(), waitingTemplate, remainStr);
            tv_send_sms_captcha.setText(waitingStr);
        }

        @Override
        public void onFinish() {
            // Only onFinish puts the button back to enabled, so the button stays disabled for the
            // full 30 seconds even if the request fails.
            tv_send_sms_captcha.setText("重新获取");
            enableCaptchaButton(tv_send_sms_captcha, true);
        }
    };

    private void onStartSendSMSCaptcha() {
        String phoneNum = et_account.getText().toString();
        // On failure the account field gets focus and an error instead, and no timer or request
        // starts.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == Const.VALID_PHONE_NUMBER_LENGTH) {
            // The button is disabled before start() so it cannot be tapped again while the timer
            // runs.
            enableCaptchaButton(tv_send_sms_captcha, false);
            mCountDownTimer.start();
            sendSMSCaptcha(phoneNum);
        } else {
            et_account.requestFocus();
            et_account.setError(getString(R.string.invalid_phone_num));
        }
    }

    /**
     * A null tv is ignored. Otherwise the enabled state and the text color change together, black
     * when enabled and gray when disabled.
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
        ApiServiceFactory.getUserApi()
                .sendSMSCaptcha(phoneNum)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        // The server's error_info is toasted only when ApiUtils.checkResult
                        // accepts the filtered result and the text is non-empty. Nothing else on
                        // the screen changes.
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

    @OnCheckedChanged(R.id.cb_password_visibility)
    public void onPasswordVisibilityChecked(CompoundButton button, boolean checked) {
        // Checked shows the password as plain text, and unchecked masks it.
        et_password.setTransformationMethod(checked ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        String password = et_password.getText().toString();
        // Swapping the transformation can move the cursor, so it is put back at the end, for
        // example to 6 for "abc123". An empty field is skipped.
        if (!TextUtils.isEmpty(password)) {
            et_password.setSelection(password.length());
        }
    }

    @OnClick(R.id.ll_reset_password)
    public void onResetPasswordClick(View view) {
        // Fields are checked in the order account, captcha, password. The first invalid one gets
        // focus and an error, and no request is sent.
        String account = et_account.getText().toString();
        if (TextUtils.isEmpty(account) || account.length() != Const.VALID_PHONE_NUMBER_LENGTH) {
            et_account.requestFocus();
            et_account.setError(getString(R.string.invalid_phone_num));
            return;
        }

        String captcha = et_sms_captcha.getText().toString();
        // The captcha and the password only need to be non-empty; their content is not checked
        // here.
        if (TextUtils.isEmpty(captcha)) {
            et_sms_captcha.requestFocus();
            et_sms_captcha.setError(getString(R.string.invalid_sms_captcha));
            return;
        }

        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(password)) {
            et_password.requestFocus();
            et_password.setError(getString(R.string.invalid_password));
            return;
        }

        resetPassword(account, captcha, password);
    }

    private void resetPassword(String phoneNum, String captcha, String password) {
        showProgressDialog();

        ApiServiceFactory.getUserApi()
                .resetPassword(phoneNum, captcha, password)
                .enqueue(new Callback<ApiResult<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                        hideProgressDialog();
                        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response, true);
                        // Any non-null result counts as done: its message is toasted if present
                        // and the screen closes. A null result leaves the screen open with the
                        // entered values.
                        if (result != null) {
                            String msg = result.getError_info();
                            if (!TextUtils.isEmpty(msg)) {
                                LibToast.show(msg);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                        // Failure hides the dialog, shows a network error and keeps the entered values.
                        hideProgressDialog();
                        ApiUtils.showNetError();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from writing to the captcha button after
        // destruction.
        mCountDownTimer.cancel();
        super.onDestroy();
    }
}
