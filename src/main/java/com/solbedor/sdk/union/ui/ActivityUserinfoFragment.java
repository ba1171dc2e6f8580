/*
 * Shows the signed-in user's profile screen inside an SDK activity. It displays the avatar,
 * display name and ID, an auto-login toggle, logout, an optional real-name status row and, on TV,
 * a WeChat binding panel. onActivityCreated finds the views through the host activity and wires
 * the listeners. Tapping bind hides the home panel, shows the bind panel, asks the server for a QR
 * code and starts PollingBindWechat, which reports back through the static handler with one of the
 * USERINFO_UPDATE_* codes. The activity and the message view are static so that handler can reach
 * them. Polling is stopped from showHome, or from onDestroy if a bind was started.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserInfo;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.ui.view.YdImageView;
import com.solbedor.sdk.union.util.FuncUtils;
import com.solbedor.sdk.union.util.LocalRealnameAuth;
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

public class ActivityUserinfoFragment extends BaseFragment {
    /**
     * Static so the static handler can show toasts and finish the activity; it is assigned in
     * onAttach, before any view work.
     */
    private static Activity mActivity ;
    /**
     * Filled by setHAndW and written into the root view's layout params in onCreateView, so
     * setHAndW must be called before the view is created or both stay 0.
     */
    private int width, height;
    public Boolean isTV = false;
    /**
     * Set when bindClick opens the bind panel and cleared by showHome; onDestroy uses it to decide
     * whether polling must be stopped.
     */
    public Boolean hasDoBaind = false;
    public CheckBox autocheckView;
    public LinearLayout homeLayout;
    public LinearLayout bindLayout;
    public LinearLayout doautoLayout;
    public LinearLayout dobindLayout;
    public LinearLayout logoutLayout;
    public UserInfo userinfo;
    public YdImageView headview;
    public ImageView yd_userinfo_backico;
    public TextView nickview;
    public TextView useridview;
    public ImageView bindqr;
    /**
     * Static so the handler can write polling results to it without a fragment instance.
     */
    public static TextView qrimg_msg;
    public TextView bind_text;
    public TextView yd_userinfo_qrimg_text;
    public YdImageView bindqrview;
    public LinearLayout dorealnameauth;
    public ImageView userinfo_realname_auto_on_img;
    public TextView realnameauth_title;
    /**
     * Message codes posted to handler while polling: success, pass and cancel show text, and
     * timeout also shows a toast.
     */
    public static final int USERINFO_UPDATE_SUCCESS = 1;
    public static final int USERINFO_UPDATE_PASS = 2;
    public static final int USERINFO_UPDATE_CANCEL = 3;
    public static final int USERINFO_UPDATE_TIMEOUT = 4;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resId ;
        // Picks the portrait or landscape layout by SDK orientation, resolving the layout by name
        // in the host package at runtime.
        if(SdkInfo.getInstance().getOrientation() == SdkInfo.PORTRAIT){
            resId = getResources().getIdentifier("iyd_fragment_userinfo_portrait","layout",activity.getPackageName());
        } else{
            resId = getResources().getIdentifier("iyd_fragment_userinfo","layout",activity.getPackageName());
        }
        View view = inflater.inflate(resId, container, false);
        // Inflating against container without attaching still gives the root params of the
        // container's type; they are cast to FrameLayout params and resized to the setHAndW
        // values.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The TV flag decides below whether the bind row is shown at all.
        isTV=SDKManager.getInstance().isRunInTV();
        userinfo = UserManager.getInstance().getUserInfo();
        // Views are looked up on the host activity rather than on this fragment's view, using IDs
        // resolved by name through UIManager.
        headview = (YdImageView)mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_head"));
        yd_userinfo_backico = (ImageView)mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_backico"));
        yd_userinfo_backico.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mActivity.finish();
            }
        });
        nickview = (TextView)mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_nick"));
        useridview = (TextView)mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_userid"));
        // Must run after userinfo, headview, nickview and useridview are assigned, since it reads
        // and writes all four.
        setInitText();

        homeLayout = (LinearLayout)mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_right_layout"));
        autocheckView = (CheckBox)mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_autocheck"));
        // The checkbox listener is what stores the auto-login setting; autoClick only flips the
        // checkbox, so row taps go through this same listener.
        autocheckView.setOnCheckedChangeListener(autoCheckListener);

        bindLayout = (LinearLayout)mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_right_layout_bind"));
        bindqrview = (YdImageView)mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_bind_qr"));
        // Tapping the QR image runs bindClick again, requesting a fresh code and restarting
        // polling.
        bindqrview.setOnClickListener(bindClick);
        qrimg_msg = (TextView)mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_qrimg_msg"));
        doautoLayout = (LinearLayout) mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_autologin"));
        doautoLayout.setOnClickListener(autoClick);
        dobindLayout = (LinearLayout) mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_bind"));
        bind_text = (TextView) mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_bind_text"));
        yd_userinfo_qrimg_text = (TextView) mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_qrimg_text"));
        yd_userinfo_qrimg_text.setText(Constants.SDK_String.USERINFO_QRIMG_TEXT());
        // The bind row appears only on TV; when the account is already bound it shows the bound
        // text and gets no click listener, so it cannot open the panel.
        if(!isTV) {
            dobindLayout.setVisibility(View.GONE);
        } else {
            dobindLayout.setVisibility(View.VISIBLE);
            if(userinfo.getBindWechat()){
                bind_text.setText(Constants.SDK_String.USERINFO_HAS_BIND_TEXT());
            } else {
                bind_text.setText(Constants.SDK_String.USERINFO_BIND_TEXT());
                dobindLayout.setOnClickListener(bindClick);
            }
        }
        logoutLayout = (LinearLayout) mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_logout"));
        logoutLayout.setOnClickListener(logoutListener);
        dorealnameauth = (LinearLayout) mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_realname_auto_layout"));
        realnameauth_title = (TextView) mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_realname_auto_on_title"));
        userinfo_realname_auto_on_img = (ImageView) mActivity.findViewById(UIManager.getID(mActivity,"yd_userinfo_realname_auto_on_img"));
        // The real-name row appears only when the SDK parameter enables it, and its label reflects
        // LocalRealnameAuth at creation time (verified or not verified).
        if (Constants.SDK_Params.SHOW_USERINFO_AUTH){
            dorealnameauth.setVisibility(View.VISIBLE);
            if (LocalRealnameAuth.getInstance().getAuth()){
                realnameauth_title.setText("已实名");
            } else {
                realnameauth_title.setText("未实名");
            }

            dorealnameauth.setOnClickListener(realnameauthClick);
        } else {
            dorealnameauth.setVisibility(View.GONE);
        }

    }
    /**
     * Takes height first, then width; only stored, applied in onCreateView.
     */
    public void setHAndW(int h , int w){
        height = h ;
        width = w ;
    }
    /**
     * @method setInitText()
     * @description 设置头像、昵称、ID
     */
    private void setInitText(){
        String userImage = userinfo.getAvatar();
        // An empty avatar URL leaves the layout's default image in place.
        if(!userImage.isEmpty()) {
            headview.setImageURL(userImage);
        }
        // Type "2" always shows the fixed phone-login label; type "3" shows the user name if it is
        // non-empty; anything else, or "3" with an empty name, shows the nickname.
        String login_type =UnionSDK.getInstance().getLoginType();
        if(login_type.equals("2")){
            nickview.setText("手机登录");
        }else{
            if(login_type.equals("3") && !userinfo.getUserName().isEmpty() && !userinfo.getUserName().equals("")){
                nickview.setText(userinfo.getUserName());
            }else{
                nickview.setText(userinfo.getNickName());
            }
        }

        useridview.setText("ID："+userinfo.getUid());
    }

    private CompoundButton.OnCheckedChangeListener autoCheckListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both branches store the new state; only turning auto-login off shows a toast.
            if(isChecked){
                UnionSDK.getInstance().setAutoLogin(isChecked);
            }else{
                UnionSDK.getInstance().setAutoLogin(isChecked);
                Toast.makeText(mActivity,"已取消自动登录",1).show();
            }
        }
    };
    private NoDoubleClickListener bindClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Swaps the home panel for the bind panel, gives focus to the bind area for TV
            // navigation and clears the previous polling message before requesting a new code.
            bindLayout.setVisibility(View.VISIBLE);
            dobindLayout.setFocusableInTouchMode(true);
            homeLayout.setVisibility(View.GONE);
            bindLayout.setFocusable(true);
            hasDoBaind = true;
            qrimg_msg.setText("");
            showBindQr();
        }
    };
    private NoDoubleClickListener autoClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Toggling here fires autoCheckListener, which saves the change.
            if(autocheckView.isChecked()) {
                autocheckView.setChecked(false);
            } else {
                autocheckView.setChecked(true);
            }
        }
    };
    private NoDoubleClickListener logoutListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Logout runs only when a logout callback has been registered; otherwise the tap does
            // nothing.
            if(UnionSDK.getInstance().getLogoutAccountCallback() != null){
                UnionSDK.getInstance().logoutAccount(mActivity);
            }
        }
    };
    private NoDoubleClickListener realnameauthClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            Log.i("TALSARO", "点击实名模块事件");
            // When already verified, opens the real-name action with status "table"; otherwise it
            // only resets the label to not verified.
            if (LocalRealnameAuth.getInstance().getAuth()){
                Bundle bundle = new Bundle();
                bundle.putString("status","table");
                ActivityContainer.invokeAction(activity, ActionType.REALNAME_AUTH, bundle, null);
            } else {
                realnameauth_title.setText("未实名");
            }
        }
    };
    /**
     * Reverses bindClick and stops polling, so returning home never leaves a poll running.
     */
    public void showHome(){
        Log.i("TALSARO", "showHome()");
        homeLayout.setVisibility(View.VISIBLE);
        bindLayout.setVisibility(View.GONE);
        bindLayout.setFocusable(false);
        dobindLayout.setFocusableInTouchMode(false);
        hasDoBaind = false;
        onDestoryBind();
    }
    private void showBindQr(){
        try{

            // An empty token ends here with a toast and no request is sent.
            String token = UnionSDK.getInstance().getLoginToken();
            if (token.equals("")){
                Toast.makeText(mActivity,
                        "token获取失败，请重新登录",
                        Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject data = new JSONObject();
            try {
                // The body carries an 8-character random code, the app key, a millisecond
                // timestamp and an MD5 of those three concatenated with a fixed suffix, e.g. code
                // "ab12cd34", appId "k" and time 1700000000000 hash "ab12cd34k1700000000000" plus
                // the suffix.
                String code = FuncUtils.getRandStr(8);
                String appId = SdkInfo.getInstance().getAppKey();
                Long time = System.currentTimeMillis();
                String sign = Cryptography.md5(code + appId + time + "YOUR_SIGN_SECRET");
                data.put("code",code);
                data.put("appId",appId);
                data.put("time",time);
                data.put("sign",sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PostStringBuilder builder = OkHttpUtils.postString().url(COMMON_URL.API_BIND_WX).mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(data.toString());
            // The login token is sent as a Bearer authorization header.
            builder.addHeader("Authorization", "Bearer " + token);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    Toast.makeText(mActivity,
                            "网络错误",
                            Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        Log.d("API_BIND_WX", new Gson().toJson(response));
                        JSONObject jsonObj = new JSONObject(response);
                        int ret = jsonObj.getInt("ret");
                        // ret 1 means success; content holds a second JSON document encoded as a
                        // string, so it is parsed again to read the QR code URL.
                        if (ret == 1){
                            JSONObject msg = new JSONObject(jsonObj.getString("content"));
                            String qrimg = msg.getString("qrCodeUrl");
                            String overtime = msg.getString("time");
                            bindqrview.setImageURL(qrimg);
                            // The handler is registered before polling starts so that the first
                            // result can be delivered.
                            PollingBindWechat.setHandler(handler);
                            PollingBindWechat.getInstance().polling();
                        }else{
                            // Any other ret shows the server's message as a toast and does not
                            // start polling.
                            String message = jsonObj.getString("message");
                            Toast.makeText(mActivity,
                                    message,
                                    Toast.LENGTH_LONG).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Created once when the class loads and shared by every instance; it works on the static
     * mActivity and qrimg_msg.
     */
    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case USERINFO_UPDATE_SUCCESS:
                    Toast.makeText(mActivity, "绑定成功", Toast.LENGTH_LONG).show();
                    qrimg_msg.setVisibility(View.VISIBLE); qrimg_msg.setText("绑定成功");
                    // On success the message is shown, then the activity closes after 1000 ms.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    mActivity.finish();
                                }
                            },
                            1000);
                    break;
                case USERINFO_UPDATE_PASS:
                    // msg.obj is turned into text by string concatenation, so a null obj displays
                    // as "null".
                    qrimg_msg.setVisibility(View.VISIBLE); qrimg_msg.setText(msg.obj+"");
                    break;
                case USERINFO_UPDATE_CANCEL:
                    qrimg_msg.setVisibility(View.VISIBLE); qrimg_msg.setText(msg.obj+"");
                    break;
                case USERINFO_UPDATE_TIMEOUT:
                    Toast.makeText(mActivity, msg.obj+"", Toast.LENGTH_LONG).show();
                    qrimg_msg.setVisibility(View.VISIBLE); qrimg_msg.setText(msg.obj+"");
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        Log.i("TALSARO", "onDestroy()");
        super.onDestroy();
        // Stops polling only if the bind panel was opened and showHome has not already stopped it.
        if (hasDoBaind){
            onDestoryBind();
        }
        hasDoBaind = false;
    }
    public void onDestoryBind(){
        Log.i("TALSARO", "onDestoryBind()");
        // Delegates to the poller's own teardown; called from showHome and onDestroy.
        PollingBindWechat.getInstance().onDestory();
    }
}
