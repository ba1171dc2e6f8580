/*
 * Shows the user agreement layout with a single back button that returns through the inherited
 * backPress handler.
 */
package com.solbedor.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * 用户协议
 */
public class ProtocolFragment extends BaseFragment{
    private Button mBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        final View view = inflater.inflate(getResources().getIdentifier("iyd_fragment_protocol",
                "layout", activity.getPackageName()), container, false);

        mBack = (Button)view.findViewById(getResources()
                .getIdentifier("yd_jh_protocol_btn_back", "id", activity.getPackageName()));

        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // This listener is attached only to mBack, so the id check matches for every
                // accepted click.
                if (v.getId() == mBack.getId()){
                    backPress.onBackPress();
                }
            }
        });
        return view;
    }
}
