/*
 * Shows a phone-binding form, requests an SMS code and submits the phone plus that code to bind it
 * to the account identified by the bearer token from the fragment's extras. The host sets the size
 * through setHAndW before the view is created. onActivityCreated then reads the token, finds the
 * form views through the attached activity and wires the three click targets. Both requests sign
 * their payload with an MD5 over the fields, the current time in milliseconds and a fixed suffix
 * string. A successful bind and a skip both clear ActivityContainer.isbandPhoneDialogShow, report
 * code 1 with no data to the callback and finish the activity.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solbedor.sdk.union.util.FuncUtils;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机
 */
public class ActivityBindPhoneFragment extends BaseFragment {

    /**
     * Cooldown flag for the code button: 0 lets a request through, and 1 is set once the server
     * accepts a code request and cleared when the 60-second countdown ends.
     */
    private Integer codeNumber = 0;
    private  EditText yd_bind_phone_edit;
    private  EditText yd_bind_code_edit;

    private TextView yd_bind_phone_codeview;
    private TextView yd_bind_phone_msg1;
    public TextView bind_text;

    private Button yd_bind_phone_submit;
    private Button yd_bind_phone_skip;
    /**
     * Static and set in onAttach, so it refers to the most recently attached activity; toasts,
     * view lookups and finish calls all go through it.
     */
    private static  Activity mActivity;

    private int height;
    private int width;
    private String token;

    public LinearLayout yd_bind_phone;

    /**
     * Must be called before onCreateView, because the values become the root view's exact layout
     * size in pixels; if never called, both stay 0.
     */
    public void setHAndW(int height, int width){
        this.height = height;
        this.width = width;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by name at runtime, so it must exist among the resources of the
        // activity's package.
        int resId = getResources().getIdentifier("iyd_fragment_bandphone", "layout", activity.getPackageName());
        View view = inflater.inflate(resId, container, false);
        // The cast needs FrameLayout params from the container; inflating with the container and
        // attachToRoot false gives the view params without adding it to the container.
        FrameLayout.LayoutParams contentViewLp = (FrameLayout.LayoutParams) view.getLayoutParams();
        contentViewLp.width = width;
        contentViewLp.height = height;
        view.setLayoutParams(contentViewLp);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The extras must carry the token, which is read once here and then sent as the bearer
        // Authorization header on both requests.
        Bundle bundle = this.getExtra();
        token = bundle.getString("token");

        // Views are found through the activity rather than through this fragment's root view, so
        // these ids must be unique across the activity's whole view hierarchy.
        yd_bind_phone_edit = (EditText)mActivity.findViewById(getResources().getIdentifier("yd_bind_phone_edit","id",activity.getPackageName()));
        yd_bind_code_edit = (EditText)mActivity.findViewById(getResources().getIdentifier("yd_bind_code_edit","id",activity.getPackageName()));

        yd_bind_phone_codeview = (TextView) mActivity.findViewById(getResources().getIdentifier("yd_bind_phone_codeview","id",activity.getPackageName()));
        yd_bind_phone_msg1 = (TextView)mActivity.findViewById(getResources().getIdentifier("yd_bind_phone_msg1","id",activity.getPackageName()));

        yd_bind_phone_codeview.setOnClickListener(codeCallback);
        yd_bind_phone_submit=(Button) mActivity.findViewById(getResources().getIdentifier("yd_bind_phone_submit","id",activity.getPackageName()));
        yd_bind_phone_submit.setOnClickListener(phoneSubmitCallback);

        yd_bind_phone_skip=(Button) mActivity.findViewById(getResources().getIdentifier("yd_bind_phone_skip","id",activity.getPackageName()));
        yd_bind_phone_skip.setOnClickListener(phoneSkipCallback);
    }

    // 获取短信验证码的回调事件
    NoDoubleClickListener codeCallback = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // While a countdown runs (codeNumber 1), a tap only shows a warning toast and sends no
            // request.
            if (codeNumber==0) {
                try {
                    JSONObject params = new JSONObject();

                    Long time = System.currentTimeMillis();

                    String phone = yd_bind_phone_edit.getText().toString();
                    // An empty phone sends nothing and only makes the field focusable.
                    if (phone == null  || phone.equals("") ){
                        yd_bind_phone_edit.setFocusable(true);
                        return ;
                    }

                    // The signature input is the phone, then the millisecond timestamp in decimal,
                    // then the suffix; phone 555 at time 123 gives "555123" followed by the
                    // suffix, and the server has to rebuild the same order to match.
                    String signstr =  phone + time +"YOUR_SIGN_SECRET";
                    String sign = Cryptography.md5(signstr);

                    params.put("phone", phone);
                    params.put("time", time);
                    params.put("sign", sign);

                    PostStringBuilder postStringBuilder=  OkHttpUtils.postString()
                            .url(COMMON_URL.API_BIND_VERIFY_CODE)
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .content(params.toString());
                    // String concatenation turns a null token into the text "null" in this header.
                    postStringBuilder.addHeader("Authorization",  "Bearer "+token );
                    postStringBuilder.build().execute(new StringCallback() {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                Log.d("API_LOGIN", new Gson().toJson(response));
                                JSONObject jsonObject = new JSONObject(response);

                                // Only ret 1 starts the cooldown; any other value shows the
                                // server's message and leaves codeNumber at 0, so the user can
                                // retry at once.
                                if (jsonObject.getInt("ret") == 1){
                                    codeNumber = 1;

                                    // Counts 60 seconds in 1-second ticks, and each tick shows
                                    // whole seconds left by integer division, e.g. 42,300 ms shows
                                    // "42秒"; onFinish re-enables requests and restores the button
                                    // text.
                                    new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            yd_bind_phone_codeview.setText(millisUntilFinished / 1000 + "秒");
                                        }
                                        @Override
                                        public void onFinish() {
                                            codeNumber = 0;
                                            yd_bind_phone_codeview.setText("重获验证码");
                                        }
                                    }.start();

                                } else {
                                    Toast.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                // A reply that is not JSON, or that lacks ret, or that lacks
                                // message on failure, ends here with only a stack trace, so the
                                // user sees nothing.
                                e.printStackTrace();
                            }
                        }
                    });
                    } catch (JSONException  e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mActivity, "请勿频繁获取验证码", Toast.LENGTH_LONG).show();
            }
        }
    };

    // 手机提交按钮回调事件
    NoDoubleClickListener phoneSubmitCallback = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            yd_bind_phone_submit.findFocus();
            String phone = yd_bind_phone_edit.getText().toString();
            // Only the submit path checks the phone format; an empty or invalid number or an empty
            // captcha returns with that field focused.
            if (phone == null  || phone.equals("") || !FuncUtils.isPhoneLegal(phone) ){
                yd_bind_phone_edit.requestFocus();
                return ;
            }

            String captcha = yd_bind_code_edit.getText().toString();
            if (captcha == null  || captcha.equals("") ){
                yd_bind_code_edit.requestFocus();
                return ;
            }
            JSONObject params = new JSONObject();
            try {
                Long time = System.currentTimeMillis();
                // The timestamp is taken once for both the signature and the body; the signature
                // order is phone, captcha, timestamp, then the suffix, so phone 555, captcha 42
                // and time 123 give "55542123" plus the suffix.
                String signstr = phone + captcha + time + "YOUR_SIGN_SECRET";
                String sign = Cryptography.md5(signstr);

                params.put("phone", phone);
                params.put("captcha", captcha);
                params.put("time", time);
                params.put("sign", sign);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                        .url(COMMON_URL.API_BIND_PHONE)
                        .mediaType(MediaType.parse("application/json; charset=utf-8;"))
                        .content(params.toString());
                postStringBuilder.addHeader("Authorization", "Bearer " + token);
                postStringBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d("API_LOGIN", new Gson().toJson(response));
                            JSONObject jsonObject = new JSONObject(response);

                            // On ret 1 the dialog flag is cleared at once, but the callback and
                            // finish wait one second so the success text stays visible.
                            if (jsonObject.getInt("ret") == 1) {
                                //绑定成功
                                ActivityContainer.isbandPhoneDialogShow = false;

                                jsonObject.put("loginType",  "2") ;

                                yd_bind_phone_msg1.setText("绑定成功");
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        // When no callback is set, the activity is only closed.
                                        if (callback != null) {
                                            callback.onFinished(1, null);
                                        }
                                        mActivity.finish();
                                    }
                                }, 1000 );
                            } else {
                                // getString throws when message is absent, which skips both the
                                // toast and the inline text and lands in the catch below; when
                                // present, the message is shown as a toast and inline, and the
                                // inline copy is cleared after five seconds.
                                String message = jsonObject.getString("message");
                                Toast.makeText(mActivity, jsonObject.optString("message", "注册失败：" + message), Toast.LENGTH_LONG).show();

                                yd_bind_phone_msg1.setText(message);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        yd_bind_phone_msg1.setText("");
                                    }
                                }, 5000);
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

    // 手机跳过按钮点击事件
    NoDoubleClickListener phoneSkipCallback = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            overBind();
        }
    };

    /**
     * Skipping reports the same code 1 with null data as a successful bind, so the callback cannot
     * tell the two apart; the flag is cleared before the activity is finished.
     */
    public void overBind(){
        Log.d("TALSARO", "跳过绑定");
        if (callback != null) {
            callback.onFinished(1, null);
        }
        ActivityContainer.isbandPhoneDialogShow = false;

        mActivity.finish();
    }
}
