/*
 * Chrome client that passes load progress to an IPageLoader and answers file-input requests from
 * the page with a system image picker. The three openFileChooser overloads store a single-URI
 * callback, and onShowFileChooser stores the array form, each on the IimageChosser. The chooser is
 * then started on the given activity with FILE_CHOOSER_RESULT_CODE, so that activity's
 * onActivityResult must deliver the pick.
 */
package com.solbedor.sdk.union.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solbedor.sdk.union.ui.iapi.IPageLoader;
import com.solbedor.sdk.union.ui.iapi.IimageChosser;

public class WebViewBaseChromeClient extends WebChromeClient {
    private IPageLoader pageLoader;
    private IimageChosser activity;
    private Activity context;
    /**
     * Request code that WebViewActivity matches in onActivityResult to recognise file-chooser
     * results.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Leaves activity and context null, so file requests need the two-argument constructor.
     */
    public WebViewBaseChromeClient() {
    }

    public WebViewBaseChromeClient(IimageChosser activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // setPageLoader must be called before the first progress event.
        pageLoader.onProgressChanged(newProgress);
    }


    public void setPageLoader(IPageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        activity.setUploadMessage(valueCallback);
        openImageChooserActivity();
    }

    /**
     * An untyped callback is accepted here and stored as the single-URI callback.
     */
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        activity.setUploadMessage(valueCallback);
        openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        activity.setUploadMessage(valueCallback);
        openImageChooserActivity();
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        activity.setUploadMessageAboveL(filePathCallback);
        openImageChooserActivity();
        // Returning true tells the WebView this client will invoke filePathCallback.
        return true;
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Limits the picker to image content of any subtype; Intent.createChooser lets the user
        // pick which app supplies it.
        i.setType("image/*");
        context.startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

}
