/*
 * Gives empty bodies for the cancel, failure, progress and start callbacks of RequestListener, so
 * a subclass overrides only the ones it needs plus any left abstract.
 */
package com.norvavio.woa.sdk.imagecore;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.norvavio.woa.sdk.imagecore.listener.RequestListener;

public abstract class WImageLoadCallback<R> implements RequestListener<R> {
    @Override
    public void onLoadCancel(View view, Drawable drawable) {
        // no impl
    }

    @Override
    public void onLoadFailed(View view, Drawable drawable) {
        // no impl
    }

    @Override
    public void onLoadProgress(boolean isDownloading, int progress) {
        // no impl
    }

    @Override
    public void onLoadStarted(View view, Drawable drawable) {
        // no impl
    }
}
