/*
 * Supplies the fallback strategy behaviour for subclasses: the original image is the item's own
 * source object, and the default display scale is 1.0 whatever the view or image size.
 */
package com.norvavio.woa.sdk.imagepreview.strategy;

import android.view.View;

import com.norvavio.woa.sdk.imagepreview.PreviewMediaItem;
import com.norvavio.woa.sdk.imagepreview.PreviewSpec;

public abstract class BasePreviewStrategy implements IPreviewStrategy {

    @Override
    public Object getOriginalImage(PreviewSpec spec, PreviewMediaItem item) {
        return item.getSource();
    }

    @Override
    public float getDefaultScale(View contentView, int width, int height) {
        return 1.0F;
    }
}
