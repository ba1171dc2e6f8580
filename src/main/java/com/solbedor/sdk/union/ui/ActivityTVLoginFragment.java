/*
 * Shows a login screen with four panes: a QR code, a phone number with an SMS code, and an account
 * form that switches between login and registration. Every server call builds a JSON body from the
 * app key, channel, device data, platform flag and a millisecond timestamp. It signs that body
 * with an MD5 over chosen fields plus RSA_PASS, posts it through OkHttpUtils and treats "ret" == 1
 * as success. A successful phone, visitor or account reply goes through LoginMaintainActivity and
 * then into the static loginHandler. loginHandler stores the token and user, reports to the login
 * callback, CPS plugin and floating menu, and finishes the activity. The QR path is different:
 * showWxLoginQr starts PollingLoginWechat, and the poll results come back through the static
 * handler. That handler uses the static mActivity and the static QR views, so onAttach and
 * onCreateView must have run before any poll message arrives.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserInfo;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.DeviceInfo;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.plugin.CpsSDKPlugin;
import com.solbedor.sdk.union.ui.floatwidget.FloatButtonView;
import com.solbedor.sdk.union.ui.floatwidget.FloatWindowSmallView;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.ui.view.YdImageView;
import com.solbedor.sdk.union.util.AntiAddiction;
import com.solbedor.sdk.union.util.FuncUtils;
import com.solbedor.sdk.union.util.GsonUtil;
import com.solbedor.sdk.union.util.LocalRealnameAuth;
import com.solbedor.sdk.union.util.PollingLoginWechat;
import com.talsaro.sdkpubliclib.UserParameter;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.api.Constants;
import com.talsaro.sdkpubliclib.cps.CPSSDKInterface;
import com.talsaro.sdkpubliclib.cps.CPSType;
import com.talsaro.sdkpubliclib.cps.LoginParameter;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose panes are all inflated together; showHome, phoneCallback and accountCallback pick
 * which one is visible by toggling the visibility of yd_linearLayout1, yd_login_phonelayout and
 * yd_login_accountlayout.
 */
public class ActivityTVLoginFragment extends  BaseFragment {

    /**
     * Values of Message.what that the static handler switches on. WXLOGIN_CONTINUE and
     * WXLOGIN_UPDATE_PASS set PollingLoginWechat.click to true; WXLOGIN_UPDATE_SUCCESS and
     * WXLOGIN_FAIL set it to false.
     */
    public static final int WXLOGIN_CONTINUE= 0;//保持并继续刷新二维码
    public static final int WXLOGIN_UPDATE_SUCCESS= 1; //扫码并成功登录
    public static final int WXLOGIN_UPDATE_PASS = 2; //扫码被拒绝
    public static final int WXLOGIN_FAIL = 3; //二维码过期

    /**
     * Secret appended as the last piece of every MD5 signature string in this class; the server
     * must build the same string in the same order, or the sign will not match.
     */
    private static final String RSA_PASS = "YOUR_SIGN_SECRET";//接口签名密钥

    /**
     * Throttle for SMS code requests: 0 allows a request, it becomes 1 only after the server
     * accepts one, and it returns to 0 when the 60-second countdown finishes.
     */
    private Integer codeNumber = 0;

    /**
     * Static so that the static handler, loginHandler and showSignUpPrompt can reach it; whichever
     * of onAttach or setmActivity ran last decides which activity they use.
     */
    private static Activity mActivity;
    /**
     * True while the home pane is showing; showHome sets it, and the phone and account pane
     * listeners clear it.
     */
    public Boolean hasShowHome = true;

    private LinearLayout yd_linearLayout1,yd_login_accountlayout,yd_login_phonelayout,yd_login_accountlayout_input3;
    private ImageView yd_login_visitor,yd_login_phone,yd_login_phone_backico,yd_login_account_backico,yd_login_account_index;
    private EditText yd_login_phone_edit,yd_login_code_edit;
    private EditText yd_login_account,yd_login_password,yd_login_password2;
    private TextView yd_login_pwdshow;
    private TextView yd_login_phone_msg1,yd_login_account_msg2,yd_login_phone_codeview;
    private TextView yd_login_p_gologin,yd_login_p_yhxy,yd_login_p_yszc;
    private TextView yd_login_a_gophone,yd_login_a_gologin,yd_login_a_gofind,yd_login_a_goreg,yd_login_a_yhxy,yd_login_a_yszc;
    private TextView yd_login_accountlayout_title;
    private Button yd_login_phone_submit,yd_login_account_submit,yd_login_account_regist;
    private CheckBox yd_login_a_checkbox,yd_login_p_checkbox;

    /**
     * True means the account pane is in login mode and false means registration mode;
     * changModeAccount reads it to lay out the pane, and accountStrChange saves typed text only
     * while it is true.
     */
    private boolean modeLogin = true;

    /**
     * Static so the static handler and the QR request callback can update the image; it always
     * refers to the view from the most recent onCreateView.
     */
    public static YdImageView yd_tvlogin_qrimg;//扫码登录二维码图片
    private TextView yd_tvlogin_qrimg_text;//扫码登录文案
    /**
     * Static message line under the QR code; the handler writes the expiry text here on
     * WXLOGIN_FAIL, and a fresh QR response clears it.
     */
    public static TextView yd_tvlogin_qrimg_msg;//扫码登录下方消息
    /**
     * Static QR container; its click reloads the QR code, and the handler makes it focusable once
     * the code has expired.
     */
    private static RelativeLayout yd_tvlogin_qrimg_box;

    /**
     * Set to 62 by showHome, 60 by phoneCallback and 61 by accountCallback; it is separate from
     * the string login type passed to loginHandler.
     */
    private int typeLogin = 62;

    /**
     * Set only through setHAndW and copied onto the root view's layout params in onCreateView;
     * both stay 0 if setHAndW was not called first.
     */
    private int height;
    private int width;

    /**
     * Last account text typed in login mode. It starts from the stored preference and is put back
     * into the field whenever changModeAccount switches to login mode.
     */
    private String account_savestr = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored in the static field before any view exists, so the callbacks and the handler have
        // an activity to use for toasts and finish().
        mActivity = activity;
        // Marks the login UI as shown; the static handler drops every poll message while this flag
        // is false.
        ActivityContainer.setLoginUIStatus(true);//标记登录框已显示
    }

    /**
     * Replaces the static activity that the handler and loginHandler use for toasts, finish() and
     * preferences.
     */
    public static void setmActivity(Activity data_mActivity){
        mActivity = data_mActivity;
    }

    /**
     * Builds the view, looks up each widget by resource name, wires the listeners, and finally
     * requests the first QR code.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and most view ids are looked up by name at runtime through getIdentifier, so
        // the package name of the host activity is needed here.
        String packageName2 = activity.getPackageName();

        View view =  inflater.inflate(getResources().getIdentifier("iyd_fragment_tv_login", "layout", packageName2),container, false);

        // The cast expects the container to hand out FrameLayout.LayoutParams; with a null
        // container getLayoutParams returns null, and with no setHAndW call the size becomes 0 x
        // 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);

        // Login result callback used by the onError paths of account login and registration, which
        // report code 1 with a null body.
        callback = ActivityContainer.getLoginCallback();

        yd_login_visitor = view.findViewById(UIManager.getID(mActivity,"yd_login_visitor"));
        yd_login_visitor.setOnClickListener(visitorCallback);
        // The visitor entry gets its listener but starts hidden, so visitorCallback only runs if
        // something makes this view visible.
        yd_login_visitor.setVisibility(View.GONE);
        yd_login_phone = view.findViewById(UIManager.getID(mActivity,"yd_login_phone"));
        yd_login_phone.setOnClickListener(phoneCallback);

        //扫码登录
        yd_tvlogin_qrimg = (YdImageView)view.findViewById(UIManager.getID(mActivity,"yd_tvlogin_qrimg"));
        yd_tvlogin_qrimg_msg = (TextView) view.findViewById(getResources().getIdentifier("yd_tvlogin_qrimg_msg", "id", packageName2));
        yd_tvlogin_qrimg_msg.setText("");
        yd_tvlogin_qrimg_box = (RelativeLayout)view.findViewById(UIManager.getID(mActivity,"yd_tvlogin_qrimg_box"));//二维码主容器
        // Clicking the QR container asks for a new code and image; after an expiry message this is
        // how the user reloads it.
        yd_tvlogin_qrimg_box.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showWxLoginQr();//加载二维码
            }
        });
        yd_tvlogin_qrimg_text = (TextView) view.findViewById(getResources().getIdentifier("yd_tvlogin_qrimg_text", "id", packageName2));
        // The caption text comes from the SDK string constants rather than from a layout resource.
        yd_tvlogin_qrimg_text.setText(Constants.SDK_String.TVLOGIN_QRIMG_TEXT());



        yd_linearLayout1 = view.findViewById(UIManager.getID(mActivity,"yd_linearLayout1"));
        yd_login_phonelayout = view.findViewById(UIManager.getID(mActivity,"yd_login_phonelayout"));
        yd_login_phone_edit = view.findViewById(getResources().getIdentifier("yd_login_phone_edit", "id", packageName2));
        yd_login_code_edit = view.findViewById(getResources().getIdentifier("yd_login_code_edit", "id", packageName2));
        yd_login_phone_codeview = view.findViewById(getResources().getIdentifier("yd_login_phone_codeview", "id", packageName2));
        // Tapping the code view requests an SMS code, subject to the codeNumber throttle.
        yd_login_phone_codeview.setOnClickListener(codeCallback);
        yd_login_phone_submit = view.findViewById(getResources().getIdentifier("yd_login_phone_submit", "id", packageName2));
        yd_login_phone_submit.setOnClickListener(phoneSubmitCallback);
        yd_login_phone_backico = view.findViewById(getResources().getIdentifier("yd_login_phone_backico", "id", packageName2));
        yd_login_phone_backico.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showHome();
            }
        });
        yd_login_phone_msg1 = view.findViewById(getResources().getIdentifier("yd_login_phone_msg1", "id", packageName2));


        yd_login_account_backico = view.findViewById(getResources().getIdentifier("yd_login_account_backico", "id", packageName2));
        // The back arrow, password toggle, submit and register views are null-checked because the
        // layout may not contain them; the other views are used without a check.
        if(yd_login_account_backico!=null){
            yd_login_account_backico.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // In registration mode the back arrow returns to account login mode; only from
                    // login mode does it go back to the home pane.
                    if(!modeLogin){
                        modeLogin = true;
                        changModeAccount();
                    }else{
                        showHome();
                    }
                }
            });
        }

        yd_login_account_index = view.findViewById(UIManager.getID(mActivity,"yd_login_account_index"));
        yd_login_account_index.setOnClickListener(accountCallback);
        // Sets the same phone listener a second time; the second call replaces the first with the
        // same object.
        yd_login_phone.setOnClickListener(phoneCallback);

        yd_login_accountlayout = view.findViewById(UIManager.getID(mActivity,"yd_login_accountlayout"));
        yd_login_accountlayout_input3 = view.findViewById(UIManager.getID(mActivity,"yd_login_accountlayout_input3"));
        yd_login_account = view.findViewById(getResources().getIdentifier("yd_login_account", "id", packageName2));

        // The saved account is read before the text watcher is attached; the field itself gets
        // this value only when changModeAccount runs in login mode.
        account_savestr = this.getAccountNumber();
        yd_login_account.addTextChangedListener(accountStrChange);

        yd_login_password = view.findViewById(getResources().getIdentifier("yd_login_password", "id", packageName2));
        yd_login_pwdshow = view.findViewById(getResources().getIdentifier("yd_login_pwdshow", "id", packageName2));
        yd_login_account_msg2 = view.findViewById(getResources().getIdentifier("yd_login_account_msg2", "id", packageName2));
        if(yd_login_pwdshow!=null){
            yd_login_pwdshow.setOnClickListener(pwdshowCallback);
        }

        yd_login_account_submit = view.findViewById(getResources().getIdentifier("yd_login_account_submit", "id", packageName2));
        if(yd_login_account_submit!=null){
            yd_login_account_submit.setOnClickListener(accountSubmitCallback);
        }
        yd_login_account_regist = view.findViewById(getResources().getIdentifier("yd_login_account_regist", "id", packageName2));
        if(yd_login_account_regist!=null){
            yd_login_account_regist.setOnClickListener(accountRegistCallback);
        }

        yd_login_accountlayout_title = view.findViewById(getResources().getIdentifier("yd_login_accountlayout_title", "id", packageName2));

        yd_login_a_yhxy = view.findViewById(getResources().getIdentifier("yd_login_a_yhxy", "id", packageName2));
        yd_login_a_yhxy.setOnClickListener(ysUrl2Listener);//用户协议
        yd_login_a_yszc = view.findViewById(getResources().getIdentifier("yd_login_a_yszc", "id", packageName2));
        yd_login_a_yszc.setOnClickListener(ysUrl3Listener);//隐私政策
        yd_login_a_gophone = view.findViewById(getResources().getIdentifier("yd_login_a_gophone", "id", packageName2));
        yd_login_a_gologin = view.findViewById(getResources().getIdentifier("yd_login_a_gologin", "id", packageName2));
        yd_login_a_goreg = view.findViewById(getResources().getIdentifier("yd_login_a_goreg", "id", packageName2));
        yd_login_a_gofind = view.findViewById(getResources().getIdentifier("yd_login_a_gofind", "id", packageName2));
        yd_login_a_checkbox = view.findViewById(getResources().getIdentifier("yd_login_a_checkbox", "id", packageName2));

        // Wires the links inside the account pane: phone login, back to login, to registration,
        // and password recovery.
        yd_login_a_gophone.setOnClickListener(phoneCallback);//账号=》手机登录
        yd_login_a_gologin.setOnClickListener(accountReg2LogCallback);//注册=》登录
        yd_login_a_goreg.setOnClickListener(accountLog2RegCallback);//登录=》注册
        yd_login_a_gofind.setOnClickListener(gofindCallback);//登录=》忘记密码


         // Each newly built view starts with the account pane in login mode.
         modeLogin = true;


        yd_login_p_checkbox = view.findViewById(getResources().getIdentifier("yd_login_p_checkbox", "id", packageName2));
        yd_login_p_yhxy = view.findViewById(getResources().getIdentifier("yd_login_p_yhxy", "id", packageName2));
        yd_login_p_yhxy.setOnClickListener(ysUrl2Listener);//用户协议
        yd_login_p_yszc = view.findViewById(getResources().getIdentifier("yd_login_p_yszc", "id", packageName2));
        yd_login_p_yszc.setOnClickListener(ysUrl3Listener);//隐私政策
        yd_login_p_gologin = view.findViewById(getResources().getIdentifier("yd_login_p_gologin", "id", packageName2));
        // The "go to account" link in the phone pane reuses accountCallback, which also forces
        // login mode.
        yd_login_p_gologin.setOnClickListener(accountCallback);

        // The QR code is requested as soon as the view is built, so polling starts no matter which
        // pane the user later opens.
        showWxLoginQr();//加载二维码

        return view;
    }

    /**
     * Must be called before onCreateView, which reads these values once to size the root view.
     */
    public void setHAndW(int h , int w){
        this.height = h;
        this.width = w;
    }

    /**
     * 加载二维码
     */
    private void showWxLoginQr(){
        try{

            Log.d("TALSARO","加载刷新二维码");

            String appId;
            String channelId;
            String imei;
            String sdkVersion;
            int platform;
            Long time ;
            String sign;

            String code;

            JSONObject itemRequest = new JSONObject();
            // An 8-character random code generated on the device; it is sent in the request and
            // then handed to the poller, which ties the poll to the QR just shown.
            code = FuncUtils.getRandStr(8);
            try{
                time = System.currentTimeMillis();
                appId = SdkInfo.getInstance().getAppKey();
                channelId = SDKManager.getInstance().getChannelId();
                imei = DeviceInfo.getInstance(mActivity).getIMEI();
                sdkVersion = SDKManager.getInstance().getSdkVersion();
                // Platform flag sent to the server: 1 when SDKManager reports running on TV,
                // otherwise 2.
                platform = SDKManager.getInstance().isRunInTV() ? 1 : 2;
                itemRequest.put("appId",appId);
                itemRequest.put("channelId",channelId);
                itemRequest.put("device", SDKManager.getInstance().getDevices());
                itemRequest.put("time",time);
                itemRequest.put("platform",platform);
                itemRequest.put("deviceId", imei);
                itemRequest.put("sdkVersion", sdkVersion);
                itemRequest.put("code",code);
                // The sign is the MD5 of imei + appId + channelId + time + secret. The Long time
                // is appended as its decimal digits, so imei "A", appId "B", channelId "C" and
                // time 5 give "ABC5" followed by the secret.
                sign = Cryptography.md5(imei+appId+channelId+time + RSA_PASS);
                itemRequest.put("sign",sign);
            }catch (JSONException e){
                e.printStackTrace();
            }

            OkHttpUtils
                    .postString()
                    .url(COMMON_URL.API_LOGIN_QR)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(itemRequest.toString())
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id)
                        {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(String response, int id)
                        {
                            try
                            {
                                JSONObject resobj = new JSONObject(response);
                                // "content" holds a JSON string that is parsed a second time to
                                // reach qrCodeUrl and time.
                                if(resobj.getInt("ret")==1){
                                    JSONObject dataobj = new JSONObject(resobj.getString("content"));

                                    String qrCodeUrl = dataobj.getString("qrCodeUrl");
                                    // getString throws when "qrCodeUrl" or "time" is missing; the
                                    // outer catch then skips both the image update and the start
                                    // of polling.
                                    String content = dataobj.getString("time");

                                    yd_tvlogin_qrimg.setImageURL(qrCodeUrl);//加载二维码图
                                    // Clears any earlier expiry message, because a new QR is now
                                    // showing.
                                    yd_tvlogin_qrimg_msg.setText("");

                                    PollingLoginWechat pollingLoginWechat = PollingLoginWechat.getInstance();
                                    // Each successful refresh starts polling with the new code;
                                    // the results come back through the static handler.
                                    pollingLoginWechat.pollingLogin(code);
                                }else{
                                    // When ret is not 1, the server's message is shown as a toast
                                    // and no polling starts.
                                    String msg = resobj.getString("message");
                                    Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Returns to the home pane, hides the phone and account panes and moves focus to the phone
     * entry.
     */
    public void showHome()
    {
        Log.d("TALSARO","showHome()");
        hasShowHome = true;
        // Sets the shown flag again so that QR poll messages keep being handled while the home
        // pane is up.
        ActivityContainer.setLoginUIStatus(true);//登录框仍显示
        yd_linearLayout1.setVisibility(View.VISIBLE);
        yd_login_phonelayout.setVisibility(View.GONE);
        yd_login_accountlayout.setVisibility(View.GONE);
        yd_login_phone.setFocusable(true);
        yd_login_phone.requestFocus();
        typeLogin = 62;
    }

    /**
     * Shows the phone pane and focuses the phone number field.
     */
    NoDoubleClickListener phoneCallback=new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            Log.d("TALSARO","选择手机登录");
            hasShowHome = false;
            yd_linearLayout1.setVisibility(View.GONE);
            yd_login_phonelayout.setVisibility(View.VISIBLE);
            yd_login_accountlayout.setVisibility(View.GONE);
            yd_login_phone_edit.setFocusable(true);
            yd_login_phone_edit.requestFocus();
            typeLogin = 60;
        }
    };
    /**
     * Shows the account pane and always resets it to login mode, which restores the saved account
     * and clears the password.
     */
    NoDoubleClickListener accountCallback=new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            Log.d("TALSARO","选择账号登录");
            hasShowHome = false;
            yd_linearLayout1.setVisibility(View.GONE);
            yd_login_phonelayout.setVisibility(View.GONE);
            yd_login_accountlayout.setVisibility(View.VISIBLE);
            yd_login_accountlayout.setFocusable(true);
            modeLogin = true;
            changModeAccount();
            typeLogin = 61;
        }
    };

    /**
     * Switches the account pane to registration; changModeAccount clears both fields and shows the
     * password in plain text.
     */
    NoDoubleClickListener accountLog2RegCallback=new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            Log.d("TALSARO","切换到注册模块");
            modeLogin = false;
            changModeAccount();
        }
    };
    /**
     * Switches the account pane back to login mode, which puts the saved account back into the
     * field.
     */
    NoDoubleClickListener accountReg2LogCallback=new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            Log.d("TALSARO","切换到账号登录模块");
            modeLogin = true;
            changModeAccount();
        }
    };

    /**
     * Opens the password recovery action through ActivityContainer and leaves this fragment as it
     * is.
     */
    NoDoubleClickListener gofindCallback=new NoDoubleClickListener()//忘记密码=》忘记密码模块
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            Log.d("TALSARO","忘记密码模块");
            ActivityContainer.invokeAction(BaseFragment.activity, ActionType.LOGIN_FINDPWD, null,null);
        }
    };

    /**
     * Lays out the account pane for the current modeLogin, so callers must set modeLogin before
     * calling. In login mode it shows submit, register and forgot links and refills the account.
     * In registration mode it shows only the register button and makes the password visible.
     */
    private void changModeAccount(){
        if(modeLogin){
            Log.d("TALSARO","登录模式");
            yd_login_account_submit.setVisibility(View.VISIBLE);//登录
            yd_login_account_regist.setVisibility(View.GONE);//注册
            yd_login_a_goreg.setVisibility(View.VISIBLE);//登录=》注册
            yd_login_a_gofind.setVisibility(View.VISIBLE);//登录=》忘记密码
            yd_login_accountlayout_title.setText("账号登录");
            // setText fires accountStrChange; modeLogin is already true here, so the watcher
            // writes back the same value into account_savestr.
            yd_login_account.setText(account_savestr);
        }else{
            Log.d("TALSARO","注册模式");
            yd_login_account_submit.setVisibility(View.GONE);//登录
            yd_login_account_regist.setVisibility(View.VISIBLE);//注册
            yd_login_a_goreg.setVisibility(View.GONE);//登录=》注册
            yd_login_a_gofind.setVisibility(View.GONE);//登录=》忘记密码
            // Switching back to login mode does not reset this input type; only pwdshowCallback
            // toggles it back.
            yd_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            yd_login_pwdshow.setText("隐藏");
            yd_login_accountlayout_title.setText("账号注册");
            // This clear also fires the watcher, but modeLogin is false, so the remembered login
            // account is kept.
            yd_login_account.setText("");
        }
        // The password is cleared on every mode switch, so a password typed for login is never
        // carried into registration or back.
        yd_login_password.setText("");
        yd_login_account.setFocusable(true);
        yd_login_account.requestFocus();
    }

    /**
     * Requests an SMS code for the typed phone number and, after the server accepts, locks the
     * button behind a 60-second countdown.
     */
    NoDoubleClickListener codeCallback=new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            if(codeNumber==0){
                try
                {
                    JSONObject itemRequest = new JSONObject();
                    Long time=System.currentTimeMillis();
                    String phone = yd_login_phone_edit.getText().toString();

                    // Anything shorter than 11 characters returns silently, with no toast; longer
                    // input is sent without further checks.
                    if(phone==null || phone.equals("") || phone.length() < 11){
                        yd_login_phone_edit.setFocusable(true);
                        return;
                    }
                    // The SMS request is signed with phone + time + secret only; no app or device
                    // fields are part of it.
                    String sign = Cryptography.md5(phone+time+ RSA_PASS);
                    itemRequest.put("phone", phone);
                    itemRequest.put("time", time);
                    itemRequest.put("sign", sign);

                    OkHttpUtils
                            .postString()
                            .url(COMMON_URL.API_VERIFY_CODE)
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .content(itemRequest.toString())
                            .build()
                            .execute(new StringCallback()
                            {
                                @Override
                                public void onError(Call call, Exception e, int id)
                                {
                                    e.printStackTrace();
                                    Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResponse(String response, int id)
                                {
                                    try
                                    {
                                        Gson gson = new Gson();
                                        Log.d("API_LOGIN", gson.toJson(response));
                                        JSONObject resobj = new JSONObject(response);
                                        if(resobj.getInt("ret")==1){
                                            // The lock is set only after the server accepts, so a
                                            // failed or rejected request leaves the button usable
                                            // at once.
                                            codeNumber=1;

                                            //倒计时
                                            new CountDownTimer(60000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    yd_login_phone_codeview.setText(millisUntilFinished / 1000+"秒");
                                                }
                                                @Override
                                                public void onFinish() {
                                                    codeNumber=0;
                                                    yd_login_phone_codeview.setText("重获验证码");
                                                }
                                            }.start();
                                        }else{
                                            String msg = resobj.getString("message");
                                            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }else{
                // Any tap while codeNumber is 1, during the countdown, only shows this toast.
                Toast.makeText(mActivity, "请勿频繁获取验证码", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * 手机登录
     */
    NoDoubleClickListener phoneSubmitCallback=new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            hideKeyboard(v);
            yd_login_phone_submit.findFocus();
            String phoneStr = yd_login_phone_edit.getText().toString();
            // A value that fails FuncUtils.isPhoneLegal is treated like an empty one and gets the
            // same prompt.
            if(phoneStr==null || phoneStr.equals("") || !FuncUtils.isPhoneLegal(phoneStr))
            {
                Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_LONG).show();
                yd_login_phone_edit.findFocus();
                return;
            }

            String codeStr = yd_login_code_edit.getText().toString();
            if(codeStr==null || codeStr.equals(""))
            {
                Toast.makeText(mActivity, "请输入短信验证码", Toast.LENGTH_LONG).show();
                yd_login_code_edit.findFocus();
                return;
            }

            // Login is refused until the user agreement checkbox in the phone pane is checked.
            if(!yd_login_p_checkbox.isChecked())
            {
                Toast.makeText(mActivity, "继续游戏前，需要您阅读并同意《用户协议》及《隐私政策》", Toast.LENGTH_SHORT).show();
                return;
            }

            String appId;
            String channelId;
            String imei;
            String sdkVersion;
            int platform;
            Long time ;
            String sign;
            JSONObject itemRequest = new JSONObject();
            try{
                appId = SdkInfo.getInstance().getAppKey();
                channelId = SDKManager.getInstance().getChannelId();
                imei = DeviceInfo.getInstance(mActivity).getIMEI();
                sdkVersion = SDKManager.getInstance().getSdkVersion();
                platform = SDKManager.getInstance().isRunInTV() ? 1 : 2;
                time = System.currentTimeMillis();
                itemRequest.put("phone",phoneStr);
                itemRequest.put("captcha",codeStr);
                itemRequest.put("appId",appId);
                itemRequest.put("channelId",channelId);
                itemRequest.put("device", SDKManager.getInstance().getDevices());
                itemRequest.put("time",time);
                itemRequest.put("platform",platform);
                itemRequest.put("deviceId", imei);
                itemRequest.put("sdkVersion", sdkVersion);
                // The phone login sign is MD5 of phone + captcha + imei + appId + channelId + time
                // + secret; the order must match the server.
                sign = Cryptography.md5(phoneStr+codeStr+imei+appId+channelId+time + RSA_PASS);
                itemRequest.put("sign",sign);
            }catch (JSONException e){
                e.printStackTrace();
            }

            try{

                OkHttpUtils
                        .postString()
                        .url(COMMON_URL.API_LOGIN_PHONE)
                        .mediaType(MediaType.parse("application/json; charset=utf-8;"))
                        .content(itemRequest.toString())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                e.printStackTrace();
                                Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                try {
                                    JSONObject resobj = new JSONObject(response);
                                    if(resobj.getInt("ret")==1){
                                        // On success the whole response first goes to
                                        // LoginMaintainActivity. Its callback ignores respCode and
                                        // always continues to loginHandler with type "2", then
                                        // finishes the activity.
                                        LoginMaintainActivity.invokeAction(mActivity, true, resobj,new ICallback() {
                                            @Override
                                            public void onFinished(int respCode, JSONObject responseParameter) {
                                                try {
                                                    loginHandler(resobj.getString("content"),"2",mActivity);
                                                    mActivity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }else{
                                        String msg = resobj.getString("message");
                                        Toast.makeText(mActivity, "登录失败:", Toast.LENGTH_LONG).show();
                                        // The server message is written under the form and cleared
                                        // 5000 ms later by a delayed Runnable.
                                        yd_login_phone_msg1.setText(msg);
                                        new android.os.Handler().postDelayed(
                                                new Runnable() {
                                                    public void run() {
                                                        yd_login_phone_msg1.setText("");
                                                    }
                                                }, 5000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Visitor login. It posts device data, or the stored login token as a Bearer header when one
     * exists, and on success logs in with type "0".
     */
    NoDoubleClickListener visitorCallback=new NoDoubleClickListener()//游客进入游戏
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            String authorizeCode,appId,imei,channelId,sdkVersion,sign;
            Object device;
            Long time;
            int platform;
            // The token stored from an earlier login; whether it is present decides both the
            // device field and the Authorization header below.
            authorizeCode = UnionSDK.getInstance().getLoginToken();
            JSONObject itemRequest = new JSONObject();
            try{
                appId = SdkInfo.getInstance().getAppKey();
                channelId = SDKManager.getInstance().getChannelId();
                imei = DeviceInfo.getInstance(mActivity).getIMEI();
                sdkVersion = SDKManager.getInstance().getSdkVersion();
                platform = SDKManager.getInstance().isRunInTV() ? 1 : 2;
                time = System.currentTimeMillis();
                itemRequest.put("appId",appId);
                itemRequest.put("channelId",channelId);
                // With a stored token the device field is sent as an empty JSON object; only
                // without a token is the full device data sent.
                if(authorizeCode!=null && !authorizeCode.equals("")){
                    device = new JSONObject();
                }else{
                    device = SDKManager.getInstance().getDevices();
                }
                itemRequest.put("device",device);
                itemRequest.put("time",time);
                itemRequest.put("platform",platform);
                itemRequest.put("deviceId", imei);
                itemRequest.put("sdkVersion", sdkVersion);
                sign = Cryptography.md5(imei+appId+channelId+time + RSA_PASS);
                itemRequest.put("sign",sign);
            }catch (JSONException e){
                e.printStackTrace();
            }
            try{

                PostStringBuilder postStringBuilder = OkHttpUtils
                        .postString()
                        .url(COMMON_URL.API_LOGIN)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(itemRequest.toString());
                // The Bearer header is added only for a non-empty token; the server then
                // identifies the user from it.
                if(!authorizeCode.equals("")){
                    postStringBuilder.addHeader("Authorization","Bearer "+authorizeCode);
                }

                postStringBuilder.build().execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        try
                        {
                            JSONObject resobj = new JSONObject(response);
                            if(resobj.getInt("ret")==1){
                                LoginMaintainActivity.invokeAction(mActivity, true, resobj,new ICallback() {
                                    @Override
                                    public void onFinished(int respCode, JSONObject responseParameter) {
                                        try {
                                            loginHandler(resobj.getString("content"),"0",mActivity);
                                            mActivity.finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }else{
                                // optString falls back to "登录失败" when the failed response has no
                                // "message".
                                String msg = resobj.optString("message","登录失败");
                                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Toggles the password field between visible and hidden and updates the label to match.
     */
    NoDoubleClickListener pwdshowCallback=new NoDoubleClickListener()//显示或隐藏密码
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            // Only the exact visible-password type counts as visible; any other type, including
            // the one the layout starts with, switches to visible on the first tap.
            if(yd_login_password.getInputType()!=(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
                yd_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                yd_login_pwdshow.setText("隐藏");
            }else{
                yd_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                yd_login_pwdshow.setText("显示");
            }
        }
    };


    /**
     * Both agreement links, in the phone and account panes, open the same two pages through
     * WebActivityContainer.
     */
    NoDoubleClickListener ysUrl2Listener=new NoDoubleClickListener(){
        @Override
        public void onNoDoubleClick(View v) {
            WebActivityContainer.invokeAction(mActivity, 0, Constants.SDK_String.ys_url2);
        }
    };
    NoDoubleClickListener ysUrl3Listener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            WebActivityContainer.invokeAction(mActivity, 0, Constants.SDK_String.ys_url3);
        }
    };

    /**
     * 账号密码登录
     */
    NoDoubleClickListener accountSubmitCallback=new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            hideKeyboard(v);
            yd_login_account_submit.findFocus();
            String accountStr = yd_login_account.getText().toString();
            if(accountStr==null || accountStr.equals(""))
            {
                Toast.makeText(mActivity, "请输入账号", Toast.LENGTH_LONG).show();
                yd_login_account.findFocus();
                return;
            }

            String pwdStr = yd_login_password.getText().toString();
            if(pwdStr==null || pwdStr.equals(""))
            {
                Toast.makeText(mActivity, "请输入密码", Toast.LENGTH_LONG).show();
                yd_login_password.findFocus();
                return;
            }

            if(!yd_login_a_checkbox.isChecked())
            {
                Toast.makeText(mActivity, "继续游戏前，需要您阅读并同意《用户协议》及《隐私政策》", Toast.LENGTH_LONG).show();
                yd_login_a_checkbox.findFocus();
                return;
            }

            String appId;
            String channelId;
            String imei;
            String sdkVersion;
            int platform;
            Long time ;
            String sign;
            JSONObject itemRequest = new JSONObject();
            try{
                appId = SdkInfo.getInstance().getAppKey();
                channelId = SDKManager.getInstance().getChannelId();
                imei = DeviceInfo.getInstance(mActivity).getIMEI();
                sdkVersion = SDKManager.getInstance().getSdkVersion();
                platform = SDKManager.getInstance().isRunInTV() ? 1 : 2;
                time = System.currentTimeMillis();

                itemRequest.put("account",accountStr);
                itemRequest.put("password",pwdStr);
                itemRequest.put("appId",appId);
                itemRequest.put("channelId",channelId);
                itemRequest.put("device", SDKManager.getInstance().getDevices());
                itemRequest.put("time",time);
                itemRequest.put("platform",platform);
                itemRequest.put("deviceId", imei);
                itemRequest.put("sdkVersion", sdkVersion);
                // Unlike the phone login, this sign leaves out imei: MD5 of account + password +
                // appId + channelId + time + secret.
                sign = Cryptography.md5(accountStr+pwdStr+appId+channelId+time + RSA_PASS);
                itemRequest.put("sign",sign);
            }catch (JSONException e){
                e.printStackTrace();
            }
            try{

                OkHttpUtils
                        .postString()
                        .url(COMMON_URL.API_LOGIN_ACCOUNT)
                        .mediaType(MediaType.parse("application/json; charset=utf-8;"))
                        .content(itemRequest.toString())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                e.printStackTrace();
                                Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                                // A network error also reports code 1 with a null body to the
                                // login callback, besides the toast.
                                callback.onFinished(1, null);
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                try {
                                    JSONObject resobj = new JSONObject(response);
                                    if(resobj.getInt("ret")==1){
                                        // The account is saved before LoginMaintainActivity runs,
                                        // so it is remembered even if the later steps fail.
                                        saveAccountNumber(yd_login_account.getText().toString());
                                        LoginMaintainActivity.invokeAction(mActivity, true, resobj,new ICallback() {
                                            @Override
                                            public void onFinished(int respCode, JSONObject responseParameter) {
                                                try {
                                                    // When hasBandPhoneDialog returns true, login
                                                    // finishes at once with type "3"; otherwise it is
                                                    // delayed until phone binding succeeds.
                                                    if(hasBandPhoneDialog(resobj.getString("content"))){
                                                        loginHandler(resobj.getString("content"),"3",mActivity);
                                                    }else {
                                                        //未绑定手机号，先弹出绑定手机页面，回调成功后再loginHandler()
                                                        ICallback loginCallbackTmp = new ICallback() {
                                                            @Override
                                                            public void onFinished(int respCode, JSONObject responseParameter) {
                                                                // Login completes only when the bind-phone action
                                                                // reports respCode 1; any other code leaves the user
                                                                // not logged in.
                                                                if(respCode==1){
                                                                    try{
                                                                        loginHandler(resobj.getString("content"),"3",mActivity);
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }

                                                            }
                                                        };
                                                        final Bundle bundle = new Bundle();
                                                        try {
                                                            JSONObject json = new JSONObject(resobj.getString("content"));
                                                            // The bind-phone action gets the "auth" token from
                                                            // content; a parse failure leaves the bundle empty
                                                            // and the action still opens.
                                                            String authorizeCode = json.optString("auth");
                                                            bundle.putString("token", authorizeCode);
                                                        } catch (Exception e) {}
                                                        // The bind-phone action is opened on the SDK's init
                                                        // context rather than on mActivity, because
                                                        // mActivity is finished right after.
                                                        ActivityContainer.invokeAction(UnionSDK.getInstance().getInitContext(), ActionType.BAND_PHONE, bundle, loginCallbackTmp);
                                                    }
                                                    // The activity is finished in both branches, whether
                                                    // login completed or binding is still pending.
                                                    mActivity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }else{
                                        String msg = resobj.getString("message");
                                        Toast.makeText(mActivity, "登录失败:"+msg, Toast.LENGTH_LONG).show();
                                        // Shows the reason under the form and clears it after 5000
                                        // ms, the same as the phone login failure path.
                                        yd_login_account_msg2.setText(msg);
                                        new android.os.Handler().postDelayed(
                                                new Runnable() {
                                                    public void run() {
                                                        yd_login_account_msg2.setText("");
                                                    }
                                                }, 5000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * 账号密码注册
     */
    NoDoubleClickListener accountRegistCallback=new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            hideKeyboard(v);
            yd_login_account_submit.findFocus();
            String accountStr = yd_login_account.getText().toString();
            // An empty account or password only moves focus; unlike login, no toast is shown.
            if(accountStr==null || accountStr.equals(""))
            {
                yd_login_account.findFocus();
                return;
            }

            String pwdStr = yd_login_password.getText().toString();
            if(pwdStr==null || pwdStr.equals(""))
            {
                yd_login_password.findFocus();
                return;
            }


            if(!yd_login_a_checkbox.isChecked())
            {
                Toast.makeText(mActivity, "继续游戏前，需要您阅读并同意《用户协议》及《隐私政策》", Toast.LENGTH_SHORT).show();
                return;
            }

            String appId;
            String channelId;
            String imei;
            String sdkVersion;
            int platform;
            Long time ;
            String sign;
            JSONObject itemRequest = new JSONObject();
            try{
                appId = SdkInfo.getInstance().getAppKey();
                channelId = SDKManager.getInstance().getChannelId();
                imei = DeviceInfo.getInstance(mActivity).getIMEI();
                sdkVersion = SDKManager.getInstance().getSdkVersion();
                platform = SDKManager.getInstance().isRunInTV() ? 1 : 2;
                time = System.currentTimeMillis();

                itemRequest.put("account",accountStr);
                itemRequest.put("password",pwdStr);
                itemRequest.put("appId",appId);
                itemRequest.put("channelId",channelId);
                itemRequest.put("device", SDKManager.getInstance().getDevices());
                itemRequest.put("time",time);
                itemRequest.put("platform",platform);
                itemRequest.put("deviceId", imei);
                itemRequest.put("sdkVersion", sdkVersion);
                // Same sign layout as account login, with imei left out.
                sign = Cryptography.md5(accountStr+pwdStr+appId+channelId+time + RSA_PASS);
                itemRequest.put("sign",sign);
            }catch (JSONException e){
                e.printStackTrace();
            }
            try{
                OkHttpUtils
                        .postString()
                        .url(COMMON_URL.API_REGIST_ACCOUNT)
                        .mediaType(MediaType.parse("application/json; charset=utf-8;"))
                        .content(itemRequest.toString())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                e.printStackTrace();
                                Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                                callback.onFinished(1, null);
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                try {
                                    JSONObject resobj = new JSONObject(response);

                                    if(resobj.getInt("ret")==1){
                                        // The new account is saved as the remembered login
                                        // account.
                                        saveAccountNumber(yd_login_account.getText().toString());
                                        LoginMaintainActivity.invokeAction(mActivity, true, resobj,new ICallback() {
                                            @Override
                                            public void onFinished(int respCode, JSONObject responseParameter) {
                                                try {
                                                    // Success text shown for 1000 ms; the activity is
                                                    // finished right after, in the same callback.
                                                    yd_login_account_msg2.setText("注册并登录成功");
                                                    new android.os.Handler().postDelayed(
                                                            new Runnable() {
                                                                public void run() {
                                                                    yd_login_account_msg2.setText("");
                                                                }
                                                            }, 1000);

                                                    // Same rule as login: an account with a bound phone
                                                    // logs in at once, otherwise the bind-phone action
                                                    // is opened first.
                                                    if(hasBandPhoneDialog(resobj.getString("content"))){
                                                        loginHandler(resobj.getString("content"),"3",mActivity);
                                                    }else {
                                                        //未绑定手机号，先弹出绑定手机页面，回调成功后再loginHandler()
                                                        ICallback loginCallbackTmp = new ICallback() {
                                                            @Override
                                                            public void onFinished(int respCode, JSONObject responseParameter) {
                                                                if(respCode==1){
                                                                    try{
                                                                        loginHandler(resobj.getString("content"),"3",mActivity);
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }

                                                            }
                                                        };
                                                        final Bundle bundle = new Bundle();
                                                        try {
                                                            JSONObject json = new JSONObject(resobj.getString("content"));
                                                            String authorizeCode = json.optString("auth");
                                                            bundle.putString("token", authorizeCode);
                                                        } catch (Exception e) {}
                                                        ActivityContainer.invokeAction(UnionSDK.getInstance().getInitContext(), ActionType.BAND_PHONE, bundle, loginCallbackTmp);
                                                    }

                                                    mActivity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }else{
                                        String msg = resobj.getString("message");
                                        Toast.makeText(mActivity, "注册失败："+msg, Toast.LENGTH_LONG).show();
                                        yd_login_account_msg2.setText(msg);
                                        new android.os.Handler().postDelayed(
                                                new Runnable() {
                                                    public void run() {
                                                        yd_login_account_msg2.setText("");
                                                    }
                                                }, 5000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the soft keyboard for a view when that view loses focus.
     */
    View.OnFocusChangeListener focusChangeListener=new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if(!hasFocus) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    };

    /**
     * Remembers what the user types into the account field while in login mode, so switching to
     * registration and back puts it back.
     */
    protected TextWatcher accountStrChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TALSARO","beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("TALSARO","onTextChanged");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TALSARO","afterTextChanged");
            // Registration input is not recorded, so it never replaces the remembered login
            // account.
            if(modeLogin){
                account_savestr = yd_login_account.getText().toString();
                Log.d("TALSARO","account_savestr:"+account_savestr);
            }
        }
    };

    /**
     * Keeps the last account in TalsaroConfig under last_account, and any failure is ignored.
     * getAccountNumber reads it back and returns "" if it is missing or cannot be read.
     */
    public void saveAccountNumber(String number)//保存账号
    {
        try
        {
            SharedPreferences.Editor mEditor = mActivity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE).edit();
            // apply() commits the change in memory and writes it to disk in the background; the
            // value can be read back at once.
            mEditor.putString("last_account", number).apply();

        }
        catch (Exception e)
        {
        }
    }

    public String getAccountNumber()//获取账号
    {
        String rtNnumber = "";
        try
        {
            SharedPreferences mEditor = mActivity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
            String len = mEditor.getString("last_account", "");
            rtNnumber = len;
        }
        catch (Exception e)
        {

        }

        return rtNnumber;
    }

    /**
     * Returns true when the account has a phone or when the check cannot be made; false only when
     * content.user.phone is empty or the text "null". So {"user":{}} gives false because optString
     * returns "", while {} gives true because getJSONObject throws and the flag stays true.
     */
    public Boolean hasBandPhoneDialog(String content){
        Boolean flag = true;
        try{
            JSONObject user_obj = new JSONObject(content);
            JSONObject hasChecked;
            hasChecked = user_obj.getJSONObject("user");
            if(hasChecked!=null){
                String phone = hasChecked.optString("phone");
                if(phone.equals("")||phone==null|| phone.equals("null")){
                    flag = false;
                }
            }
        }catch (JSONException e){
        }
        return flag;
    }

    /**
     * Reports a new registration. It reads the snake-case keys user_name, user_id and password
     * from the user object, passes name and password to SignUpPromptFragment, and sends a mobile
     * register event to the CPS plugin once one is available.
     */
    public static void registHandler(JSONObject user_obj){
        //CPS注册
        com.solbedor.sdk.union.common.Log.i("registScreenShotingFunction---> start");
        try {
            final String userName = user_obj.optString("user_name");
            final String userID = user_obj.optString("user_id");
            SignUpPromptFragment.signUpInfo(userName, user_obj.optString("password"));
            // The listener runs only when CpsSDKPlugin has a plugin instance; user_obj is captured
            // so the event carries the full user JSON.
            CpsSDKPlugin.getCpsSdkNoEmpty(new CpsSDKPlugin.NoEmptyUseListener() {
                @Override
                public void noEmpty(CPSSDKInterface cpsSDKInterface) {
                    UserParameter userParameter = new UserParameter();
                    userParameter.setUserId(userID);
                    userParameter.setUserName(userName);
                    userParameter.setJh_channel(SDKManager.getInstance().getChannelId());
                    userParameter.setImei(SDKManager.getInstance().getIMEI());
                    cpsSDKInterface.registerEvent(true, CPSType.RegisterType.mobile, null, userParameter, user_obj);
                }
            });
            com.solbedor.sdk.union.common.Log.i("registScreenShotingFunction---> END");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param content  参数
     * @param typeLogin  登录类型
     * @param activity  mActivity
     */
    public static void loginHandler(String content,String typeLogin,Activity activity){

        JSONObject user_obj;
        try {
            // Content that is not valid JSON returns at once: no token is stored and the login
            // callback is never called.
            user_obj = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            JSONObject userjson_obj = user_obj.getJSONObject("user");
            // getBoolean throws when "newRegister" or "realNameCertification" is missing. The
            // catch below then skips the token, the user info and the login callback, but the CPS
            // event and menu update still run.
            Boolean newRegister = user_obj.getBoolean("newRegister");
            Boolean realNameCertification = user_obj.getBoolean("realNameCertification");
            if (newRegister) {
                // Registration is reported before the token is checked, so it happens even if the
                // later "auth" check fails.
                registHandler(userjson_obj);
            }
            String userId = userjson_obj.getString("userId");
            String userName = userjson_obj.optString("userName");

            String nickName = userjson_obj.optString("nick");
            String phone = userjson_obj.optString("phone");
            String avatar = userjson_obj.optString("head");
            Boolean bindWechat = userjson_obj.optBoolean("bindWechat");
            // An empty or null login type defaults to "0", the visitor type.
            if (typeLogin == null || typeLogin.equals("")) {
                typeLogin = "0";
            }
            String authorizeCode = user_obj.optString("auth");
            String authCode = user_obj.optString("authorizeCode");
            // The "auth" token is what gets stored and used for the real-name query. The
            // "authorizeCode" value is what goes into the login response.
            if (authorizeCode != null && !authorizeCode.equals("")) {
                UnionSDK.getInstance().setLoginToken(authorizeCode, typeLogin);
                UnionSDK.getInstance().setAutoLogin(true);
            } else {
                // With no token the toast uses the static mActivity rather than the activity
                // argument, and the method returns before the CPS event and menu update.
                Toast.makeText(mActivity, "获取身份认证失败！", Toast.LENGTH_LONG).show();
                return;
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(userId);
            userInfo.setUserName(userName);
            userInfo.setNickName(nickName);
            userInfo.setAvatar(avatar);
            userInfo.setToken(authorizeCode);
            userInfo.setBindWechat(bindWechat);
            // The user info is saved locally before the login callback runs, so it is already
            // stored when the game receives the result.
            UserManager.getInstance().storeUserInfo(activity, userInfo,
                    null);//本地存一份
            // When the server asks for real-name checking, the login callback is delayed until
            // AntiAddiction.authQuery answers; otherwise it is called right away with defaults.
            if(realNameCertification){
            //实名认证查询
            Constants.SDK_Params.SHOW_USERINFO_AUTH = true;
            AntiAddiction.getInstance().authQuery(authorizeCode, new ICallback() {
                @Override
                public void onFinished(int respCode, JSONObject responseParameter) {
                    String is_bind_ID_card=responseParameter.optString("is_bind_ID_card");//是否绑定（0：未绑定；1：已绑定）
                    String is_adult=responseParameter.optString("is_adult");//是否成年人（0：未成年；1：成年）
                    String auth_realname=responseParameter.optString("auth_realname");//实名
                    String auth_idcard=responseParameter.optString("auth_idcard");//身份证
                    String auth_pi=responseParameter.optString("auth_pi");
                    LocalRealnameAuth.getInstance();
                    // The third argument is true for any value other than "0": "1" gives true, and
                    // a missing field read as "" also gives true.
                    LocalRealnameAuth.setAuth(UnionSDK.getInstance().getInitContext(), auth_realname,auth_idcard,!"0".equals(is_bind_ID_card));
                    // The login result is built from the real-name query reply, so the game gets
                    // the adult and ID-card flags together with the user id and authCode.
                    ActivityContainer.getLoginCallback().onFinished(0, UserInfo.makeLoginResponse(userId,userName,authCode,is_bind_ID_card,is_adult,auth_realname,auth_idcard,auth_pi));
                    showSignUpPrompt(newRegister);
                }
            }, activity);
            }else{
                //不需要开启新的实名认证声明的
                SharedPreferences preferences = activity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
                // With no real-name requirement, the yd_open_pollanti preference is turned off and
                // the callback gets "0" for both the bound and adult flags and empty name, ID and
                // pi fields.
                preferences.edit().putBoolean("yd_open_pollanti", false).apply();
                ActivityContainer.getLoginCallback().onFinished(0, UserInfo.makeLoginResponse(userId,userName,authCode,"0", "0", "", "",""));
                showSignUpPrompt(newRegister);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        //CPS登录登录
        CpsSDKPlugin.getCpsSdkNoEmpty(new CpsSDKPlugin.NoEmptyUseListener() {
            @Override
            public void noEmpty(CPSSDKInterface cpsSDKInterface) {
                LoginParameter loginParameter = new LoginParameter();
                loginParameter.setImei(SDKManager.getInstance().getIMEI());
                loginParameter.setJh_channel(SDKManager.getInstance().getChannelId());
                cpsSDKInterface.loginEvent(user_obj.optString("user_id"), null, CPSType.LoginState.Success, loginParameter);
            }
        });
        //更新刷新悬浮窗
        try {
            // "menu_list" is a JSON string that Gson turns into FloatButtonView.BtnData entries;
            // when it is missing, the JSONException is dropped and the floating menu keeps its old
            // entries.
            String menuList = user_obj.getString("menu_list");
            List<FloatButtonView.BtnData> myMenuRespList = GsonUtil.gson().fromJson(menuList, new TypeToken<List<FloatButtonView.BtnData>>(){}.getType());
            FloatWindowSmallView.updateFunctions(myMenuRespList);
        }catch (JSONException e){
        }



    }

    /**
     * A new registration's login is complete: the new account and password are shown (TYPE 39).
     */
    private static void showSignUpPrompt(boolean newRegister) {
        if (newRegister) {
            ActivityContainer.invokeAction(UnionSDK.getInstance().getInitContext(), ActionType.SCREEN_SHOTS, null, null);
        }
    }

    /**
     * Hides the soft keyboard for the window that owns the tapped view; the submit listeners call
     * it first.
     */
    private void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Static Handler made with the no-argument constructor, so it is bound to the looper of the
     * thread that first loads this class. PollingLoginWechat posts poll results to it.
     */
    public static Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Once the login UI is marked closed, every message is dropped and polling is stopped
            // by clearing the click flag.
            if(!ActivityContainer.isLoginUIShowed())
            {
                Log.i("ActivityTVLogin", "登录框已关闭，不再处理消息");
                PollingLoginWechat.click = false;
                return;
            }

            switch (msg.what){
                case WXLOGIN_CONTINUE: //保持并继续刷新二维码
                    // Nothing has been scanned yet; the flag stays set so polling goes on.
                    PollingLoginWechat.click = true;
                    break;
                case WXLOGIN_UPDATE_SUCCESS: //扫码并成功登录
                    PollingLoginWechat.click = false;
                    try {
                        // msg.obj carries the login content JSON; it is handled with type "1" and
                        // the activity is finished even if loginHandler returned early.
                        loginHandler(msg.obj.toString(),"1",mActivity);//1是微信登录
                        mActivity.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case WXLOGIN_UPDATE_PASS: //扫码被拒绝
                    PollingLoginWechat.click = true;
                    // A rejected scan only shows msg.obj as a toast and leaves polling on.
                    Toast.makeText(mActivity, "收到消息2："+msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case WXLOGIN_FAIL: //二维码过期，点击可重新加载
                    PollingLoginWechat.click = false;

                    // Shows the expiry text sent in msg.obj and makes the QR box focusable, so the
                    // user can click it to call showWxLoginQr again.
                    yd_tvlogin_qrimg_msg.setVisibility(View.VISIBLE);
                    yd_tvlogin_qrimg_msg.setText(msg.obj +"");
                    yd_tvlogin_qrimg_box.setFocusable(true);
                    break;
            }
        }
    };

}
