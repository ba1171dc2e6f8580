/*
 * WebViewClient that keeps URLs starting with "http" inside the WebView and hands every other
 * scheme to the system as an ACTION_VIEW intent through the stored context. It also tells the page
 * loader when a page finishes, and leaves SSL errors to the default handling.
 */
package com.solbedor.sdk.union.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.ui.iapi.IPageLoader;

public class WebViewBaseClient extends WebViewClient {
    private IPageLoader pageLoader;
    private Context context;
    public WebViewBaseClient( Context context ) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("webview client:"+url);
        // The "http" prefix test already covers https. For example, "mailto:x" goes to an intent.
        // Returning true means the WebView never loads that URL itself, and when no app can open
        // it the exception is only logged.
        if (url.startsWith("http")||url.startsWith("https")) {
            return false;
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.i(e.getMessage());
                return true;
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // setPageLoader must be called before the first page finishes.
        pageLoader.onPageFinished();
    }

    public void setPageLoader(IPageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // WebViewClient's default handling cancels the load on a certificate error.
        super.onReceivedSslError(view, handler, error);
    }

}
