/*
 * Builds the content of a dialog that asks whether to hide the floating window. The content is a
 * title row, an image cycling through animation frames, and Cancel and Hide buttons. showDialog
 * wraps this view in an AlertDialog, widens it to 300dp and starts a 700ms frame loop gated by the
 * static isStart flag; closeDialog dismisses the dialog and stops the loop. Cancel and the back
 * key both close the dialog and call FloatWindowSmallView.getInstance().hideFloatWindow(false);
 * the Hide button passes true.
 */
package com.solbedor.sdk.union.ui.floatwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbedor.sdk.union.ui.NoDoubleClickListener;
import com.solbedor.sdk.union.ui.res.UIManager;

public class FloatWindowHideGif extends LinearLayout {
    private Context mContext;
    private LinearLayout view;
    private AlertDialog dialog;
    private ImageView iv_gif;
    /**
     * The play order is frames 03, 02, 03, 01, so frame 03 appears twice per cycle.
     */
    private int[] image_item;
    /**
     * Index of the next frame to show, kept in the range 0 to 3 by startPlay.
     */
    private int number = 0;
    /**
     * Static, so closing any instance's dialog stops the loops of all instances at their next
     * tick.
     */
    public static boolean isStart = false;

    public FloatWindowHideGif(Context context) {
        super(context);
        mContext = context;
        view = this;
        // The first resource is looked up with the constructor argument, the rest with mContext;
        // both refer to the same context.
        image_item = new int[]{UIManager.getDrawable(context, "yd_float_hide_gif_03"), UIManager.getDrawable(mContext, "yd_float_hide_gif_02"),
                UIManager.getDrawable(mContext, "yd_float_hide_gif_03"), UIManager.getDrawable(mContext, "yd_float_hide_gif_01")};
        initView();
    }

    /**
     * Heights add up to the root's height: title 50 + image 125 + buttons 50 = 225dp, all 250dp
     * wide.
     */
    public void initView() {
        // 标题布局
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(dip2px(mContext, 250), dip2px(mContext, 50));

        LinearLayout titleLayout = new LinearLayout(mContext);
        titleLayout.setLayoutParams(layoutParams);

        // Title
        LinearLayout.LayoutParams title_layoutParams =
                new LinearLayout.LayoutParams(dip2px(mContext, 40), dip2px(mContext, 40));
        title_layoutParams.rightMargin = dip2px(mContext, 10);
        ImageView iv_title = new ImageView(mContext);
        iv_title.setImageResource(UIManager.getDrawable(mContext, "yd_title_floatwindow"));
        iv_title.setLayoutParams(title_layoutParams);

        TextView tv_title = new TextView(mContext);
        tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        String content = "翻一翻可以显示/隐藏哦!";
        tv_title.setText(content);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.addView(iv_title);
        titleLayout.addView(tv_title);

        // 动画布局
        LinearLayout.LayoutParams gif_layoutParams =
                new LinearLayout.LayoutParams(dip2px(mContext, 250), dip2px(mContext, 125));
        iv_gif = new ImageView(mContext);
        iv_gif.setImageResource(UIManager.getDrawable(mContext, "yd_float_hide_gif_01"));
        iv_gif.setLayoutParams(gif_layoutParams);

        // 按钮父布局
        LinearLayout.LayoutParams btn_group_layoutParams =
                new LinearLayout.LayoutParams(dip2px(mContext, 250), dip2px(mContext, 50));
        LinearLayout.LayoutParams btn_layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        LinearLayout btn_layout = new LinearLayout(mContext);
        // With weightSum 2 and weight 1 on each button, each takes half the 250dp row, about
        // 125dp.
        btn_layout.setWeightSum(2);

        Button disagree_btn = new Button(mContext);
        Button agree_btn = new Button(mContext);

        disagree_btn.setText("取消");
        agree_btn.setText("隐藏");

        disagree_btn.setLayoutParams(btn_layoutParams);
        agree_btn.setLayoutParams(btn_layoutParams);

        btn_layout.setLayoutParams(btn_group_layoutParams);
        btn_layout.addView(disagree_btn);
        btn_layout.addView(agree_btn);

        //root 布局
        LinearLayout.LayoutParams loading_layoutParams =
                new LinearLayout.LayoutParams(dip2px(mContext, 250), dip2px(mContext, 225));
        view.setLayoutParams(loading_layoutParams);
        view.setGravity(Gravity.CENTER);
        view.setOrientation(VERTICAL);
        view.addView(titleLayout);
        view.addView(iv_gif);
        view.addView(btn_layout);
        view.setBackgroundColor(Color.parseColor("#424242"));

        // Closes the dialog first, which also stops the frame loop, then tells the small window
        // not to hide.
        disagree_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeDialog();
                FloatWindowSmallView.getInstance().hideFloatWindow(false);
            }
        });

        agree_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeDialog();
                FloatWindowSmallView.getInstance().hideFloatWindow(true);
            }
        });
    }

    /**
     * setLayout runs after show() so the dialog's default window size does not replace the 300dp
     * width. Touching outside does nothing, so the buttons and the back key are the only ways to
     * close the dialog.
     */
    public void showDialog() {
        dialog = new AlertDialog.Builder(mContext).setView(view).create();
        dialog.setOnKeyListener(keylistener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow()
                .setLayout(
                        dip2px(mContext, 300),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // isStart must be true before startPlay, because startPlay schedules nothing when it is
        // false.
        isStart = true;
        startPlay();
    }

    /**
     * Acts only while the dialog is showing; otherwise isStart and number are left unchanged.
     */
    public void closeDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            isStart = false;
            number = 0;
        }
    }

    DialogInterface.OnKeyListener keylistener =
            new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean result = false;

                    // The repeat-count check ignores auto-repeat while the key is held. Returning
                    // true consumes the key, so the dialog's own back handling never cancels it.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        closeDialog();
                        FloatWindowSmallView.getInstance().hideFloatWindow(false);
                        result = true;
                    } else {
                        result = false;
                    }

                    return result;
                }
            };

    /**
     * Each tick shows image_item[number], advances the index and reschedules itself. Example: with
     * number 3, frame 01 is shown, number becomes 4 and wraps to 0. The loop ends at the first
     * tick that finds isStart false.
     */
    public void startPlay() {
        if (isStart) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    iv_gif.setImageResource(image_item[number]);
                    number += 1;
                    if (number >= 4) {
                        number = 0;
                    }
                    startPlay();
                }
            },700);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 250dp gives 500.5,
     * which becomes 500.
     */
    public int dip2px(Context context, float dpVale) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVale * scale + 0.5F);
    }
}
