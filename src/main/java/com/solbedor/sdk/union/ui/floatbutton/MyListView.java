/*
 * A ListView that measures itself tall enough to show every row instead of scrolling within a
 * bounded height, and lets an optional gesture detector veto touch interception.
 */
package com.solbedor.sdk.union.ui.floatbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    public MyListView(Context context) {
        super(context);
    }

    /**
     * Only this constructor, which is used when the view is inflated from XML, turns off the
     * fading edge.
     */
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when both the ListView and the gesture detector agree; without a
        // detector the ListView decides alone.
        return super.onInterceptTouchEvent(ev) && (mGestureDetector == null || mGestureDetector.onTouchEvent(ev));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，使列表展开显示全部条目
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry; with AT_MOST the ListView adds up the heights of all rows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
    }
}
