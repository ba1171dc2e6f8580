/*
 * Runs an Android account-binding screen inside a fragment, with a home panel that switches to
 * either a phone-number form or a WeChat QR-code panel. Each binding request is an authenticated
 * JSON POST that carries the SDK login token as a Bearer header and an MD5 signature built from
 * the request fields, a millisecond timestamp and a fixed suffix string. The WeChat flow loads a
 * QR image and then starts PollingBindWechat, which reports progress through the static handler at
 * the bottom of the class. The static handler and its message label depend on the static activity
 * and view references being set before any message arrives. Returning to the home panel or
 * destroying the fragment stops polling, but only if the WeChat panel had been opened.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.ui.view.YdImageView;
import com.solbedor.sdk.union.util.FuncUtils;
import com.solbedor.sdk.union.util.PollingBindWechat;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.api.Constants;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the three panels inside one inflated layout and switches between them by visibility rather
 * than by swapping fragments, so the field values and listeners set in onActivityCreated persist
 * while the fragment lives.
 */
public class ActivityBindFragment extends BaseFragment {

    /**
     * The four USERINFO_UPDATE values are the msg.what codes that handler dispatches on; a message
     * with any other code is ignored by its switch.
     */
    public static final int USERINFO_UPDATE_CANCEL = 3;
    public static final int USERINFO_UPDATE_SUCCESS = 1;
    public static final int USERINFO_UPDATE_PASS = 2;

    public static final int USERINFO_UPDATE_TIMEOUT = 4;

    /**
     * Pixel size applied to the root view in onCreateView; both stay 0 unless setHAndW is called
     * before the view is created.
     */
    private int width;
    private int height;

    public YdImageView bindqrview;
    public ImageView bindqr;

    public Boolean isTV = false;
    /**
     * True once the WeChat panel has been opened; showHome and onDestroy use it to decide whether
     * polling must be stopped.
     */
    public Boolean hasDoBaind_wx = false;
    public Boolean hasDoBaind_phone = false;

    public LinearLayout homeLayout;

    public LinearLayout bind_wxlayout;
    public LinearLayout bind_phonelayout;
    public LinearLayout yd_bind_wechat;
    public LinearLayout yd_bind_phone;

    /**
     * Static so the static handler can write status text to it; it is reassigned each time
     * onActivityCreated runs.
     */
    public static TextView yd_bind_qrimg_msg;

    public CheckBox autocheckView;
    public TextView bind_text;
    public RelativeLayout bind_qrimg_box;

    private EditText yd_bind_phone_edit;
    private EditText yd_bind_code_edit;
    private TextView yd_bind_foottext;
    private TextView yd_bind_phone_codeview;
    private Button yd_bind_back_btn;
    private Button yd_bind_phone_submit;
    private ImageView yd_bind_phone_backico;

    /**
     * Acts as a cooldown flag for verification codes: 0 means a code may be requested, 1 means the
     * 60-second countdown is running.
     */
    private Integer codeNumber = 0;

    /**
     * Static because the static handler shows toasts with it and finishes the screen through it;
     * it holds whichever activity attached most recently.
     */
    static private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks the layout up by resource name at runtime instead of an R constant, so a layout
        // named iyd_fragment_bind must exist in the host app's package.
        int fragmentID = getResources().getIdentifier("iyd_fragment_bind", "layout", activity.getPackageName());
        View view = inflater.inflate(fragmentID, container, false);
        // Uses the params that inflate produced from the container; the cast requires the
        // container to yield FrameLayout params, and a null container would leave the params null.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
        param.width = width;
        param.height = height;
        view.setLayoutParams(param);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes the login callback for BaseFragment from ActivityContainer.
        callback = ActivityContainer.getLoginCallback();

        homeLayout = (LinearLayout) mActivity.findViewById(UIManager.getID(mActivity, "yd_bind_homeLayout"));

        yd_bind_wechat = (LinearLayout) mActivity.findViewById(getResources().getIdentifier("yd_bind_wechat", "id", activity.getPackageName()));
        yd_bind_phone = (LinearLayout) mActivity.findViewById(getResources().getIdentifier("yd_bind_phone", "id", activity.getPackageName()));
        yd_bind_wechat.setOnClickListener(bindWxClick);
        yd_bind_phone.setOnClickListener(bindPhoneClick);

        bind_phonelayout = (LinearLayout) mActivity.findViewById(UIManager.getID(mActivity, "yd_bind_phonelayout"));
        yd_bind_phone_edit = (EditText) mActivity.findViewById(getResources().getIdentifier("yd_bind_phone_edit", "id", activity.getPackageName()));
        yd_bind_code_edit = (EditText) mActivity.findViewById(getResources().getIdentifier("yd_bind_code_edit", "id", activity.getPackageName()));
        yd_bind_phone_codeview = (TextView) mActivity.findViewById(getResources().getIdentifier("yd_bind_phone_codeview", "id", activity.getPackageName()));
        yd_bind_phone_codeview.setOnClickListener(codeCallback);
        yd_bind_phone_submit = (Button) mActivity.findViewById(getResources().getIdentifier("yd_bind_phone_submit", "id", activity.getPackageName()));
        yd_bind_phone_submit.setOnClickListener(phoneSubmitCallback);
        yd_bind_phone_backico = (ImageView) mActivity.findViewById(getResources().getIdentifier("yd_bind_phone_backico", "id", activity.getPackageName()));
        yd_bind_phone_backico.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showHome();
            }
        });

        yd_bind_foottext = (TextView) mActivity.findViewById(getResources().getIdentifier("yd_bind_foottext", "id", activity.getPackageName()));
        yd_bind_foottext.setText(Constants.SDK_String.LOGIN_BIND_FOOT_TEXT());

        yd_bind_back_btn = (Button) mActivity.findViewById(getResources().getIdentifier("yd_bind_back_btn", "id", activity.getPackageName()));
        yd_bind_back_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mActivity.onBackPressed();
            }
        });
        // Gives the back button initial focus, which suits key or remote navigation where there is
        // no touch.
        yd_bind_back_btn.requestFocus();

        bind_wxlayout = (LinearLayout) mActivity.findViewById(UIManager.getID(mActivity, "yd_bind_wxlayout"));
        bindqrview = (YdImageView) mActivity.findViewById(UIManager.getID(mActivity, "yd_bind_wxqr"));
        bind_qrimg_box = (RelativeLayout) mActivity.findViewById(UIManager.getID(mActivity, "yd_bind_qrimg_box"));
        // The QR box shares the WeChat click listener, so tapping it shows the panel again and
        // requests a fresh QR code and polling run.
        bind_qrimg_box.setOnClickListener(bindWxClick);

        yd_bind_qrimg_msg = (TextView) mActivity.findViewById(getResources().getIdentifier("yd_bind_qrimg_msg", "id", activity.getPackageName()));

        // Starts every fresh view on the home panel with both flow flags cleared.
        showHome();
    }

    /**
     * Must be called before onCreateView, since that method reads width and height once when it
     * sizes the root view.
     */
    public void setHAndW(int height, int width) {
        this.height = height;
        this.width = width;
    }

    /**
     * Resets to the home panel and turns off focusability on the hidden panels so key focus does
     * not land inside them.
     */
    public void showHome() {
        Log.i("TALSARO", "showHome()");
        this.homeLayout.setVisibility(View.VISIBLE);
        this.bind_phonelayout.setVisibility(View.GONE);
        this.bind_phonelayout.setFocusable(false);
        this.bind_wxlayout.setVisibility(View.GONE);
        this.bind_wxlayout.setFocusable(false);

        this.yd_bind_back_btn.setFocusable(true);
        // Polling is stopped before the flags are cleared; clearing them first would skip the stop
        // and leave polling running.
        if (this.hasDoBaind_wx) {//如果已经执行过绑定微信的操作
            onDestoryBind();
        }
        this.hasDoBaind_phone = false;
        this.hasDoBaind_wx = false;
    }

    /**
     * Shows the phone form and records that the phone flow was entered; no request is sent until
     * the code or submit buttons are pressed.
     */
    private NoDoubleClickListener bindPhoneClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            bind_phonelayout.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
            bind_phonelayout.setFocusable(true);
            hasDoBaind_phone = true;
        }
    };

    private NoDoubleClickListener bindWxClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            bind_wxlayout.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
            bind_wxlayout.setFocusable(true);
            hasDoBaind_wx = true;
            // Clears any status text left over from an earlier QR attempt before a new one is
            // requested.
            yd_bind_qrimg_msg.setText("");
            showBindQr();
        }
    };

    /**
     * Requests a WeChat binding QR code and, on success, starts polling; the outer catch keeps any
     * failure while building the request from reaching the click handler.
     */
    private void showBindQr() {
        try {
            final String token = UnionSDK.getInstance().getLoginToken();
            // An empty token ends the flow with a toast before any request is built.
            if (token.equals("")) {
                Toast.makeText(mActivity, "token获取失败，请重新登录", Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject tokenJson = new JSONObject();
            try {
                // The 8-character random code works as a nonce; the signature covers code, app key
                // and timestamp in that order, so the server must concatenate the same values in
                // the same order to match it.
                String code = FuncUtils.getRandStr(8);
                String appKey = SdkInfo.getInstance().getAppKey();
                Long timestamp = System.currentTimeMillis();
                String str = code + appKey + timestamp + "YOUR_SIGN_SECRET";
                String sign = Cryptography.md5(str);
                tokenJson.put("code", code);
                tokenJson.put("appId", appKey);
                tokenJson.put("time", timestamp);
                tokenJson.put("sign", sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PostStringBuilder builder = OkHttpUtils.postString().url(COMMON_URL.API_BIND_WX)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(tokenJson.toString());
            builder.addHeader("Authorization", "Bearer " + token);

            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // Gson wraps the response string in JSON quotes for the log; the parsing
                        // below uses the raw string.
                        Log.d("API_BIND_WX", new Gson().toJson(response));
                        JSONObject jsonObj = new JSONObject(response);
                        // A ret of 1 is the only success value; any other value is shown to the
                        // user through the server's message field.
                        int status = jsonObj.getInt("ret");
                        if (status == 1) {
                            // content arrives as a string that is parsed again as JSON; getString
                            // also accepts a nested object, because it returns that object's text.
                            JSONObject content = new JSONObject(jsonObj.getString("content"));
                            String qrCodeUrl = content.getString("qrCodeUrl");
                            // time is read from content, which throws into the catch below if it
                            // is absent, but the value itself is not used.
                            String time = content.getString("time");
                            bindqrview.setImageURL(qrCodeUrl);
                            // The handler is registered before polling starts, so the first
                            // polling result already has a target.
                            PollingBindWechat.setHandler(handler);
                            PollingBindWechat.getInstance().polling();
                        } else {
                            String message = jsonObj.getString("message");
                            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the checkbox state into the SDK's auto-login setting and shows a toast only when it
     * is turned off; autocheckView is never found or given this listener in this class.
     */
    private CompoundButton.OnCheckedChangeListener autoCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                UnionSDK.getInstance().setAutoLogin(isChecked);
            } else {
                UnionSDK.getInstance().setAutoLogin(isChecked);
                Toast.makeText(mActivity, "已取消自动登录", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Sends a verification code to the entered phone number unless a countdown is running; the
     * cooldown starts only after the server returns ret 1, so a failed request can be retried at
     * once.
     */
    NoDoubleClickListener codeCallback = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {

            if (codeNumber == 0) {
                try {
                    final String token = UnionSDK.getInstance().getLoginToken();
                    JSONObject tokenJson = new JSONObject();
                    Long timestamp = System.currentTimeMillis();
                    String phone = yd_bind_phone_edit.getText().toString();
                    // An empty number returns without a request; unlike submit, the number is not
                    // checked with isPhoneLegal here.
                    if (phone == null || phone.equals("")) {
                        yd_bind_phone_edit.setFocusable(true);
                        return;
                    }
                    // Signs phone plus timestamp plus the fixed suffix, matching the field set
                    // posted in the body.
                    String str = phone + timestamp + "YOUR_SIGN_SECRET";
                    String sign = Cryptography.md5(str);
                    tokenJson.put("phone", phone);
                    tokenJson.put("time", timestamp);
                    tokenJson.put("sign", sign);

                    PostStringBuilder builder = OkHttpUtils.postString().url(COMMON_URL.API_BIND_VERIFY_CODE)
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .content(tokenJson.toString());
                    builder.addHeader("Authorization", "Bearer " + token);

                    builder.build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                Log.d("API_LOGIN", new Gson().toJson(response));
                                JSONObject jsonObj = new JSONObject(response);
                                int status = jsonObj.getInt("ret");
                                if (status == 1) {
                                    codeNumber = 1;
                                    // Counts down 60 s with 1 s ticks, so the label shows values
                                    // such as 59秒, 58秒 and so on as l shrinks (59000 ms / 1000 =
                                    // 59); onFinish resets codeNumber to 0 so a new code can be
                                    // requested.
                                    new CountDownTimer(60 * 1000, 1 * 1000) {
                                        @Override
                                        public void onTick(long l) {
                                            yd_bind_phone_codeview.setText(l / 1000 + "秒");
                                        }

                                        @Override
                                        public void onFinish() {
                                            codeNumber = 0;
                                            yd_bind_phone_codeview.setText("重获验证码");
                                        }
                                    }.start();
                                } else {
                                    String message = jsonObj.getString("message");
                                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Shown while codeNumber is 1, that is, during the 60-second countdown.
                Toast.makeText(mActivity, "请勿频繁获取验证码", Toast.LENGTH_LONG).show();
            }

        }
    };

    /**
     * Validates the phone and code, posts them to bind the phone, and on success closes the screen
     * after one second.
     */
    NoDoubleClickListener phoneSubmitCallback = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            yd_bind_phone_submit.findFocus();

            String phone = yd_bind_phone_edit.getText().toString();
            // Each failed check moves focus to the offending field and stops; checks run in order,
            // so an empty code is reported only after the phone passes both checks.
            if (phone == null || phone.equals("")) {
                yd_bind_phone_edit.requestFocus();
                return;
            }
            if (!FuncUtils.isPhoneLegal(phone)) {
                yd_bind_phone_edit.requestFocus();
                return;
            }

            String code = yd_bind_code_edit.getText().toString();
            if (code == null || code.equals("")) {
                yd_bind_code_edit.requestFocus();
                return;
            }

            // The token is not checked for emptiness here, so an empty token is still sent in the
            // Bearer header.
            final String token = UnionSDK.getInstance().getLoginToken();

            JSONObject paramsJson = new JSONObject();
            try {
                Long timestamp = System.currentTimeMillis();
                paramsJson.put("phone", phone);
                paramsJson.put("captcha", code);
                paramsJson.put("time", timestamp);
                // The signature covers phone, captcha and timestamp in that order, plus the fixed
                // suffix.
                String sign_text = phone + code + timestamp + "YOUR_SIGN_SECRET";
                String sign = Cryptography.md5(sign_text);
                paramsJson.put("sign", sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                PostStringBuilder builder = OkHttpUtils.postString().url(COMMON_URL.API_BIND_PHONE)
                        .mediaType(MediaType.parse("application/json; charset=utf-8;"))
                        .content(paramsJson.toString());
                builder.addHeader("Authorization", "Bearer " + token);
                builder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d("API_LOGIN", new Gson().toJson(response));
                            JSONObject jsonObj = new JSONObject(response);
                            int status = jsonObj.getInt("ret");
                            if (status == 1) {
                                // Adds loginType to the parsed response, which is not read again
                                // after this line.
                                jsonObj.put("loginType", "2");
                                yd_bind_phone_submit.setText("绑定成功");
                                // The one-second delay lets the success text on the button be seen
                                // before the activity finishes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.finish();
                                    }
                                }, 1000);
                            } else {
                                // optString falls back to the default text when the response has
                                // no message field.
                                String meg = jsonObj.optString("message", "登录失败");
                                Toast.makeText(mActivity, meg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Stops polling only when the WeChat panel was opened, so a fragment that never started
     * polling does not call onDestory.
     */
    @Override
    public void onDestroy() {
        Log.i("TALSARO", "onDestroy()");
        super.onDestroy();
        //关闭执行的微信绑定查询
        if (this.hasDoBaind_wx) {//如果已经执行过绑定微信的操作
            onDestoryBind();
        }
        this.hasDoBaind_wx = false;
        this.hasDoBaind_phone = false;
    }

    /**
     * Stops the shared PollingBindWechat instance; called from showHome and onDestroy.
     */
    public void onDestoryBind() {
        Log.i("TALSARO", "onDestoryBind()");
        PollingBindWechat.getInstance().onDestory();
    }

    /**
     * Created when the class is initialized and tied to that thread's looper, so messages sent to
     * it are handled there. Because it is static, it uses the static mActivity and
     * yd_bind_qrimg_msg, which must be set before PollingBindWechat sends anything.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success shows the result, then finishes the activity after 1000 ms, the same
                // delay the phone flow uses.
                case USERINFO_UPDATE_SUCCESS:
                    Toast.makeText(mActivity, "绑定成功", Toast.LENGTH_LONG).show();
                    yd_bind_qrimg_msg.setText("绑定成功");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.finish();
                        }
                    }, 1000);
                    break;
                case USERINFO_UPDATE_PASS:
                    // Shows the message's obj both in a toast and in the QR status label; msg.obj
                    // + "" turns a null obj into the text null instead of throwing.
                    Toast.makeText(mActivity, "收到消息2：" + msg.obj, Toast.LENGTH_LONG).show();
                    yd_bind_qrimg_msg.setText(msg.obj + "");
                    break;
                case USERINFO_UPDATE_CANCEL:
                    Toast.makeText(mActivity, msg.obj + "", Toast.LENGTH_LONG).show();
                    // The cancel and timeout cases make the label visible before writing to it, so
                    // their text shows even if the label was hidden.
                    yd_bind_qrimg_msg.setVisibility(View.VISIBLE);
                    yd_bind_qrimg_msg.setText(msg.obj + "");
                    break;
                case USERINFO_UPDATE_TIMEOUT:
                    Toast.makeText(mActivity, msg.obj + "", Toast.LENGTH_LONG).show();
                    yd_bind_qrimg_msg.setVisibility(View.VISIBLE);
                    yd_bind_qrimg_msg.setText(msg.obj + "");
                    break;
            }
        }
    };
}
