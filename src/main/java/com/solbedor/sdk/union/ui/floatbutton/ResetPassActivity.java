/*
 * Shows a dialog-sized screen where the signed-in user changes the account password. onCreate
 * sizes the window from the screen and orientation, reads an optional "pass" extra, then looks up
 * the views, shows the account name and attaches the click handlers. The send button runs a chain
 * of length, equality and Validator checks. unionChangePassword then converts both passwords with
 * UserAction.generatePassword and sends them for the real user name. On code 26 it stores the new
 * password through UserManager, returns it to the caller in the "new" extra with result 26, and
 * closes.
 */
package com.solbedor.sdk.union.ui.floatbutton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserAction;
import com.solbedor.sdk.union.account.UserInfo;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.ui.NoDoubleClickListener;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.util.Validator;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import org.json.JSONObject;

public class ResetPassActivity extends Activity {

    private TextView tv_user_name;
    private Button btn_back;
    private Button btn_send;
    private EditText etx_old_pass;
    private EditText etx_new_pass;
    private EditText etx_new_pass_two;

    private Activity mActivity;
    /**
     * Starts empty and stays empty when the activity is launched without extras.
     */
    private String oldPass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(UIManager.getLayout(this, "yd_activity_account_reset_pass"));
        setRequestedOrientation(SdkInfo.getInstance().getOrientation());
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();
        int orientation = SdkInfo.getInstance().getOrientation();
        // Portrait (7) keeps the full width and shrinks the height; any other value keeps the full
        // height and shrinks the width. Example: a 1080x1920 portrait screen gives a height of
        // 1920 / 1.5 = 1280.
        if (orientation == 7) { // 竖屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为屏幕宽度
            lp.height = (int) (height / 1.5);//高度设置为屏幕的2/3
        } else {
            lp.width = (int) (width / 1.5);//宽度设置为屏幕的2/3
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(lp);


        mActivity = this;
        //获取传入的老密码
        Bundle bundle = getIntent().getExtras();
        // Any caller that passes extras must include "pass", since its value is converted with
        // toString.
        if (bundle != null) {
            oldPass = bundle.get("pass").toString();
        }

        initView();
        initData();
        initOnClick();
    }

    public void initView() {
        tv_user_name = (TextView) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_reset_pass_user_name"));
        btn_back = (Button) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_back"));
        btn_send = (Button) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_reset_pass_send"));
        etx_old_pass = (EditText) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_reset_pass_old_pass"));
        etx_new_pass = (EditText) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_reset_pass_new_pass"));
        etx_new_pass_two = (EditText) findViewById(UIManager.getID(mActivity, "yd_float_btn_account_reset_pass_new_pass_two"));
    }

    public void initData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        tv_user_name.setText("您的账号：" + userInfo.getUserName());
    }

    public void initOnClick() {
        btn_send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The rules run in order and the first failure shows its toast: old and new must
                // be non-empty, both 6 to 20 characters long and different from each other, and
                // new must match the confirmation. Example: old "abc123" with new "abc123" stops
                // at the "must differ" rule. The confirmation field has no empty check of its own;
                // an empty confirmation fails the match rule instead.
                if (TextUtils.isEmpty(etx_old_pass.getText()) || TextUtils.isEmpty(etx_new_pass.getText())) {
                    Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (etx_old_pass.getText().length() < 6 || etx_new_pass.getText().length() < 6 || etx_old_pass.getText().length() > 20 || etx_new_pass.getText().length() > 20) {
                    Toast.makeText(mActivity, "密码 长度 必须为6-20位", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(etx_old_pass.getText(), etx_new_pass.getText())) {
                    Toast.makeText(mActivity, "新密码和旧密码不能相同", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.equals(etx_new_pass.getText(), etx_new_pass_two.getText())) {
                    Toast.makeText(mActivity, "输入的两次密码不一致", Toast.LENGTH_SHORT).show();
                } else if (etx_old_pass.getText().length() >= 6 && etx_new_pass.getText().length() >= 6) {//老密码和新密码都>=6
                    //校验新老密码的格式
                    if (validateInput()) {
                        unionChangePassword(etx_old_pass.getText().toString(), etx_new_pass.getText().toString());
                    }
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

    @JavascriptInterface
    public void unionChangePassword(String currentPassword, String newPassword) {
        Log.i("unionChangePassword");
        final UserInfo userInfo = UserManager.getInstance().getUserInfo();
        Log.i("userInfo: " + userInfo);
        // The server receives only the values from generatePassword; the plaintext newPassword is
        // kept for the local store and for the result intent.
        final String currentPasswordHex = UserAction.getInstance().generatePassword(currentPassword);
        final String newPasswordHex = UserAction.getInstance().generatePassword(newPassword);
        // Uses getRealUserName, not the getUserName value shown in tv_user_name.
        UserAction.getInstance().unionResetPassword(userInfo.getRealUserName(), currentPasswordHex, newPasswordHex, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.i("unionChangePassword, retCode: " + retCode + ", data: " + data);
                // Toasts use the SDK init context, so they do not depend on this activity, which
                // finishes right after code 26. Codes 240, 170 and 25 only show the server's "msg"
                // or a fallback, and other codes are ignored.
                switch (retCode) {
                    case 240:
                        Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "粗错鸟~"), Toast.LENGTH_LONG).show();
                        break;
                    case 26:
                        Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "修改密码成功"), Toast.LENGTH_LONG).show();
                        // Writes the converted value into the current UserInfo, then persists that
                        // UserInfo together with the plaintext password through storeUserInfo.
                        UserInfo userInfo = UserManager.getInstance().getUserInfo();
                        userInfo.setPassword(newPasswordHex);
                        //更新userInfo中存储的新密码
                        UserManager.getInstance().storeUserInfo(UnionSDK.getInstance().getInitContext(), userInfo, newPassword);
                        Intent intent = new Intent();
                        // The caller receives result code 26 and the plaintext new password under
                        // "new".
                        intent.putExtra("new", newPassword);
                        setResult(26, intent);
                        finish();
                        break;
                    case 170:
                        Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "网络出错了啊.."), Toast.LENGTH_LONG).show();
                        break;
                    case 25:
                        Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "修改密码失败"), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Shows a toast and returns false at the first problem: either field blank after trimming,
     * then the old password failing its Validator check, then the new one failing
     * validatePassword. Whitespace-only input such as six spaces passes the earlier length rules
     * but is caught here.
     */
    private boolean validateInput() {
        String oldPass = etx_old_pass.getText().toString();
        String newPass = etx_new_pass.getText().toString();
        if (oldPass != null && !oldPass.trim().isEmpty() && newPass != null && !newPass.trim().isEmpty()) {
            if (!Validator.validateUserName(oldPass)) {
                Toast.makeText(mActivity, "旧密码有误或包含非法字符~", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!Validator.validatePassword(newPass)) {
                Toast.makeText(mActivity, "新密码有误或包含非法字符~", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(mActivity, "密码不能为空~", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
