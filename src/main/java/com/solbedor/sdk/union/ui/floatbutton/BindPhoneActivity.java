/*
 * Shows a dialog-sized screen where the signed-in user binds a phone number to the account with an
 * SMS code. onCreate sizes the window from the screen and the SdkInfo orientation, then looks up
 * the views, shows the account name from UserManager and attaches the click handlers. The get-code
 * button checks the number, starts a 45-second lockout through countDown and asks UserAction for a
 * "bind" SMS; some failure codes end the lockout early through resetGetSMSCode. The send button
 * checks the number and code and calls bindTel, which on code 32 hands result 32 to the caller and
 * closes. The countdown timer is shared by these steps and cancelled in onDestroy.
 */
package com.solbedor.sdk.union.ui.floatbutton;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solbedor.sdk.union.account.UserAction;
import com.solbedor.sdk.union.account.UserInfo;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.ui.NoDoubleClickListener;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import org.json.JSONObject;

public class BindPhoneActivity extends Activity {

    private TextView tv_user_name;
    private Button btn_back;
    private Button btn_send;
    private Button btn_code;
    private EditText etx_phone_number;
    private EditText etx_code;

    /**
     * Holds this activity so the anonymous listeners and callbacks can use it for Toast and for
     * the UIManager ID lookups.
     */
    private Activity mActivity;
    /**
     * Created each time a code is requested, so it stays null until the first request, which is
     * why onDestroy checks it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(UIManager.getLayout(this, "yd_activity_account_bind_phone"));
        setRequestedOrientation(SdkInfo.getInstance().getOrientation());
        // Clears the decor view's padding so the layout gets the whole width and height set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();
        int orientation = SdkInfo.getInstance().getOrientation();
        // Portrait (7) keeps the full width and shrinks the height; any other value keeps the full
        // height and shrinks the width. Example: a 1080x1920 portrait screen gives a height of
        // 1920 / 1.5 = 1280.
        if(orientation == 7){ // 竖屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为屏幕宽度
            lp.height = (int) (height / 1.5);//高度设置为屏幕的2/3
        }else {
            // Example: a landscape screen 2400 wide gives a width of 2400 / 1.5 = 1600.
            lp.width = (int) (width / 1.5);//宽度设置为屏幕的2/3
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(lp);

        // Set before initView because the view lookups there resolve their IDs through mActivity.
        mActivity = this;
        initView();
        initData();
        initOnClick();
    }

    public void initView() {
        tv_user_name = (TextView) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_bind_phone_user_name"));
        btn_back = (Button) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_back"));
        btn_send = (Button) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_bind_phone_send"));
        btn_code = (Button) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_bind_phone_get_code"));
        etx_phone_number = (EditText) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_bind_phone_number"));
        etx_code = (EditText) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_bind_phone_code"));
    }

    /**
     * Must run after initView, which assigns tv_user_name, and needs UserManager to already hold
     * the logged-in user's info.
     */
    public void initData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        tv_user_name.setText("您的账号：" + userInfo.getUserName());
    }

    public void initOnClick() {
        btn_send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The first failing rule shows its toast: the number must be non-empty and exactly
                // 11 characters (only the length is checked here, not which characters), and the
                // code must be non-empty. Only when all three pass is bindTel called.
                if (TextUtils.isEmpty(etx_phone_number.getText())) {
                    Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (etx_phone_number.getText().length() != 11) {
                    Toast.makeText(mActivity, "手机号必须为11位", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etx_code.getText())) {
                    Toast.makeText(mActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    bindTel(etx_phone_number.getText().toString(), etx_code.getText().toString());
                }
            }
        });

        btn_code.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Same number rules as the send button, but no code is needed to request one.
                if (TextUtils.isEmpty(etx_phone_number.getText())) {
                    Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (etx_phone_number.getText().length() != 11) {
                    Toast.makeText(mActivity, "手机号必须为11位", Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSCode();
                }
            }
        });

        btn_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    private void sendSMSCode() {
        String telNumber = etx_phone_number.getText().toString();
        Log.i("ForgetPwdFragment, sendSMSCode telNumber: " + telNumber);

        // Starts the lockout before the request so the button can't be pressed again while
        // waiting, and so countDownTimer is set before any callback calls resetGetSMSCode.
        countDown();
        UserAction.getInstance().requestSMSCode(telNumber, "bind", new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.i("ForgetPwdFragment, sendSMSCode retCode: " + retCode + ", data: " + data);
                // Codes 21, 240 and 170 unlock the button at once and show the server's "msg" or a
                // fallback text; 22 shows success and leaves the countdown running; any other code
                // is ignored.
                switch (retCode) {
                    case 21:
                        resetGetSMSCode();
                        Toast.makeText(mActivity, data.optString("msg", "木有拿到验证码~"), Toast.LENGTH_SHORT).show();
                        break;
                    case 240:
                        resetGetSMSCode();
                        Toast.makeText(mActivity, data.optString("msg", "出错啦~"), Toast.LENGTH_SHORT).show();
                        break;
                    case 170:
                        resetGetSMSCode();
                        Toast.makeText(mActivity, data.optString("msg", "网络出错啦~"), Toast.LENGTH_SHORT).show();
                        break;
                    case 22:
                        Toast.makeText(mActivity, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        });
    }

    /**
     * Marked for a JavaScript bridge, so a WebView given this object could call it as well as the
     * send button.
     */
    @JavascriptInterface
    public void bindTel(String telNumber, String smsCode) {
        Log.i("bind tel, telNumber: " + telNumber);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        Log.i("userInfo: " + userInfo);
        // Binds against getUserName, the same name shown in tv_user_name.
        UserAction.getInstance().bindTel(userInfo.getUserName(), telNumber, smsCode, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.i("bindTel, retCode: " + retCode + ", data: " + data);

                // Only code 32 ends the screen, handing result code 32 to whoever started it; 240,
                // 170 and 33 show a long toast with the server's "msg" or a fallback, and other
                // codes do nothing.
                switch (retCode) {
                    case 240:
                        Toast.makeText(mActivity, data.optString("msg", "粗错啦~"), Toast.LENGTH_LONG).show();
                        break;
                    case 170:
                        Toast.makeText(mActivity, data.optString("msg", "网络出错了啊.."), Toast.LENGTH_LONG).show();
                        break;
                    case 32:
                        Toast.makeText(mActivity, data.optString("msg", "绑定手机成功"), Toast.LENGTH_LONG).show();
                        setResult(32);
                        finish();
                        break;
                    case 33:
                        Toast.makeText(mActivity, data.optString("msg", "绑定手机失败"), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Disables the get-code button and counts down 45 s in 1 s steps, putting the seconds left in
     * its label; when the count ends the button is re-enabled and labelled "重新发送".
     */
    private void countDown() {
        btn_code.setClickable(false);

        countDownTimer = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 44,800 ms left shows "44秒后重发".
                btn_code.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            public void onFinish() {
                btn_code.setClickable(true);
                btn_code.setText("重新发送");
            }
        }.start();
    }

    /**
     * Ends the lockout early. countDown must have run first, since countDownTimer is cancelled
     * here without a null check.
     */
    private void resetGetSMSCode() {
        countDownTimer.cancel();
        btn_code.setClickable(true);
        btn_code.setText("重新发送");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not keep updating btn_code after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
