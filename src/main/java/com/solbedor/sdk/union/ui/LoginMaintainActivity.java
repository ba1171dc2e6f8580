/*
 * Shows a login maintenance notice when a server response asks for one, and otherwise hands
 * control straight back through a callback. The static invokeAction reads the response and stores
 * the callback and force flag in static fields. It then either starts this activity with title and
 * notice extras or calls the callback with (0, null) at once. The started instance shows the
 * extras and closes on its button or on back. The static show flag records whether the notice is
 * on screen and gates back-key handling. invokeAction must run before the activity appears so that
 * the stored callback is set.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMaintainActivity extends Activity{

    public  static String TAG = "YD_LoginMaintainActivity";

    private TextView content_str;
    private TextView btn1;
    private TextView btn2;
    LinearLayout title_layout;
    private TextView title;

    /**
     * Static handle to the most recently created instance, used by the button listeners to finish
     * it.
     */
    private static Activity mActivity;

    private static ICallback lcallback;
    private static Boolean force = false; //是否主动触发
    private static Boolean show = false; //是否正在显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置layout

        setContentView(getResources()
                .getIdentifier("iyd_login_maintain",
                        "layout", getPackageName()));

        //设置屏幕方向
        if(Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(SdkInfo.getInstance().getOrientation());
        }

        content_str = (TextView) findViewById(UIManager.getID(this, "login_maintain_contentstr"));
        btn1 = (TextView) findViewById(UIManager.getID(this, "yd_login_maintain_b1"));
        title_layout = (LinearLayout)findViewById(UIManager.getID(this, "login_maintain_box_title"));
        title = (TextView) findViewById(UIManager.getID(this, "yd_login_maintain_t1"));

        mActivity = this;

        LoginMaintainActivity.show = true;

        //接收传值
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the layout's own texts stay and btn1 gets no listener, so back is the
        // only way out.
        if (bundle == null) {
            return;
        }

        //接收值
        Boolean force = bundle.getBoolean("force");

        String panelTitle = bundle.getString("title");
        // A missing or empty title hides the title view instead of showing blank text.
        if(panelTitle == null || panelTitle.equals("")){

            title.setVisibility(View.GONE);

        }else{
            title.setText(panelTitle);
        }

        String noticeStr = bundle.getString("notice");

        content_str.setText(noticeStr);

        // When the extra is true, the button only closes the screen and the callback is not
        // invoked; invokeAction always sends true.
        if(force){ //强制模式，关闭时不回调
            btn1.setText("我知道了");
            btn1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    LoginMaintainActivity.show = false;
                    mActivity.finish();
                }
            });
        }else{
            btn1.setText("我知道了");
            btn1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    lcallback.onFinished(0, null);

                    LoginMaintainActivity.show = false;
                    mActivity.finish();
                }
            });
        }

    }

    /**
     * Calls back with onFinished(0, null) when ret is not 1, or when ret is 1 but content has no
     * loginSwitch key; e.g. {"ret":1,"content":{"loginSwitch":…,"title":"T","notice":"N"}} starts
     * the screen with title T and notice N.
     */
    public static void invokeAction(Activity activity, Boolean force, JSONObject result, ICallback ycallback){

        lcallback = ycallback;
        LoginMaintainActivity.force = force;

        try{

            if(result.getInt("ret") == 1){
                JSONObject contentData = result.getJSONObject("content");
                if(contentData.has("loginSwitch")){

                    String title = contentData.optString("title", "");
                    String notice = contentData.optString("notice", "");

                    // True whatever the force argument is; that argument is kept only in the
                    // static field.
                    Boolean forceFlag = true;

                    Intent intent = new Intent();
                    intent.setClass(activity,LoginMaintainActivity.class);

                    //传值
                    intent.putExtra("force", forceFlag);
                    intent.putExtra("title", title);
                    intent.putExtra("notice", notice);

                    activity.startActivity(intent);
                }else{

                    lcallback.onFinished(0, null);
                }
            }else{
                lcallback.onFinished(0, null);
            }

        }catch (JSONException e){}

    }

    @Override
    public void onBackPressed() {

        // While the notice is showing, back with force false calls the callback and closes, and
        // back with force true is swallowed; when show is false, normal back handling applies.
        if(LoginMaintainActivity.show == true){
            //不主动触发，直接关闭，则返回键可行
            if(LoginMaintainActivity.force == false){
                lcallback.onFinished(0, null);
                LoginMaintainActivity.show = false;
            }else{
                return;
            }
        }

        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // 按键事件交由父类处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
