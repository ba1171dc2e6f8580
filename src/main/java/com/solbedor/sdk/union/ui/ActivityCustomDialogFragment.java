/*
 * Shows a two-button dialog whose title and button labels can be overridden through the fragment's
 * extras; a blank or missing value keeps the layout's text. Either button clears
 * ActivityContainer.iscustomDialogShow and finishes the activity. Only the continue button first
 * reports code 35 with an empty JSON object to the callback. The continue button gets the initial
 * focus, so key navigation starts there.
 */
package com.solbedor.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * 自定义弹窗
 */
public class ActivityCustomDialogFragment extends BaseFragment {
    /**
     * Static, so each new instance's onCreateView replaces the views whose ids the click listener
     * compares against.
     */
    private static TextView textTitle;
    private static Button   btnContinuGame;
    private static Button   btnBackGame;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int id = getResources().getIdentifier("iyd_fragment_custom_dialog", "layout", activity.getPackageName());
        View view = inflater.inflate(id, container, false);

        textTitle = (TextView) view.findViewById(getResources().getIdentifier("yd_custome_dialog_title", "id", activity.getPackageName()));
        btnContinuGame = (Button) view.findViewById(getResources().getIdentifier("yd_custome_dialog_continue", "id", activity.getPackageName()));
        btnBackGame = (Button) view.findViewById(getResources().getIdentifier("yd_custome_dialog_cancel", "id", activity.getPackageName()));

        Bundle bundle = this.getExtra();
        String dialog_title = bundle.getString("DIALOG_TITLE");
        String btn_continue = bundle.getString("DIALOG_CONTINUE");
        String btn_cancel = bundle.getString("DIALOG_CANCEL");


        if (dialog_title != null && ! "".equals(dialog_title))
            textTitle.setText(dialog_title);

        if (btn_continue !=null && ! "".equals(btn_continue))
             btnContinuGame.setText(btn_continue);

        if (btn_cancel!=null && !"".equals(btn_cancel))
            btnBackGame.setText(btn_cancel);

        btnContinuGame.setOnClickListener(noDoubleClickListener);
        btnBackGame.setOnClickListener(noDoubleClickListener);
        btnContinuGame.requestFocus();

        return view;
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int vId = v.getId();
            // The flag is cleared before branching, so either button resets it whether it closes
            // or continues.
            ActivityContainer.iscustomDialogShow = false;
            if (vId == btnBackGame.getId()) {
                activity.finish();
            } else if (vId == btnContinuGame.getId()) {
                // Continue hands the callback code 35 with an empty object before closing, while
                // cancel closes without any callback.
                callback.onFinished(35, new JSONObject());
                activity.finish();
            }
        }


    };
}
