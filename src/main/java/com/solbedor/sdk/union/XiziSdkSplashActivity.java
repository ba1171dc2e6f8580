/*
 * Runs a full-screen splash of fading images taken from drawables named splash_img_0, splash_img_1
 * and on, and calls onSplashStop when the run ends or there is nothing to show. onCreate removes
 * the title and goes full screen, then startSplash scans the drawable ids, builds the layout and
 * shows index 0. Each fade's end listener calls showImage with the next index, so the images
 * follow one another until the list is exhausted. The static animating flag, reset by each start,
 * keeps a second fade from starting while one runs.
 */
package com.solbedor.sdk.union;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

public abstract class XiziSdkSplashActivity extends Activity {

    /**
     * Drawable ids in name order up to the first missing splash_img_ name; refilled on each
     * startSplash.
     */
    private List<Integer> imageResIds = new ArrayList<>();
    /**
     * Static, so all instances of this class share it; true while a fade runs, and showImage
     * starts nothing until the end listener clears it.
     */
    public static boolean animating = false;

    private ImageView splashImage;
    private RelativeLayout rootLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startSplash();
    }


    /**
     * 获取即将要展示的背景
     */
    public abstract int getBackgroundColor();

    /**
     * 启动页结束时回调
     */
    public abstract void onSplashStop();


    /**
     * 停止
     */
    public void stopSplash() {
       // A running fade is not cancelled; its chain still calls this hook after the last image.
       onSplashStop();
    }

    /**
     * 开始
     */
    public void startSplash() {
        // A new start (a new instance, or a result handed back) shows the images once from the
        // first: a fade that an earlier instance left unfinished blocks it no more.
        imageResIds.clear();
        animating = false;
        // No splash_img_0 means the hook runs at once, before any content view exists.
        if (getResources().getIdentifier("splash_img_" + 0, "drawable", getPackageName()) == 0) {
            onSplashStop();
            return;
        }
        int index = 0;
        // getIdentifier returns 0 for a missing name and the loop stops there, so with _0, _1 and
        // _3 present only _0 and _1 are shown.
        while (true) {
            int resId = getResources().getIdentifier("splash_img_" + index, "drawable", getPackageName());
            index++;
            if (resId == 0)
                break;
            imageResIds.add(resId);
        }

        //创建启动页布局
        createLayout();
        // The layout starts INVISIBLE, so nothing is visible until this first fade runs.
        showImage(0);
    }

    /**
     * 创建启动页布局
     */
    private void createLayout() {
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(getBackgroundColor());
        rootLayout.setVisibility(View.INVISIBLE);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        splashImage = new ImageView(this);
        splashImage.setScaleType(ScaleType.CENTER_CROP);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rootLayout.addView(splashImage, imageParams);
        setContentView(rootLayout, rootLayoutParams);


    }

    /**
     * 获取淡入淡出动画
     */
    private static Animation createFadeAnimation() {
        // Same timing as showImage: in over 500 ms, out from 1500 ms for 500 ms, 2000 ms per
        // image; AnimationSet(false) keeps each part's interpolator.
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        return animation;
    }

    /**
     * 显示布局
     */
    private void showImage(final int index) {
        // Past the last index the run is over; with three images the hook runs after about 6000
        // ms.
        if (imageResIds.size() > index) {
            // A call made while a fade is running is dropped.
            if (!animating) {
                animating = true;
                splashImage.setImageResource(imageResIds.get(index));
                AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(500);

                AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setStartOffset(1500);
                fadeOut.setDuration(500);

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(fadeIn);
                animationSet.addAnimation(fadeOut);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rootLayout.setVisibility(View.INVISIBLE);
                        // Cleared before the next call so that showImage can start the next fade
                        // instead of ending the chain.
                        animating = false;
                        showImage(index + 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rootLayout.startAnimation(animationSet);
                // The view stays INVISIBLE, but one with a running animation is still drawn, so
                // each image is seen only during its fade.
                rootLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            onSplashStop();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 创建并显示启动页
     */
    private void setupAndShow() {
        // Builds the layout as createLayout does, then starts at index 0 without rescanning, so it
        // shows only ids an earlier startSplash stored; an empty list calls the hook at once.
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(getBackgroundColor());
        rootLayout.setVisibility(View.INVISIBLE);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        splashImage = new ImageView(this);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rootLayout.addView(splashImage, imageParams);
        setContentView(rootLayout, rootLayoutParams);
        showImage(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever its codes, restarts the run from the first image on a newly built
        // layout.
        super.onActivityResult(requestCode, resultCode, data);
        //返回进入res图片
        startSplash();
    }

}
