/*
 * Resizes the first child of the activity content view to the visible window height when the
 * keyboard hides a large part of the screen. A global layout listener checks the visible frame on
 * every layout pass, and acts only when the usable height has changed since the last check.
 */
package com.solbedor.sdk.union.ui.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏页面弹出软键盘时，把内容高度缩到可见区域，输入框不被键盘遮住
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // The content view must already have a child, so this needs to run after setContentView.
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.bottom - visible.top;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childOfContent.getRootView().getHeight();
            // The keyboard counts as shown when more than a quarter of the root height is hidden.
            // For example, with a root of 1920 and 1000 visible, 920 is greater than 480, so the
            // height becomes 1000.
            if (fullHeight - usableHeightNow > fullHeight / 4) {
                layoutParams.height = fullHeight - (fullHeight - usableHeightNow);
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            // Remembering the height makes later layouts with the same visible height do nothing,
            // so the requestLayout above does not repeat endlessly.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
