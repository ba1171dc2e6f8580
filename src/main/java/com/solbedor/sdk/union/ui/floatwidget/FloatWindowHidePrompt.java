/*
 * Builds a screen-wide strip with an icon and caption that serves as the drop zone for hiding the
 * floating widget. updateView switches between the idle and highlighted looks. The inner layout is
 * measured once at construction, so getViewWidth and getViewHeight return its natural size before
 * any layout pass. The icon and caption are held in static fields, so updateView always changes
 * the most recently built prompt.
 */
package com.solbedor.sdk.union.ui.floatwidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbedor.sdk.union.ui.res.UIManager;

public class FloatWindowHidePrompt extends LinearLayout {

    private LinearLayout layout;
    /**
     * Static, so a newer prompt replaces the view that updateView changes.
     */
    private static ImageView iv;
    private static TextView tv;
    private static boolean touch;
    private static Context mContext;
    private int[] location;
    private Vibrator vibrator;

    public FloatWindowHidePrompt(Context context) {
        super(context);
        mContext = context;
        location = new int[2];
        initView();
    }

    /**
     * The outer strip is as wide as the screen and places its content at the bottom centre.
     */
    public void initView() {
        LinearLayout.LayoutParams view_layoutParams =
                new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout parentLayout = new LinearLayout(mContext);
        parentLayout.setBackgroundResource(UIManager.getDrawable(mContext, "yd_float_hide_prompt_bg"));
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        parentLayout.setLayoutParams(view_layoutParams);

        LinearLayout.LayoutParams layout_layoutParams =
                new LinearLayout.LayoutParams(dip2px(mContext, 130), dip2px(mContext, 80));

        layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(layout_layoutParams);
        layout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams text_layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams image_layoutParams =
                new LinearLayout.LayoutParams(dip2px(mContext, 50), dip2px(mContext, 50));

        iv = new ImageView(mContext);
        iv.setImageResource(UIManager.getDrawable(mContext, "yd_float_hide_prompt_01"));
        iv.setLayoutParams(image_layoutParams);

        tv = new TextView(mContext);
        String content = "拖到此处隐藏";
        tv.setText(content);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(text_layoutParams);

        layout.addView(iv);
        layout.addView(tv);
        parentLayout.addView(layout);
        addView(parentLayout);

        // 手动测量子View宽高
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        layout.measure(w, h);

        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 获取prompt宽度
     */
    public int getViewWidth() {
        return layout.getMeasuredWidth();
    }

    /**
     * 获取prompt高度
     */
    public int getViewHeight() {
        return layout.getMeasuredHeight();
    }

    /**
     * getLocationOnScreen reports a real position only after the prompt is attached and laid out.
     */
    public float getViewX() {
        layout.getLocationOnScreen(location);
        return location[0];
    }

    /**
     * Returns the screen height, the bottom edge, rather than a measured position of this view.
     */
    public float getViewY() {
        return ScreenUtils.getScreenHeight(mContext);
    }

    /**
     * false gives white text with icon 01; true gives orange text with icon 02.
     */
    public void updateView(boolean isTouch) {
        if (!isTouch) {
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            iv.setImageResource(UIManager.getDrawable(mContext, "yd_float_hide_prompt_01"));
        } else {
            tv.setTextColor(Color.parseColor("#FD8700"));
            iv.setImageResource(UIManager.getDrawable(mContext, "yd_float_hide_prompt_02"));
        }
    }

    public int dip2px(Context context, float dpVale) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVale * scale + 0.5F);
    }
}
