/*
 * Asks whether to keep playing or quit. Continue just finishes the host activity. Quit closes the
 * floating widget, finishes the activity, marks the SDK as logged out and reports result 27 with
 * an empty JSON object through the inherited callback. The layout depends on the SDK's configured
 * orientation.
 */
package com.solbedor.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.SdkInfo;

import org.json.JSONObject;

/**
 * 退出游戏界面
 */
public class QuitFragment extends BaseFragment {

    /**
     * Static, so each onCreateView replaces them and the shared listener compares against the
     * latest views.
     */
    private static Button btnContinuGame;
    private static Button btnQuitGame;
    private LinearLayout yd_linearLayout1;

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == btnContinuGame.getId()) {
                activity.finish();
            } else if (id == btnQuitGame.getId()) {
                UnionSDK.getInstance().onCloseFloatWidget();
                if (activity != null) {
                    activity.finish();
                }

                //退出登录
                UnionSDK.isLogin = false;
                callback.onFinished(27, new JSONObject()); // 通知游戏退出
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String layoutName = "iyd_fragment_quit";
        int viewOrientation = SdkInfo.getInstance().getOrientation();
        // Orientation 7 selects "iyd_fragment_quit_portrait"; any other value uses
        // "iyd_fragment_quit".
        if(viewOrientation == 7) { // 竖屏
            layoutName += "_portrait";
        }
        // The inherited activity field is used without being assigned here, so it must already be
        // set.
        View view = inflater.inflate(getResources().getIdentifier(layoutName,
                "layout", activity.getPackageName()), container, false);

        btnContinuGame = (Button) view.findViewById(getResources().getIdentifier("yd_jh_quit_btn_continue",
                "id", activity.getPackageName()));

        btnQuitGame = (Button) view.findViewById(getResources().getIdentifier("yd_jh_quit_btn_quit",
                "id", activity.getPackageName()));

        yd_linearLayout1 = (LinearLayout) view.findViewById(getResources().getIdentifier("yd_linearLayout1",
                "id", activity.getPackageName()));

        btnContinuGame.setOnClickListener(noDoubleClickListener);
        btnQuitGame.setOnClickListener(noDoubleClickListener);
        // Focus starts on the quit button rather than on continue.
        btnQuitGame.requestFocus();

        return view;
    }

}
