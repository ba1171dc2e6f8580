/*
 * Shows a full-screen run of fading splash images, found as drawables named splash_img_0,
 * splash_img_1 and so on, then hands control to the subclass through onSplashStopBefor. onCreate
 * removes the title and goes full screen, then startSplash collects the drawable ids, builds the
 * layout and calls showImage at index 0. Each image's fade ends in a listener that calls showImage
 * with the next index, so the images play in order until the list runs out. The static animating
 * flag is reset by each start and keeps a second fade from starting while one runs.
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

public abstract class XiziAdvSplashActivity extends Activity {

    /**
     * Drawable ids in name order, from splash_img_0 up to the last name before the first gap;
     * rebuilt by each startSplash.
     */
    private List<Integer> imageResIds = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this class; it is true from the start of a fade
     * until its end listener runs, and showImage starts nothing while it is set.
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


    public abstract int getBackgroundColor();

    public abstract void onSplashStop();
    /**
     * Every end path in this class calls this hook rather than onSplashStop: no splash_img_0, the
     * last image done, or stopSplash.
     */
    public abstract void onSplashStopBefor();


    /**
     * Only calls the hook; a fade already running is not cancelled, and its chain calls the hook
     * again once the images run out.
     */
    public void stopSplash() {
        onSplashStopBefor();
    }

    public void startSplash() {
        // A new start (a new instance, or a result handed back) shows the images once from the
        // first: a fade that an earlier instance left unfinished blocks it no more.
        imageResIds.clear();
        animating = false;
        // Without splash_img_0 there is nothing to show, so the hook runs at once, before any
        // content view is set.
        if (getResources().getIdentifier("splash_img_" + 0, "drawable", getPackageName()) == 0) {
            onSplashStopBefor();
            return;
        }
        int index = 0;
        // getIdentifier returns 0 for a missing name, so the scan stops at the first gap: with
        // splash_img_0, _1 and _3 present, only two images are shown.
        while (true) {
            int resId = getResources().getIdentifier("splash_img_" + index, "drawable", getPackageName());
            index++;
            if (resId == 0)
                break;
            imageResIds.add(resId);
        }

        createLayout();
        showImage(0);
    }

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
     * Builds the same fade that showImage builds inline: fade in over 500 ms, then fade out from
     * 1500 ms for 500 ms, so 2000 ms per image; AnimationSet(false) lets each part keep its own
     * interpolator.
     */
    private static Animation createFadeAnimation() {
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
     * 显示开始图片
     */
    private void showImage(final int index) {
        // An index past the end means the run is done; with three images the hook runs after about
        // 6000 ms.
        if (imageResIds.size() > index) {
            // A call that arrives while a fade runs is dropped, not queued.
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
                        // Cleared before the next call, or showImage would see the flag and end
                        // the chain there.
                        animating = false;
                        showImage(index + 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rootLayout.startAnimation(animationSet);
                // The layout stays INVISIBLE, but the framework still draws a view while it has a
                // running animation, so each image shows only during its own fade.
                rootLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            onSplashStopBefor();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Builds the same layout as createLayout and starts at index 0 without reloading imageResIds,
     * so it shows only what an earlier startSplash found; with an empty list the hook runs at
     * once.
     */
    private void setupAndShow() {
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
        // Any result, whatever its request or result code, replays the whole run from the first
        // image on a newly built layout.
        super.onActivityResult(requestCode, resultCode, data);
        //返回进入res图片
        startSplash();
    }
}
