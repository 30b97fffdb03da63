/*
 * Receives the decoded bitmap, or null when loading or decoding failed.
 */
package com.norvavio.woa.sdk.binding.task;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface ImageLoadCallback {
    void onLoadFinished(@Nullable  Bitmap bitmap);
}
