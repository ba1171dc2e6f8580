/*
 * Holds a web page's pending image chooser callbacks, in a single-Uri form and a Uri-array form,
 * each with a getter and a setter.
 */
package com.solbedor.sdk.union.ui.iapi;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 网页选择图片时的回传
 */
public interface IimageChosser {
    void setUploadMessage(ValueCallback<Uri> uploadMessage);

    ValueCallback<Uri> getUploadMessage();

    void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL);

    ValueCallback<Uri[]> getUploadMessageAboveL();
}
