/*
 * Shows a guide overlay whose image panel is fitted inside 80% of the screen. The background comes
 * from SaveImgUtil, and a QR image URL is fetched from the server as soon as the view is created.
 * The host forwards key presses to onKeyDown, which moves focus to the "show today" switch, opens
 * the QR panel, or closes the screen. Checking the switch records the choice through UnionSDK and
 * closes the screen. setHAndW must run before onCreateView, because it computes the sizes applied
 * there.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.google.gson.Gson;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.ui.view.YdImageView;
import com.solbedor.sdk.union.util.SaveImgUtil;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class ActivityGuideFragment extends BaseFragment {

    /**
     * Static fields are shared across instances; setmActivity lets a caller set the activity
     * before onAttach runs.
     */
    private static Activity mActivity;
    private static View view;
    private RelativeLayout bgView;
    private YdImageView qrImg;
    private Switch showday;
    private LinearLayout qrLayout;

    private int count = 0;
    private int index = 0;
    /**
     * focusOnDay tracks whether the switch holds key focus; showQr records whether the QR panel
     * has been opened.
     */
    private Boolean focusOnDay = false;
    private Boolean showQr = false;
    /**
     * pheight and pwidth size the root view, and fheight and fwidth size the guide image panel.
     */
    private int pheight;
    private int pwidth;
    private int fheight;
    private int fwidth;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public static void setmActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(this.getResources().getIdentifier("iyd_fragment_guide", "layout", activity.getPackageName()), container, false);
        bgView = (RelativeLayout) view.findViewById(this.getResources().getIdentifier("yd_fragment_guide_layout","id",activity.getPackageName()));
        qrLayout = (LinearLayout) view.findViewById(this.getResources().getIdentifier("yd_fragment_guide_shade","id",activity.getPackageName()));

        Drawable backgroundImage = new SaveImgUtil().getGuideBgImage(mActivity);
        // Without a stored image, the layout's own background stays in place.
        if(backgroundImage!=null)
            bgView.setBackground(backgroundImage);

        qrImg = (YdImageView) view.findViewById(UIManager.getID(mActivity, "yd_guide_image"));
        showday = (Switch) view.findViewById(UIManager.getID(mActivity, "yd_guide_showday"));

        showday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking reacts; unchecking does nothing.
                if (isChecked) {
                    UnionSDK.getInstance().IsGuideToday(true);
                    back();
                }

            }
        });

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
        params1.width = fwidth;
        params1.height = fheight;
        bgView.setLayoutParams(params1);

        // The QR panel starts hidden, but its image request is sent now so the image can load
        // before the panel is shown.
        qrLayout.setVisibility(View.GONE);
        setQrImg();

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view.getLayoutParams();
        params2.width = pwidth;
        params2.height = pheight;
        view.setLayoutParams(params2);

        return view;
    }

    /**
     * wh is height over width. For example, width 1000, height 600 and wh 0.75 give 800×600; 600
     * exceeds 480, so the panel becomes 640 wide and 480 high.
     */
    public void setHAndW(int height, int width, double wh) {
        pheight = height;
        pwidth = width;
        // fit the guide image into 80% of the screen, keeping its ratio
        int guideWidth = (int)(width*0.8F);
        int guideHeight = (int)(guideWidth*wh);
        if(guideHeight>(int)(height*0.8F)){
            guideHeight = (int)(height*0.8F);
            guideWidth = (int)(guideHeight/wh);
        }
        fheight = guideHeight;
        fwidth = guideWidth;
    }

    public void back() {
        // Clears the ActivityContainer flag before finishing the host activity.
        ActivityContainer.isGuideShow = false;
        mActivity.finish();
    }

    // 设置qr布局
    public void showQrView() {
        qrLayout.setVisibility(View.VISIBLE);
        // Keeps key focus off the switch while the QR panel is shown.
        showday.setFocusable(false);
    }

    //设置二维码
    public void setQrImg() {
        // 获取登录AuthToken
        String authToken = UnionSDK.getInstance().getLoginToken();

        JSONObject postData = new JSONObject();

        PostStringBuilder post = OkHttpUtils.postString()
                .url(COMMON_URL.API_GUIDE_QR)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(postData.toString());
        // 添加请求头
        if (!authToken.equals("")) {
            post.addHeader("Authorization", "Bearer " + authToken);
        }
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged, and the QR image stays empty.
                Log.d("", "二维码接口异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    String str = new Gson().toJson(response);
                    Log.d("API_GUIDE_QR", str);
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("ret") == 1) {
                        // content arrives as a JSON string and is parsed a second time.
                        JSONObject jso = new JSONObject(json.getString("content"));
                        if (jso.has("qrCode")) {
                            String url = jso.optString("qrCode");
                            qrImg.setImageURL(url);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The codes are Android KeyEvent values: 22/20 mean right/down, 21/19 left/up, 111/4
     * escape/back and 23/66 centre/enter. The order of checks matters, and every key is consumed
     * because the method always returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!focusOnDay && (keyCode == 22||keyCode == 20)) {
            focusOnDay = true;
            showday.setFocusable(true);
            showday.requestFocus();
            return true;
        }
        // When the switch has focus, back or escape only takes focus away from it; a second press
        // closes the screen.
        if (focusOnDay && (keyCode == 21||keyCode == 19||keyCode==111||keyCode==4)) {
            focusOnDay = false;
            showday.setFocusable(false);
            return true;
        }
        // Centre or enter opens the QR panel once; later presses fall through to the final return.
        if (!focusOnDay && !showQr && (keyCode == 23 || keyCode == 66)) {
            showQrView();
            showQr = true;
            return true;
        }
        // Back or escape reaches this point only when the switch lacks focus, and then closes the
        // guide.
        if(keyCode == 111||keyCode==4){
            back();
        }
        return true;
    }
}
