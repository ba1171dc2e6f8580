package com.solbedor.sdk.union.jsbrdige;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.Utils;
import com.solbedor.sdk.union.ui.WebActivityContainer;
import com.solbedor.sdk.union.ui.iapi.IPageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

// 自定义WebViewClient
public class JsWebviewBaseClient extends BridgeWebViewClient {

    private BridgeWebView webView;
    private IPageLoader pageLoader;

    /**
     * Set only by the string-URL override, from the first query pair of a URL under the
     * UnionSDK.wpK() prefix.
     */
    private String prepayId;

    public JsWebviewBaseClient(BridgeWebView webView) {
        super(webView);
        this.webView = webView;
        webView.getSettings();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The URL is decoded as UTF-8 so bridge prefixes match on plain text; a malformed percent
        // escape throws, and the raw URL is used instead.
        String decode;
        try {
            // 执行内部JS方法回调逻辑
            decode = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            decode = url;
        }

        if (decode.startsWith("yy://return/")) { // 如果是返回数据
            webView.handlerReturnData(decode);
            return true;
        } else if (decode.startsWith("yy://")) {
            webView.flushMessageQueue();
            return true;
        }
        //负责拦截url请求，例如微信，支付宝。
        else if (!url.startsWith("http") && !url.startsWith("https")) {
            //微薪支付
            String linkid = UnionSDK.wpK();
            // For a decoded URL such as PREFIX?id=abc&x=1, the split at ? gives id=abc&x=1, the
            // split at & gives id=abc, and the value after = stores abc.
            if (url.startsWith(linkid)) {
                try {
                    String decodeurl = URLDecoder.decode(url, "utf-8");
                    String str = decodeurl.split("\\?")[1].split("&")[0];
                    prepayId = str.split("=")[1];
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Component and selector are cleared so the platform resolves the target app from the
            // URI and the browsable category alone.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                UnionSDK.getInstance().getInitContext().startActivity(intent);
                // Runs only after startActivity returns without throwing, so the page is not told
                // to close when no app was launched.
                closeOrderFrame(url);
                return true;
            } catch (Exception e) {
                Log.i(e.getMessage());
                if (url.startsWith(UnionSDK.qaqaq())) {
                    Utils.show(UnionSDK.getInstance().getInitContext(), "未安装QQ，请检查");
                    return false;
                } else if (url.startsWith(UnionSDK.aliPStr())) {
                    return true;
                } else {
                    Utils.show(UnionSDK.getInstance().getInitContext(), "无法打开超链接，请检查是否安装对应app");
                    return false;
                }
            }
        }

        return false;
    }


    /**
     * Resources under the UnionSDK.wpK() prefix are opened externally and the page load is
     * stopped; if no activity accepts the intent, the web activity container is finished and a
     * toast shown.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        if (url.startsWith(UnionSDK.wpK())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                UnionSDK.getInstance().getInitContext().startActivity(intent);
                webView.stopLoading();

            } catch (Exception e) {
                WebActivityContainer.finshActivity();
                Utils.show(UnionSDK.getInstance().getInitContext(), "未安装微信，请检查");
            }

        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();

            String decode;
            try {
                // 执行内部JS方法回调逻辑
                decode = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                decode = url;
            }

            if (decode.startsWith("yy://return/")) { // 如果是返回数据
                webView.handlerReturnData(decode);
                return true;
            } else if (decode.startsWith("yy://")) {
                webView.flushMessageQueue();
                return true;
            }
            //负责拦截url请求，例如微信，支付宝。
            else if (!url.startsWith("http") && !url.startsWith("https")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    UnionSDK.getInstance().getInitContext().startActivity(intent);
                    closeOrderFrame(url);
                    return true;
                } catch (Exception e) {
                    Log.i(e.getMessage());
                    if (url.startsWith(UnionSDK.qaqaq())) {
                        Utils.show(UnionSDK.getInstance().getInitContext(), "未安装QQ，请检查");
                        return false;
                    } else if (url.startsWith(UnionSDK.aliPStr())) {
                        return true;
                    } else {
                        Utils.show(UnionSDK.getInstance().getInitContext(), "无法打开超链接，请检查是否安装对应app");
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Calls the page's closeOrderFrame bridge handler with data 1, only for URLs under the
     * UnionSDK.wpK() prefix, and just logs the reply.
     */
    private void closeOrderFrame(String url) {
        if (url.startsWith(UnionSDK.wpK())) {
            webView.callHandler("closeOrderFrame", "1", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.d("closeOrderFrame", data);
                }
            });
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Startup messages are dispatched in order after the script loads, then the list is nulled so
     * a later page load does not resend them.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 加载本地js
        BridgeUtil.webViewLoadLocalJs(view, "yd_WebViewJavascriptBridge.js");
        if (webView.getStartupMessage() != null) {
            for (Message m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }
    }

    public void setPageLoader(IPageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }
}
