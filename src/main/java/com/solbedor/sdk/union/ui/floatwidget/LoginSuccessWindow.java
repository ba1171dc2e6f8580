/*
 * Builds a banner with a single line greeting the current user by name on a blue background,
 * placed 30dp from the top and centred horizontally. The name is read from UserManager once in the
 * constructor, so a user must be logged in before this view is created, and later name changes are
 * not shown.
 */
package com.solbedor.sdk.union.ui.floatwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.ui.res.UIManager;

public class LoginSuccessWindow extends LinearLayout {

    private Context mContext;

    public LoginSuccessWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void initView() {
        LinearLayout.LayoutParams rootParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This params object is also set on this view itself, so both the inner and outer layouts
        // carry the 30dp top margin.
        rootParams.setMargins(0, dip2px(mContext, 30), 0, 0);

        LinearLayout root = new LinearLayout(mContext);
        root.setLayoutParams(rootParams);
        root.setBackgroundResource(UIManager.getDrawable(mContext, "iyd_button_blue"));

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins sit inside the blue background, giving the text 20dp side spacing and 10dp
        // vertical spacing.
        layoutParams.setMargins(dip2px(mContext, 20), dip2px(mContext, 10), dip2px(mContext, 20), dip2px(mContext, 10));

        TextView textView = new TextView(mContext);
        // getUserInfo() is dereferenced without a null check, so building this view with no
        // logged-in user throws.
        textView.setText(UserManager.getInstance().getUserInfo().getUserName() + "，欢迎回来");
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        root.addView(textView);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(root);
        setLayoutParams(rootParams);
    }

    /**
     * Rounds to the nearest pixel: at density 3.0, 30dp gives 90.5, which becomes 90.
     */
    public int dip2px(Context context, float dpVale) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVale * scale + 0.5F);
    }

}
