/*
 * Shows a consent page for the SDK's init protocols: a WebView loads a URL from the SDK constants,
 * with agree and refuse buttons below it. Agreeing saves a flag in shared preferences, reports to
 * the init callback and the protocols callback, and closes the host activity. Refusing opens a
 * confirm overlay: its cancel button hides the overlay again, and its confirm button reports
 * refusal, finishes the init context and kills the process. The size comes from setHAndW, which
 * must run before the view is created.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.ui.webview.WebViewBase;
import com.talsaro.sdkpubliclib.api.Constants;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import org.json.JSONObject;

public class ActivityInitProtocolsFragment extends BaseFragment {

  /**
   * Static, so every instance shares one WebView and one activity; each onAttach or onCreateView
   * overwrites them with the latest one.
   */
  private static WebViewBase webView;
  private static Activity mActivity;

  private Button yd_button_refuse;
  private Button yd_button_agree;
  private RelativeLayout yd_init_protocols_confirm;
  private TextView yd_button_confirm_fail;
  private TextView yd_button_confirm_ok;
  private String url;
  /**
   * Set by setHAndW; both stay 0 if it is not called before onCreateView applies them to the root
   * view.
   */
  private int height;
  private int width;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.mActivity = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View paneView =
        inflater.inflate(getResources().getIdentifier("iyd_fragment_init_protocols", "layout", activity.getPackageName()), container, false);

    // The cast needs the container to be a FrameLayout, because inflating with a parent and
    // attachToRoot false gives the root its parent's layout params type; a null container leaves
    // no params to edit.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) paneView.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    paneView.setLayoutParams(layoutParams);

    webView =
        (WebViewBase) paneView.findViewById(getResources().getIdentifier("yd_web_iframe", "id", activity.getPackageName()));
        webView.setOnScrollChangeListener(new WebViewBase.OnScrollChangeListener() {
      @Override
      public void onPageEnd(int l, int t, int oldl, int oldt) {}

      @Override
      public void onPageTop(int l, int t, int oldl, int oldt) {}

      @Override
      public void onScrollChanged(int l, int t, int oldl, int oldt) {}
    });

    // Removes the three built-in JavaScript interfaces only on API levels 11 to 16; the catch
    // keeps a failure here from stopping the rest of the view setup.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 17) {
      try {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    webView.getSettings()
        .setTextZoom(100);
    webView.getSettings()
        .setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.getSettings()
        .setDomStorageEnabled(true);
    // Both calls need API 21: mixed content lets an HTTPS page load HTTP resources, and
    // third-party cookies are accepted for this WebView only.
    if (Build.VERSION.SDK_INT >= 21) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
    }

    url = Constants.SDK_String.ys_url1;
    webView.loadUrl(url);

    yd_button_refuse = (Button) paneView
        .findViewById(getResources().getIdentifier("yd_button_refuse", "id", activity.getPackageName()));
    // Refusing reports nothing yet; it only shows the confirm overlay. The overlay field is
    // assigned further down but read at click time, so it is set by then.
    yd_button_refuse.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        yd_init_protocols_confirm.setVisibility(View.VISIBLE);
      }
    });

    yd_button_agree = (Button) paneView
        .findViewById(getResources().getIdentifier("yd_button_agree", "id", activity.getPackageName()));
    yd_button_agree.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {

        // The flag is written with apply, so it is saved in the background; the callbacks and
        // finish below do not wait for it.
        mActivity.getSharedPreferences("TalsaroConfig",Context.MODE_PRIVATE).edit().putBoolean("yd_init_protocol_agree",true).apply();

        ICallback cb = UnionSDK.getInstance().getInitCallback();
        if (cb != null) {
          // The init callback gets code 64 and the channel config, then the protocols callback
          // gets code 1; either callback is skipped when it is not set.
          cb.onFinished(64, SDKManager.channelConf);
        }
        ICallback protocolsCb = UnionSDK.getInstance().getInitProtocolsCallback();
        if (protocolsCb != null) {
          protocolsCb.onFinished(1, new JSONObject());
        }
        mActivity.finish();
      }
    });

    yd_init_protocols_confirm = (RelativeLayout) paneView.findViewById(getResources().getIdentifier("yd_init_protocols_confirm", "id", activity.getPackageName()));
    yd_button_confirm_fail = (TextView) paneView.findViewById(getResources().getIdentifier("yd_button_confirm_fail", "id", activity.getPackageName()));
    yd_button_confirm_ok = (TextView) paneView.findViewById(getResources().getIdentifier("yd_button_confirm_ok", "id", activity.getPackageName()));

    // Starts hidden so that only a refuse click shows it.
    yd_init_protocols_confirm.setVisibility(View.GONE);

    yd_button_confirm_fail.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        yd_init_protocols_confirm.setVisibility(View.GONE);
      }
    });

    yd_button_confirm_ok.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {

        // Code 0 goes to the protocols callback first, because the process is killed at the end of
        // this handler and nothing after that runs.
        ICallback protocolsCb = UnionSDK.getInstance().getInitProtocolsCallback();
        if (protocolsCb != null) {
          protocolsCb.onFinished(0, new JSONObject());
        }

        // Finishes the activity that the SDK holds as the init context, which is not the one
        // hosting this fragment.
        UnionSDK.getInstance().getInitContext().finish();

        int pid = android.os.Process.myPid();
        if (pid != 0) {
          android.os.Process.killProcess(pid);
        }
      }
    });

    return paneView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Once the activity exists, copies the login callback from ActivityContainer into the
    // inherited callback field.
    this.callback = ActivityContainer.getLoginCallback();
  }

  /**
   * Takes height first, then width; call it before the fragment's view is created.
   */
  public void setHAndW(int h, int w) {
    this.height = h;
    this.width = w;
  }

}
