/*
 * A BridgeWebView that can clip its four corners to a radius. initClient installs the page and
 * chrome clients, and setPageLoader then gives both of them the same page loader. After setRadius,
 * each draw renders the view into an off-screen bitmap, erases the corner areas with a DST_OUT
 * paint, and copies the bitmap to the real canvas; without setRadius, drawing goes straight to the
 * superclass.
 */
package com.solbedor.sdk.union.jsbrdige;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.solbedor.sdk.union.ui.iapi.IPageLoader;
import com.solbedor.sdk.union.ui.iapi.IimageChosser;
import com.solbedor.sdk.union.ui.webview.WebViewBaseChromeClient;

public class JsWebviewBase extends BridgeWebView {
    private JsWebviewBaseClient webViewBaseClient;
    private WebViewBaseChromeClient webViewBaseChromeClient;
    private boolean isRound = false;


    public JsWebviewBase(Context context) {
        super(context);

    }

    public JsWebviewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsWebviewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before setPageLoader, which calls into both clients created here and would
     * otherwise hit null fields.
     */
    public void initClient(IimageChosser imageChosser,Activity act) {
        webViewBaseClient = new JsWebviewBaseClient(this);
        webViewBaseChromeClient = new WebViewBaseChromeClient(imageChosser,act);
        this.setWebViewClient(webViewBaseClient);
        this.setWebChromeClient(webViewBaseChromeClient);

    }

    public void setPageLoader(IPageLoader pageLoader) {
        this.webViewBaseClient.setPageLoader(pageLoader);
        this.webViewBaseChromeClient.setPageLoader(pageLoader);

    }

    /**
     * 设置圆角
     */
    public void setRadius(int w, int h, float m_radius) {
        // isRound must be set before initAttr, because initAttr builds the paints only when it is
        // true; w and h give the clipped area in pixels.
        this.isRound = true;
        initAttr();
        this.m_radius = m_radius;
        this.w = w;
        this.h = h;
    }

    private float m_radius;
    /**
     * x and y are refreshed from the scroll offsets on each draw; w, h and m_radius come from
     * setRadius.
     */
    private int x, y, w, h;
    private Paint cornerPaint, bitmapPaint;

    /**
     * cornerPaint uses DST_OUT so each corner path it draws erases already drawn pixels.
     * bitmapPaint draws the finished bitmap with normal blending.
     */
    private void initAttr() {
        if (isRound) {
            cornerPaint = new Paint();
            cornerPaint.setColor(Color.WHITE);
            cornerPaint.setAntiAlias(true);
            cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            bitmapPaint = new Paint();
            bitmapPaint.setXfermode(null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRound) {
            x = getScrollX();
            y = getScrollY();

            // The bitmap reaches from the origin to the far corner of the scrolled visible area.
            // For example, scroll (0, 300) with w 400 and h 600 gives a 400 by 900 bitmap, and
            // both sums must be positive or createBitmap throws.
            Bitmap bitmap = Bitmap.createBitmap(x + w, y + h, Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(bitmap);
            super.draw(temp);

            // The corners are erased after super.draw, so the DST_OUT paint removes content that
            // is already drawn.
            drawLeftUp(temp);
            drawRightUp(temp);
            drawLeftDown(temp);
            drawRightDown(temp);

            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            // A new bitmap is made and recycled on every frame.
            bitmap.recycle();
        } else {
            super.draw(canvas);
        }
    }

    /**
     * The path runs along the square corner's edges, then arcs from the top (-90 degrees) with a
     * sweep of -90 to the left side of a circle of radius m_radius, so closing it fills only the
     * piece outside the arc.
     */
    private void drawLeftUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x, m_radius);
        path.lineTo(x, y);
        path.lineTo(m_radius, y);
        path.arcTo(new RectF(x, y, x + m_radius * 2, y + m_radius * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc starts at the bottom (90 degrees) and sweeps 90 to the left side.
     */
    private void drawLeftDown(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x, y + h - m_radius);
        path.lineTo(x, y + h);
        path.lineTo(x + m_radius, y + h);
        path.arcTo(new RectF(x, y + h - m_radius * 2, x + m_radius * 2, y + h), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc starts at the right side (0 degrees) and sweeps 90 to the bottom.
     */
    private void drawRightDown(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x + w - m_radius, y + h);
        path.lineTo(x + w, y + h);
        path.lineTo(x + w, y + h - m_radius);
        path.arcTo(new RectF(x + w - m_radius * 2, y + h - m_radius * 2, x + w, y + h),
                0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc starts at the top (-90 degrees) and sweeps 90 to the right side.
     */
    private void drawRightUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x + w, y + m_radius);
        path.lineTo(x + w, y);
        path.lineTo(x + w - m_radius, y);
        path.arcTo(new RectF(x + w - m_radius * 2, y, x + w, y + m_radius * 2), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
