/*
 * Shows a run of images bundled as numbered assets, one at a time, and closes the host activity
 * once none are left. onAttach loads the images, counts them and works out the first image's
 * height-to-width ratio. onCreateView shows the first image, and each cleanOne shows the next
 * until count reaches zero. At that point back reports code 0 to the callback, clears the shown
 * flags and finishes the activity.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.ui.res.UIManager;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ActivityOperateFragment extends BaseFragment {

  private static Activity mActivity;

  private ArrayList<Drawable> operateImages;
  private static View view;
  private ImageView imageView;

  public int getCount() {
    return count;
  }

  /**
   * Number of images not yet shown: onAttach sets it to the number loaded, and showOne lowers it
   * by one per image.
   */
  private int count = 0;
  /**
   * Default height-to-width ratio, kept when no image loads.
   */
  public double opreat_one_rate = 0.527638;

  private int height;

  private int width;

  /**
   * Position in operateImages of the next image to show.
   */
  private int index = 0;

  public double getOpreat_one_rate() {
    return opreat_one_rate;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.mActivity = activity;
    ActivityContainer.setLoginUIStatus(true);
    count = 0;
    index = 0;
    operateImages = new ArrayList<>();

    Drawable drawable = null;
    BigDecimal widthbd = null;
    BigDecimal heightbd = null;
    // Load numbered images until the next asset is missing
    while (true) {
      String file_name = String.format("splash/operationcreen_%d.png", count);
      try {
        InputStream is = mActivity.getAssets().open(file_name);
        drawable = Drawable.createFromStream(is, null);
        is.close();
        operateImages.add(drawable);
        if (widthbd == null) {
          widthbd = new BigDecimal(drawable.getIntrinsicWidth());
          heightbd = new BigDecimal(drawable.getIntrinsicHeight());
        }
        count++;
      } catch (IOException e) {
        break;
      }
    }

    // Uses the first image only, rounded half up to six places: a 1000 by 527 image gives 527 /
    // 1000 = 0.527000.
    if (widthbd != null) opreat_one_rate = heightbd.divide(widthbd, 6, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * Replaces the static activity used for the image lookup and by back.
   */
  public static void setmActivity(Activity mActivity) {
    ActivityOperateFragment.mActivity = mActivity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    view = inflater
        .inflate(getResources().getIdentifier("iyd_fragment_operate", "layout", activity.getPackageName()), container, false);

    imageView = (ImageView) view.findViewById(UIManager.getID(mActivity, "yd_operation_image"));
    // With no images loaded, this call goes straight to back and finishes the activity before the
    // view is even returned.
    showOne();

    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    view.setLayoutParams(layoutParams);

    return view;
  }

  public void setHAndW(int h, int w) {
    this.height = h;
    this.width = w;
  }

  public void back() {
    // onAttach set the login-showing flag; it is cleared before the init goes on, so a login
    // the game asks for from the init callback is not dropped.
    ActivityContainer.setLoginUIStatus(false);
    if (callback != null) {
      callback.onFinished(0, null);
    }
    ActivityContainer.isOperateShow = false;
    Log.i("ActivityContainer.isOperateShow = false");
    mActivity.finish();

  }

  /**
   * With three images, onCreateView shows image 0 and leaves count at 2. Two cleanOne calls show
   * images 1 and 2 and leave count at 0, and the next cleanOne calls back.
   */
  public void showOne() {
    if (count == 0) {
      back();
    } else {
      Drawable drawable = operateImages.get(index);
      imageView.setImageDrawable(drawable);
      index++;
      count--;
    }
  }

  /**
   * Gives the same result as showOne, which also calls back when count is zero.
   */
  public void cleanOne() {
    if (count == 0) {
      back();
      return;
    } else {
      showOne();
    }
  }


}
