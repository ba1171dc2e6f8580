/*
 * Offers a choice between resuming play and switching account, and both finish the host activity.
 * Switching first turns off auto login, closes the floating widget, sets the container's logout
 * flag to true and stops the anti-addiction timer.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.util.AntiAddiction;

public class LogoutFragment extends BaseFragment {

    private Button btnLogout;
    private Button btnContinuGame;
    /**
     * Set in onAttach, which runs before onCreateView, so the ID lookups below can use it.
     */
    private static Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the inherited activity field without assigning it, so that field must already be
        // set when this runs.
        View view = inflater.inflate(getResources().getIdentifier("iyd_fragment_logout",
                "layout", activity.getPackageName()), container, false);
        btnContinuGame = (Button) view.findViewById(UIManager.getID(mActivity, "yd_jh_logout_btn_continue"));
        btnLogout = (Button) view.findViewById(UIManager.getID(mActivity, "yd_jh_logout_btn_switch"));
        btnContinuGame.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ActivityContainer.setIsLogout(false);
                activity.finish();
            }
        });
        btnLogout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                UnionSDK.getInstance().setAutoLogin(false);

                UnionSDK.getInstance().onCloseFloatWidget();

                ActivityContainer.setIsLogout(true);
                // Both handler and runnable must be non-null; the pending runnable is removed and
                // the handler cleared, so a later pass skips this block while the runnable stays.
                if (AntiAddiction.getInstance().handler != null && AntiAddiction.getInstance().runnable != null) {
                    AntiAddiction.getInstance().handler.removeCallbacks(AntiAddiction.getInstance().runnable);
                    AntiAddiction.getInstance().handler = null;
                }

                activity.finish();

            }
        });

        return view;
    }
}
