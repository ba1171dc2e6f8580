/*
 * Drives a password reset screen in three server steps: requesting an SMS code for the phone
 * number, checking the entered code, then sending the new password. Each step is a UserAction call
 * whose callback switches on a numeric result code. Requesting a code starts a 45-second countdown
 * that locks the get-code button, and failures cancel it early. The OK button only goes ahead
 * after a code was reported sent and local checks pass. A successful reset shows a toast, restores
 * the button and goes back. The views and the timer are static fields, so each onCreateView
 * replaces the ones the listeners read.
 */
package com.solbedor.sdk.union.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solbedor.sdk.union.account.UserAction;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.util.Validator;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import org.json.JSONObject;

/**
 * 忘记密码界面
 */
public class ForgetPwdFragment extends BaseFragment{

    /**
     * Static, so these references outlive one fragment instance and are overwritten by each
     * onCreateView; the listeners below read them at click time.
     */
    private static Button btnBack;
    private  static Button btnOk;
    private static Button btnGetCode;
    private static EditText etxTelNum;
    private static EditText etxPassword;
    private static EditText etxVerifyCode;
    /**
     * Created by countDown on each code request and null until the first one, which is why the
     * back path and onDestroy check it.
     */
    private static CountDownTimer countDownTimer;

    /**
     * Set true only on result 22 and never cleared in this class, so after one successful send the
     * OK path stays open for this instance.
     */
    private boolean isSMSCodeSent = false;  // 验证码是否已成功通过平台发送

    /**
     * One listener instance serves all three buttons, so they share its 2-second guard: tapping OK
     * within 2 s of tapping get-code is ignored.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == btnBack.getId()) {
                // Stopping the countdown keeps its onTick and onFinish from rewriting the button
                // after leaving the screen.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                btnGetCode.setClickable(true);
                btnGetCode.setText("获取验证码");

                backPress.onBackPress();
            } else if (id == btnGetCode.getId()) {
                  String telNum = etxTelNum.getText().toString();
                  // An invalid number is rejected here, before any countdown starts or request is
                  // sent.
                  if (Validator.validatePhoneNum(telNum)) {
                       sendSMSCode();
                   } else {
                       Toast.makeText(activity, "手机号码是11位数字", Toast.LENGTH_SHORT).show();
                   }

            } else if (id == btnOk.getId()) {

                   // OK first checks the code on the server; checkSMSCode calls resetPassword only
                   // on result 24.
                   if (isSMSCodeSent) {
                       if (validateInput()) {
                           checkSMSCode();
                       }
                   } else {
                       Toast.makeText(activity, "请先获取验证码", Toast.LENGTH_SHORT).show();
                   }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(getResources().getIdentifier("iyd_fragment_forgetpwd",
                "layout", activity.getPackageName()), container, false);

        String packageName = activity.getPackageName();
        etxTelNum = (EditText) view.findViewById(getResources().getIdentifier("yd_jh_forgetpwd_edit_text_tel", "id", packageName));
        etxPassword = (EditText) view.findViewById(getResources().getIdentifier("yd_jh_forgetpwd_edit_text_new_password", "id", packageName));
        etxVerifyCode = (EditText) view.findViewById(getResources().getIdentifier("yd_jh_forgetpwd_edit_text_verify_code", "id", packageName));

        btnGetCode = (Button) view.findViewById(getResources().getIdentifier("yd_jh_forgetpwd_btn_verify_code", "id", packageName));
        btnOk = (Button) view.findViewById(getResources().getIdentifier("yd_jh_forgetpwd_btn_ok", "id", packageName));
        btnBack = (Button) view.findViewById(getResources().getIdentifier("yd_jh_forgetpwd_btn_back", "id", packageName));

        // Blur checks only warn with a toast; they do not block later actions.
        etxTelNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {  // 失去焦点 时
                    String telNum = etxTelNum.getText().toString();
                    if (!Validator.validatePhoneNum(telNum)) {
                        Toast.makeText(activity, "手机号码是11位数字", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        etxVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {  // 失去焦点 时
                    String verifyCode = etxVerifyCode.getText().toString();
                    if (verifyCode == null || verifyCode.isEmpty() || !Validator.validateSMSCode(verifyCode.trim())) {
                        Toast.makeText(activity, "验证码不对~", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        etxVerifyCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the code field calls resetPassword directly, without the checkSMSCode
                // round trip that the OK button makes.
                if (actionId == EditorInfo.IME_ACTION_DONE) {   // 点击了回车
                    if (isSMSCodeSent) {
                        if (validateInput()) {
                            resetPassword();
                        }
                    }
                }
                return false;
            }
        });

        etxPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the password field requests an SMS code when the number is valid;
                // returning false lets default Done handling continue, while returning true
                // consumes every other action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {   // 点击了回车
                    String telNum = etxTelNum.getText().toString();
                    if (Validator.validatePhoneNum(telNum)) {
                        sendSMSCode();
                    }
                    return false;
                }
                return true;  // 点击其它键无效
            }
        });

        btnBack.setOnClickListener(noDoubleClickListener);
        btnGetCode.setOnClickListener(noDoubleClickListener);
        btnOk.setOnClickListener(noDoubleClickListener);
        return view;
    }

    /**
     * Checks run in order and stop at the first failure with its own toast, all on trimmed values;
     * e.g. password "abc12" (length 5) fails the 6–20 length check before the character check
     * runs.
     */
    private boolean validateInput(){
        String telNum = etxTelNum.getText().toString().trim();
        String password = etxPassword.getText().toString().trim();
        String verifyCode = etxVerifyCode.getText().toString().trim();

        if (!Validator.validatePhoneNum(telNum)) {
            Toast.makeText(activity, "手机号码有误", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (password.length() < 6 || password.length() > 20){
            Toast.makeText(activity, "密码 必须为6-20位", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!Validator.validatePassword(password)){
            Toast.makeText(activity, "密码包含非法字符~", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!Validator.validateSMSCode(verifyCode)){
            Toast.makeText(activity, "验证码不对啊~", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    // 开始获取验证码倒计时
    private void countDown(){
        // The button is disabled before the request goes out, so repeated taps cannot start
        // overlapping timers while it counts.
        btnGetCode.setClickable(false);
        // 45000 ms in total with a 1000 ms tick; the label shows whole seconds by truncating
        // division, e.g. 30500 ms left gives 30.
        countDownTimer = new CountDownTimer(45 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }
            @Override
            public void onFinish() {
                btnGetCode.setClickable(true);
                btnGetCode.setText("重新发送");
            }
        }.start();
    }

    // 获取验证码计时停止
    private void resetGetSMSCode() {
        // Needs countDown to have run first; sendSMSCode always calls countDown before the
        // request, so the timer exists when a failure callback arrives.
        countDownTimer.cancel();
        btnGetCode.setClickable(true);
        btnGetCode.setText("重新发送");
    }

    // 发送SMS  验证码给平台
    private void sendSMSCode(){
        final String telNumber = etxTelNum.getText().toString();
        Log.i("ForgetPwdFragment, sendSMSCode telNumber: " + telNumber);
        // The countdown starts before the server replies; a result code not listed below leaves it
        // running and isSMSCodeSent unchanged.
        countDown();
        UserAction.getInstance().requestSMSCode(telNumber, "reset", new ICallback() {
            @Override
            public void onFinished(int code, JSONObject resultObj) {
                Log.i("ForgetPwdFragment, sendSMSCode retCode: " + code + ", data: " + resultObj);

                // 22 marks the code as sent; 21, 170 and 240 end the countdown early and show the
                // server's msg or a fallback text.
                switch (code) {
                    case 22: // 验证码，系统【已】发送
                        Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        isSMSCodeSent = true;
                        break;
                    case 21:   // 没有拿到验证码
                        resetGetSMSCode();
                        Toast.makeText(activity, resultObj.optString("msg", "没有拿到验证码"), Toast.LENGTH_SHORT).show();
                        break;
                    case 170:
                        resetGetSMSCode();
                        Toast.makeText(activity, resultObj.optString("msg", "网络出错啦"), Toast.LENGTH_SHORT).show();
                        break;
                    case 240:  // 获取验证码失败
                        resetGetSMSCode();
                        Toast.makeText(activity, resultObj.optString("msg", "出错啦"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    // 校验SMS  验证码
    private void checkSMSCode(){
        final String telNumber = etxTelNum.getText().toString();
        final String smsCode = etxVerifyCode.getText().toString();
        Log.i("ForgetPwdFragment, checkSMSCode, telNumber: " + telNumber + ", smsCode: " + smsCode);

        // Sends the untrimmed field texts, while resetPassword sends trimmed ones.
        UserAction.getInstance().validateSMSCode(telNumber, smsCode, new ICallback() {
            @Override
            public void onFinished(int code, JSONObject resultObj) {
                Log.i("ForgetPwdFragment, checkSMSCode retCode: " + code + ", data: " + resultObj);
                // Only 24 goes on to resetPassword; the other listed codes just show a toast, and
                // unlisted codes do nothing.
                switch (code) {
                    case 24:  // 验证码正确，重置密码
                        resetPassword();
                        break;

                    case 23:  // 验证码不正确，请重新输入
                        Toast.makeText(activity, resultObj.optString("msg", "验证码不对啊~"), Toast.LENGTH_SHORT).show();
                        break;

                    case 170:
                        Toast.makeText(activity, resultObj.optString("msg", "网络出错啦~"), Toast.LENGTH_SHORT).show();
                        break;

                    case 240:
                        Toast.makeText(activity, resultObj.optString("msg", "出错啦~"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    // 重置密码
    private void resetPassword() {
        final String telNumber = etxTelNum.getText().toString().trim();
        final String smsCode = etxVerifyCode.getText().toString().trim();
        final String password = etxPassword.getText().toString().trim();
        // The value returned by UserAction.generatePassword, not the typed text, is sent to the
        // server and passed on to autoLogin.
        final String md5password = UserAction.getInstance().generatePassword(password);

        Log.i("ForgetPwdFragment, resetPassword telNumber: " + telNumber);

        UserAction.getInstance().resetPassword(telNumber, smsCode, md5password, new ICallback() {
            @Override
            public void onFinished(int code, JSONObject resultObj) {
                Log.i("ForgetPwdFragment, resetPassword retCode: " + code + ", data: " + resultObj);

                // Only 26 leaves the screen; the error codes keep the user here with the input
                // intact.
                switch (code) {
                    case 26:      // 重置密码成功
                        autoLogin(telNumber, md5password);
                        break;
                    case 25:    // 重置密码出错
                          Toast.makeText(activity, resultObj.optString("msg", "重置密码粗错啦~"), Toast.LENGTH_SHORT).show();
                         break;
                    case 170:
                           Toast.makeText(activity, resultObj.optString("msg", "网络出错啦~"), Toast.LENGTH_SHORT).show();
                          break;
                    case 240:          // 重置密码失败
                          Toast.makeText(activity, resultObj.optString("msg", "出错啦~"), Toast.LENGTH_SHORT).show();
                          break;
                 }
            }
        });
    }

    // 重置密码成功，提示后返回上一页
    private void autoLogin(String telNumber, String password) {
        Log.i("after resetPassword, autoLogin. telNumber: " + telNumber);
        // No login request is made here: it shows a toast, resets the timer and the get-code
        // button as the back button does, then goes back.
        Toast.makeText(activity, "修改密码成功，请使用新密码登录", Toast.LENGTH_SHORT).show();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        btnGetCode.setClickable(true);
        btnGetCode.setText("获取验证码");

        backPress.onBackPress();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps ticks from touching the static button after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
