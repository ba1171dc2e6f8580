/*
 * Draws an image with an optional red dot in the top-right corner. setHideRedPoint stores the flag
 * and invalidates the view so that onDraw repaints with or without the dot.
 */
package com.solbedor.sdk.union.ui.floatwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solbedor.sdk.union.ui.res.UIManager;

/**
 * 右上角带红点的图标，红点可以隐藏
 */
public class RedImageView extends ImageView {

    /**
     * The dot is hidden by default and appears only after setHideRedPoint(false).
     */
    private boolean hideRedPoint = true;
    private Drawable redPoint;

    public RedImageView(Context context) {
        super(context);
    }

    public RedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHideRedPoint(boolean hide) {
        hideRedPoint = hide;
        invalidate();
    }

    public boolean isHideRedPoint() {
        return hideRedPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hideRedPoint) {
            return;
        }
        // The drawable is loaded on the first visible draw and reused after that.
        if (redPoint == null) {
            redPoint = getResources().getDrawable(UIManager.getDrawable(getContext(), "yd_title_floatwindow_red_point"));
        }
        // The dot is a square a quarter of the view width, at least 1 px. For example, a view 96
        // px wide gets a 24 px dot at (72,0)-(96,24).
        int size = Math.max(getWidth() / 4, 1);
        redPoint.setBounds(getWidth() - size, 0, getWidth(), size);
        redPoint.draw(canvas);
    }
}
