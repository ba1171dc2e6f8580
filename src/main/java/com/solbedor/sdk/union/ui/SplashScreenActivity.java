/*
 * Plays a full-screen sequence of splash images read from assets, each shown for 1.5 seconds with
 * a fade in and a fade out, then hands off and closes. onCreate loads the images with
 * initFromAsset, and doSth builds the layout and sends the first message. handleMessage then shows
 * the current image, starts its fade and schedules itself again after that image's duration. When
 * the index passes the last image, or no image was loaded, the flow ends in onTimeout, which calls
 * onActivityResult with code 907 and finishes the activity.
 */
package com.solbedor.sdk.union.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.ui.floatwidget.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SplashScreenActivity extends Activity {

    /**
     * Index of the next image to show; handleMessage advances it only after scheduling the next
     * message.
     */
    private int currentImage = 0;

    /**
     * The same two animators are reused for every image: ani raises alpha from 0 to 1, and ani2
     * lowers it back to 0.
     */
    private ValueAnimator ani = ValueAnimator.ofFloat(0F, 1.0F);
    private ValueAnimator ani2 = ValueAnimator.ofFloat(1.0F, 0);

    /**
     * Fades the view in over half of time and, when that ends, starts the fade out for the other
     * half, so a 1500 ms image gets 750 ms in and 750 ms out.
     */
    private void enterAlphaAnim(final View view, final int time) {
        ani.setTarget(view);
        ani.setDuration((long) time / 2).start();
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//动画数值更新监听
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj = animation.getAnimatedValue();
                view.setAlpha((float) obj);
            }
        });

        ani.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                outAlphaAnim(view, time);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void outAlphaAnim(final View view, final int time) {
        ani2.setTarget(view);
        ani2.setDuration((long) time / 2).start();
        ani2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//动画数值更新监听
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj = animation.getAnimatedValue();
                view.setAlpha((float) obj);
            }
        });
    }

    /**
     * Once currentImage passes the last index, mListImages.get throws, and the catch ends the
     * splash through onTimeout; running off the end of the list is how the sequence stops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                imgView.setImageDrawable(mListImages.get(currentImage));

                enterAlphaAnim(imgView, mListDurations.get(currentImage));

                handler.sendEmptyMessageDelayed(0, mListDurations.get(currentImage));
                currentImage++;
            } catch (Exception e) {
                onTimeout();
            }
        }
    };

    private ArrayList<Drawable> mListImages;
    private ArrayList<Integer> mListDurations;


    // 从Assets中解析出所有splash图片，按照splash/splashscreen_n.png命名
    private int initFromAsset() {
        // Opens splashscreen_0, _1, … in order until open throws IOException at the first missing
        // index. The return value is the total display time, so three images give 3 × 1500 = 4500
        // ms. Any other exception is logged and returns 0, but images already added stay in the
        // lists.
        mListImages = new ArrayList<Drawable>();
        mListDurations = new ArrayList<Integer>();
        int i = 0;
        try {
            while (true) {
                InputStream logo = this.getAssets().open(String.format("splash/splashscreen_%d.png", i));
                Drawable splash = Drawable.createFromStream(logo, null);
                logo.close();
                mListImages.add(splash);
                mListDurations.add(1500);  // 固定1.5s
                ++i;
            }
        } catch (IOException e) {
            return i * 1500;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Fail to load splash screen: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Calls this activity's own onActivityResult with 907 as both request and result code and an
     * empty Intent, then finishes.
     */
    private void startRealMainAndKillSelf() {
        onActivityResult(907, 907, new Intent());
        this.finish();
    }

    private void onTimeout() {
        Log.d("XSCPS>>ip地址获取异常 ：", "SplashScreenActivity on timeout");
        startRealMainAndKillSelf();
        finish();
    }

    private ImageView imgView;

    /**
     * Left empty so the back key cannot skip the splash.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initFromAsset();
        doSth();
    }

    private void doSth() {
        if (mListImages.size() > 0) {

            // The larger screen side becomes the width and the smaller one the height, so on a
            // 1080 × 1920 screen the image is sized 1920 × 1080; times of 1.0 keeps it at full
            // size.
            int width = Math.max(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
            int height = Math.min(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));

            double times = 1.0;

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (width / times), (int) (height / times));
            imgView = new ImageView(this);

            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ll.addView(imgView);
            ll.setLayoutParams(lm);
            ll.setBackgroundColor(Color.WHITE);

            ll.setGravity(Gravity.CENTER);

            imgView.setLayoutParams(lp);

            setContentView(ll);

            handler.sendEmptyMessage(0);
        } else {
            onTimeout();
        }
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: at density 2.75, 10 dp gives 27.5 +
     * 0.5, which truncates to 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
