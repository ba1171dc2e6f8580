/*
 * WebView subclass used by WebViewActivity. The activity-typed constructor registers one static
 * JavaInterface under JavaInterface.INTERFACE_NAME, so every instance shares a single bridge. The
 * quit and pay setters write into that shared bridge, and the last caller wins. It also reports
 * scroll position to an optional listener as bottom, top or in between.
 */
package com.solbedor.sdk.union.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.solbedor.sdk.union.jsbrdige.JsWebviewBase;

public class WebViewBase extends JsWebviewBase {
    /**
     * Shared by all instances, so the handlers set by the newest activity replace earlier ones.
     */
    private static JavaInterface javaInterface = new JavaInterface();
    private Context context;
    private WebSettings settings;
    private OnScrollChangeListener mOnScrollChangeListener;

    /**
     * Only this constructor adds the script bridge and sets context; the other constructors do
     * neither.
     */
    public WebViewBase(WebViewActivity c) {
        super(c);
        context = c;
        addJavascriptInterface(javaInterface, JavaInterface.INTERFACE_NAME);

    }

    public WebViewBase(Context context) {
        super(context);
    }

    public WebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * webview退出接口
     *
     * @param onQuitInterface
     */
    public void setQuitInterface(JavaInterface.QuitInterface onQuitInterface) {
        javaInterface.setQuitInterface(onQuitInterface);
    }

    public static JavaInterface getJavaInterface() {
        return javaInterface;
    }

    public void setWebPayInterface(JavaInterface.WebPayInterface webPayInterface) {
        javaInterface.setWebPayInterface(webPayInterface);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the position checks are skipped.
        if (mOnScrollChangeListener == null) {
            return;
        }
        // Content height in CSS pixels times the scale gives the rendered height. For example,
        // 1000 × 2.0 = 2000 compared with a view height of 800 plus scrollY 1200 = 2000; the
        // difference is 0, so onPageEnd fires. The bottom test runs before the top test.
        float webcontent = getContentHeight() * getScale();// webview的高度
        float webnow = getHeight() + getScrollY();// 当前webview的高度
        if (Math.abs(webcontent - webnow) < 1) {
            //滑动到了底端
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }

    public interface OnScrollChangeListener {

        //底部
        void onPageEnd(int l, int t, int oldl, int oldt);

        //顶部处理
        void onPageTop(int l, int t, int oldl, int oldt);

        //其他滚动位置
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
