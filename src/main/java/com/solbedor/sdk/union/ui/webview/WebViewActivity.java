/*
 * Hosts one web page whose address comes from the launching intent, and links the page's script
 * bridge back to this activity so the page can quit, step back or report a payment result.
 * onCreate builds a WebViewBase, registers this activity as its page loader, quit handler and pay
 * handler, then loads the URL and shows a loading dialog that onProgressChanged hides. Back
 * presses walk the web history first; on a payment page they then ask for confirmation before
 * reporting a cancel. File picks come back through onActivityResult, which gives the chosen URIs
 * to whichever upload callback the chrome client stored. The WebView, context and pay dialog
 * fields are static, so they are shared across instances.
 */
package com.solbedor.sdk.union.ui.webview;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.Toast;

import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.pay.PayFactory;
import com.solbedor.sdk.union.pay.PayManager;
import com.solbedor.sdk.union.ui.NoDoubleClickListener;
import com.solbedor.sdk.union.ui.iapi.IPageLoader;
import com.solbedor.sdk.union.ui.iapi.IimageChosser;
import com.talsaro.sdkpubliclib.api.COMMON_URL;

import org.json.JSONObject;

public class WebViewActivity extends Activity implements JavaInterface.QuitInterface,IPageLoader,JavaInterface.WebPayInterface,IimageChosser{
    /**
     * Key of the intent extra that holds the page address; onCreate reads it through
     * getIntent().getExtras(), so the launching intent must carry extras.
     */
    public static final String PARAM_URL = "PARAM_URL";
    /**
     * Static, so each new activity replaces the view held for the previous one.
     */
    private static WebViewBase webViewBase;
    private String url;

    private static ProgressDialog pay_dialog;
    private static boolean isPay = false;
    /**
     * Assigned at the end of onCreate; getContext() and onResume hand it out, so it always refers
     * to the most recently created activity.
     */
    private static Context mContext;
    private String transactionId;
    ProgressDialog progressDialog;
    private Dialog dialog;

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return uploadMessageAboveL;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        this.uploadMessageAboveL = uploadMessageAboveL;
    }

    /**
     * Single-URI upload callback stored by the chrome client's openFileChooser overloads; it is
     * answered once and then cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Array-form callback stored by onShowFileChooser; when a pick result arrives it is checked
     * before uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation from the SDK settings is applied before any view is built.
        setRequestedOrientation(SdkInfo.getInstance().getOrientation());
        webViewBase = new WebViewBase(this);
        webViewBase.initClient(this, this);
        webViewBase.setPageLoader(this);
        // The three named script objects are removed only on API 11 up to but not including 17; an
        // exception here is printed and creation continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                webViewBase.removeJavascriptInterface("searchBoxJavaBridge_");
                webViewBase.removeJavascriptInterface("accessibility");
                webViewBase.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The same value is kept in url because onBackPressed later tests the starting address,
        // not the page currently shown.
        url = getIntent().getExtras().getString(PARAM_URL);
        webViewBase.loadUrl(url);
        Log.d("TALSARO", "webview:" + url);
        setContentView(webViewBase);
        webViewBase.setQuitInterface(this);
        webViewBase.setWebPayInterface(this);

        // The dialog is shown after loading has started and is dismissed by onProgressChanged.
        progressDialog = new ProgressDialog(this, 0);
        progressDialog.setMessage("努力加载中...");
        progressDialog.show();
        mContext = this;
    }

    /**
     * Web history is used first unless the current page is under URL_USER_CNTER. Otherwise a
     * starting URL that begins with URL_PAY and is longer than it opens the quit dialog, and any
     * other URL closes normally. A URL exactly equal to URL_PAY fails the length test and closes
     * without a dialog.
     */
    @Override
    public void onBackPressed() {
        Log.i(getClass().getSimpleName() + ", onBackPressed");
        int pos = COMMON_URL.URL_PAY.length();
        // webview 可以返回上一步, 则调用后退方式
        if (webViewBase.canGoBack() && !webViewBase.getUrl().startsWith(COMMON_URL.URL_USER_CNTER)) {
            webViewBase.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            if (url != null && url.length() > pos && url.substring(0, pos).equals(COMMON_URL.URL_PAY)) {
                Log.i(getClass().getSimpleName() + ", on pay webview, back press");
                showPayQuitDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onQuit() {
        finish();
    }

    @Override
    public void back2Game() {
        Log.i("back2Game");
        finish();
    }

    /**
     * Posted with runOnUiThread because WebView methods must run on the UI thread; it does nothing
     * when there is no history.
     */
    @Override
    public void back2LastPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("back2LastPage");
                if (webViewBase.canGoBack()) {
                    webViewBase.goBack();
                }
            }
        });
    }

    /**
     * Progress runs from 0 to 100, so a page reporting 61 or more hides the loader before it has
     * fully finished.
     */
    @Override
    public void onProgressChanged(int progress) {
        if (progress > 60) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPageFinished() {
        Log.i("onPageFinished");
    }

    /**
     * A result of 1 reports code 32 to the pay callback; every other value, for example 0 or -1,
     * reports 33. The activity finishes in both cases, after the toast.
     */
    @Override
    public void onPayResult(final int result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == 1) {
                    Toast.makeText(WebViewActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                    PayManager.getInstance().getPayCallback().onFinished(32, null);
                } else {
                    Toast.makeText(WebViewActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    PayManager.getInstance().getPayCallback().onFinished(33, null);
                }
                finish();
            }
        });
    }

    @Override
    public void invokePay(int payWay, String payData) {

    }

    private String mapPayType(int payway) {
        return PayFactory.getInstance().getPayWay(payway);
    }


    /**
     * The Dialog object is created once and reused, but its layout is inflated again on every
     * call. Continue only dismisses it. Close shows a toast, drops the dialog, reports code 34 to
     * the pay callback and finishes the activity.
     */
    @Override
    public void showPayQuitDialog() {
        Log.i(getClass().getSimpleName() + ", pay quit dialog call");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = new Dialog(WebViewActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                }
                // The layout and the button ids are looked up by name in the running package, not
                // through generated R constants.
                View contentV = LayoutInflater.from(WebViewActivity.this).inflate(getResources().getIdentifier("iyd_dialog_pay_quit", "layout", getPackageName()), null);
                dialog.setContentView(contentV);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setCancelable(true);
                Button bt_continue = (Button) contentV.findViewById(getResources().getIdentifier("jh_dialog_pay_quit_btn_continue", "id", getPackageName()));
                Button bt_close = (Button) contentV.findViewById(getResources().getIdentifier("jh_dialog_pay_quit_btn_close", "id", getPackageName()));
                bt_continue.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        dialog.dismiss();
                    }
                });
                bt_close.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Toast.makeText(WebViewActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        // Clearing the field makes the next call build a new Dialog instead of
                        // reusing this one.
                        dialog = null;
                        PayManager.getInstance().getPayCallback().onFinished(34, null);
                        WebViewActivity.this.finish();
                    }
                });
                dialog.show();


            }
        });
    }

    @Override
    protected void onResume() {
        Log.i("WebViewActivity onResume......");
        super.onResume();
        // PayManager receives the static context, which is the activity created last rather than
        // necessarily this one.
        PayManager.getInstance().onResume(mContext);
    }

    @Override
    protected void onDestroy() {
        Log.i("WebViewActivity onDestroy......");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.i("WebViewActivity onPause......");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i("WebViewActivity onStop......");
        super.onStop();
    }

    @Override
    protected void onStart() {
        Log.i("WebViewActivity onStart......");
        super.onStart();
    }


    /**
     * PayManager sees every result first. Results for the file chooser then go to the array
     * callback if one is set, otherwise to the single-URI callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        PayManager.getInstance().onActivityResult(this, requestCode, resultCode, intent);
        if (requestCode == WebViewBaseChromeClient.FILE_CHOOSER_RESULT_CODE) {
            // With no pending upload callback there is nothing to answer.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick or a missing intent becomes null, so the page's pending callback
            // still receives an answer.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

    }

    /**
     * A multi-item ClipData fills the array with one URI per item, but a non-null data string then
     * replaces that array with a single URI. A cancelled pick delivers null. The callback is
     * cleared after one delivery so the WebView can open the chooser again.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != WebViewBaseChromeClient.FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * isPay is reset only when a dialog was actually showing.
     */
    public void closeDialog() {
        if (pay_dialog != null && pay_dialog.isShowing()) {
            pay_dialog.dismiss();
            isPay = false;
        }
    }

    /**
     * The result always has a "msg" key: the given text, or an empty string when msg is null or
     * empty. Exceptions from put are ignored.
     */
    public JSONObject jsonData(String msg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("msg", "");
            if (!TextUtils.isEmpty(msg)) {
                jo.put("msg", msg);
            }
        } catch (Exception e) {
        }
        return jo;
    }

    /**
     * Returns null until some WebViewActivity has run onCreate.
     */
    public static Context getContext() {
        return mContext;
    }

}
