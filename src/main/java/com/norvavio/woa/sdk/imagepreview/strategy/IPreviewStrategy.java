/*
 * Contract for choosing what to load for a preview item at three levels (thumbnail, preview and
 * original), each returned as an untyped model object, plus the zoom to start from.
 */
package com.norvavio.woa.sdk.imagepreview.strategy;

import android.view.View;

import androidx.annotation.Nullable;

import com.norvavio.woa.sdk.imagepreview.PreviewMediaItem;
import com.norvavio.woa.sdk.imagepreview.PreviewSpec;

public interface IPreviewStrategy {

    /**
     * 缩略图
     */
    @Nullable
    Object getThumbnailImage(PreviewSpec spec, PreviewMediaItem item);

    /**
     * 预览图
     */
    Object getPreviewImage(PreviewSpec spec, PreviewMediaItem item);

    /**
     * 原图
     */
    Object getOriginalImage(PreviewSpec spec, PreviewMediaItem item);

    /**
     * Returns the scale at which to show an image of the given pixel size inside contentView.
     */
    float getDefaultScale(View contentView, int imageWidth, int imageHeight);
}
