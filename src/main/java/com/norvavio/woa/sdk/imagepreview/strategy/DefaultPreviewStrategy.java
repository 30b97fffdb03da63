/*
 * Picks the images and starting zoom for one preview item. When the item's source type is 2, its
 * thumbnail and source are wrapped in a StoreKeyModel together with the spec's mUniqueId. Other
 * types return the raw thumbnail or fall through to the base class. No separate preview image is
 * given, and the default scale fits the whole image inside the content view.
 */
package com.norvavio.woa.sdk.imagepreview.strategy;

import android.view.View;

import androidx.annotation.Nullable;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel;
import com.norvavio.woa.sdk.imagepreview.PreviewMediaItem;
import com.norvavio.woa.sdk.imagepreview.PreviewSpec;

public class DefaultPreviewStrategy extends BasePreviewStrategy {

    @Nullable
    @Override
    public Object getThumbnailImage(PreviewSpec spec, PreviewMediaItem item) {
        // The thumbnail is wrapped only when it is non-null, so a missing thumbnail still comes
        // back as null, as the interface allows.
        if (item.getSourceType() == 2 && item.getThumbnail() != null) {
            return new StoreKeyModel(spec.mUniqueId, item.getThumbnail());
        }

        return item.getThumbnail();
    }

    @Override
    public Object getPreviewImage(PreviewSpec spec, PreviewMediaItem item) {
        return null;
    }

    @Override
    public Object getOriginalImage(PreviewSpec spec, PreviewMediaItem item) {
        if (item.getSourceType() == 2) {
            return new StoreKeyModel(spec.mUniqueId, item.getSource());
        } else {
            return super.getOriginalImage(spec, item);
        }
    }

    @Override
    public float getDefaultScale(View contentView, int width, int height) {
        return calcMinScale(contentView, width, height);
    }

    private float calcMinScale(View contentView, int imageWidth, int imageHeight) {
        // The scale is the smaller of the two axis ratios. For example, a 1080x1920 view and a
        // 2160x1000 image give min(0.5, 1.92) = 0.5. A view that has not been laid out yet (size
        // 0) falls back to the screen size.
        if (contentView != null && imageWidth > 0 && imageHeight > 0) {
            int maxWidth = contentView.getWidth() > 0 ? contentView.getWidth() : com.norvavio.woa.lib.utils.WDisplayUtil.getScreenWidth();
            int maxHeight = contentView.getHeight() > 0 ? contentView.getHeight() : WDisplayUtil.getScreenHeight();
            return Math.min(((float) maxWidth) / imageWidth, ((float) maxHeight) / imageHeight);
        }

        return 1.0F;
    }
}
