/*
 * Offers a choice between continuing the game and switching account, and records the choice with
 * ActivityContainer.setIsStartSwitch before closing the hosting activity. Continuing only records
 * false. Switching first sets canYsdkLogin to false in preferences, closes the float widget and
 * clears the current user's access token, then records true.
 */
package com.solbedor.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserManager;
import com.talsaro.sdkpubliclib.utils.BasePreference;

public class StartSwitchFragment extends BaseFragment {

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(){
        @Override
        public void onNoDoubleClick(View v) {
        	int id = v.getId();
            if (id == btnContinuGame.getId()) {
                ActivityContainer.setIsStartSwitch(false);
                activity.finish();
            } else if (id == btnStartSwitch.getId()) {
                BasePreference basePreferences = new BasePreference(getActivity());
                basePreferences.setBoolean("canYsdkLogin", false);// 已经退出，不能使用YSDK登录
                UnionSDK.getInstance().onCloseFloatWidget();
                // 清除当前用户的登录令牌
                if (UserManager.getInstance().getUserInfo() != null) {
                    // The token is cleared only when a user is present, so a switch with nobody
                    // logged in skips this step and goes on to record true.
                    UserManager.getInstance().getUserInfo().setAccessToken(null);
                }
                ActivityContainer.setIsStartSwitch(true);
                activity.finish();
            }
        }
    };

    /**
     * Static, so they point at the buttons of the most recently created view; the listener tells
     * the buttons apart by comparing the tapped view's id with theirs.
     */
    private static Button btnContinuGame;
    private static Button btnStartSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                getResources().getIdentifier("iyd_fragment_start_switch", "layout", activity.getPackageName()),
                container, false);
        btnContinuGame = (Button) view.findViewById(getResources().getIdentifier("yd_jh_start_switch_btn_continue", "id", activity.getPackageName()));
        btnStartSwitch = (Button) view.findViewById(getResources().getIdentifier("yd_jh_start_switch_btn_switch", "id", activity.getPackageName()));

        btnContinuGame.setOnClickListener(noDoubleClickListener);
        btnStartSwitch.setOnClickListener(noDoubleClickListener);
        return view;
    }
    
}
