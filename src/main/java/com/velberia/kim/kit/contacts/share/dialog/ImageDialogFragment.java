/*
 * Shows a preview image inside a forward dialog's content area, choosing how to load it from the
 * numeric type of a PreviewImageInfo. initContentContainerView binds the layout and hands off to
 * one handler per source kind. Each handler first shows a placeholder; all but the resource-id
 * handler then size the view through dealImageParams before passing the source to WImageLoader.
 * dealImageParams turns the source width and height into a box held between screen-dependent
 * minimum and maximum pixel sizes, mostly keeping the source aspect ratio. On a configuration
 * change the content is rebuilt, so the bounds are recomputed against the new screen height.
 */
package com.velberia.kim.kit.contacts.share.dialog;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.databinding.ItemForwardDialogContentImageBinding;
import com.velberia.kim.kit.contacts.service.model.share.bean.PreviewImageInfo;
import com.velberia.kim.kit.contacts.share.transformation.WoaMsgImageTransformation;
import com.velberia.kim.kit.contacts.share.util.WoaBussinessUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.sdk.imagecore.WCustomTarget;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel;
import com.norvavio.woa.sdk.login.LoginDataProvider;

import java.io.File;

public class ImageDialogFragment extends BaseDialogFragment<PreviewImageInfo> {

    /**
     * Binding of the current content view, replaced on every call to initContentContainerView,
     * including rebuilds after a configuration change.
     */
    private ItemForwardDialogContentImageBinding contentBinding;

    public ImageDialogFragment(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.item_forward_dialog_content_image;
    }

    @Override
    public void initContentContainerView(View contenView, PreviewImageInfo data) {
        contentBinding = ItemForwardDialogContentImageBinding.bind(contenView);
        // The layout's root is itself the ImageView, so all sizing below writes to the root's
        // layout params. A type outside 1 to 5 matches no case, so the view is neither loaded nor
        // resized.
        ImageView imageView = contentBinding.getRoot();

        // 1: local path, 2: resource id, 3: store key, 4: url, 5: uri
        switch (data.type) {
            case 2:
                handleImageWithResId(data, imageView);
                break;
            case 5:
                handleImageWithUri(data, imageView);
                break;
            case 4:
                handleImageWithUrl(data, imageView);
                break;
            case 3:
                handleImageWithStorekey(data, imageView);
                break;
            case 1:
                handleImageWithLocalPath(data, imageView);
                break;
        }
    }

    private void handleImageWithUri(PreviewImageInfo data, ImageView imageView) {
        // The placeholder goes in first so no earlier image shows while the load runs. The source
        // must be a Uri here, or the cast throws ClassCastException.
        imageView.setImageResource(R.drawable.bg_image_placeholder);
        Uri uri = (Uri) data.source;
        int imageWidth = data.width;
        int imageHeight = data.height;

        // Sizing happens before the load so the loader draws into the clamped box rather than at
        // the raw image size.
        dealImageParams(imageView, imageWidth, imageHeight);

        WImageLoader.loadImage(getContext(),
                uri,
                R.drawable.bg_image_placeholder, imageView);
    }

    private void handleImageWithUrl(PreviewImageInfo data, ImageView imageView) {
        imageView.setImageResource(R.drawable.bg_image_placeholder);
        // The source is cast to String; unlike the Uri path, the loader call takes the fragment
        // itself rather than a Context.
        String url = (String) data.source;
        int imageWidth = data.width;
        int imageHeight = data.height;

        dealImageParams(imageView, imageWidth, imageHeight);

        WImageLoader.loadImage(this,
                url,
                R.drawable.bg_image_placeholder, imageView);
    }

    private void handleImageWithStorekey(PreviewImageInfo data, ImageView imageView) {
        imageView.setImageResource(R.drawable.bg_image_placeholder);
        String storeKey = (String) data.source;
        int imageWidth = data.width;
        int imageHeight = data.height;

        dealImageParams(imageView, imageWidth, imageHeight);

        // After dealImageParams the layout params hold the display box. A thumbnail key for that
        // box size is requested, passing the mime type and any precomputed thumbnailKey, only when
        // the source is strictly larger than the box in both directions. Otherwise the full store
        // key is loaded. Example: a 300x300 source within the bounds keeps a 300x300 box, so
        // neither side is larger and the original key is used.
        String thumbnailKey = imageWidth > imageView.getLayoutParams().width && imageHeight > imageView.getLayoutParams().height ?
                WoaBussinessUtil.getThumbnailKey(data.mime, storeKey, imageView.getLayoutParams().width, imageView.getLayoutParams().height, data.thumbnailKey)
                : storeKey;

        // A null key, from a null source or from getThumbnailKey, skips the load and leaves the
        // placeholder.
        if (thumbnailKey != null) {
            // The transformation gets the key and the box size. Its last flag, named isCenterCrop
            // in loadWithTransform, is false here.
            WImageLoader.loadImage(this,
                    new StoreKeyModel(LoginDataProvider.getUserId(), thumbnailKey),
                    R.drawable.bg_image_placeholder,
                    new WCustomTarget(imageView).transform(new WoaMsgImageTransformation(
                            thumbnailKey,
                            imageView.getLayoutParams().width,
                            imageView.getLayoutParams().height,
                            false, false)));
        }
    }

    private void handleImageWithResId(PreviewImageInfo data, ImageView imageView) {
        imageView.setImageResource(R.drawable.bg_image_placeholder);
        int imageWidth = data.width;
        int imageHeight = data.height;
        // Resource images skip dealImageParams. The view takes the raw width and height from the
        // data, unclamped.
        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = imageHeight;
        // A source that is not an Integer is ignored, and the placeholder stays.
        if(data.source instanceof Integer){
            WImageLoader.loadImage(imageView.getContext(),
                    (Integer) data.source,
                    imageView);
        }
    }

    private void handleImageWithLocalPath(PreviewImageInfo data, ImageView imageView) {
        imageView.setImageResource(R.drawable.bg_image_placeholder);
        String path = (String) data.source;
        int imageWidth = data.width;
        int imageHeight = data.height;
        // An empty path or a file that does not exist leaves only the placeholder, and the view is
        // not resized.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            dealImageParams(imageView, imageWidth, imageHeight);
            loadWithTransform(path, imageView);
        }
    }

    /**
     * Uses the target's current layout size as the transformation size, with center crop on.
     * Callers should size the view first, as handleImageWithLocalPath does.
     */
    @SuppressLint("CheckResult")
    public static void loadWithTransform(String path, ImageView target) {
        loadWithTransform(path, target,
                target.getLayoutParams().width,
                target.getLayoutParams().height,
                true);
    }

    /**
     * Static loader usable with any ImageView. It passes the placeholder resource and a
     * WCustomTarget wrapping target, transformed by WoaMsgImageTransformation with the given size
     * and crop flag.
     */
    @SuppressLint("CheckResult")
    public static void loadWithTransform(String path, ImageView target, int imageWidth, int imageHeight, Boolean
            isCenterCrop) {
        WImageLoader.loadImage(target.getContext(), path, R.drawable.bg_image_placeholder, new WCustomTarget(target)
                .transform(new WoaMsgImageTransformation(path, imageWidth, imageHeight,
                        false, isCenterCrop)));
    }


    private void dealImageParams(ImageView targetView, int sourceImageWidth, int sourceImageHeight) {
        int maxDip = 140;
        int minDip = 52;
        // The upper bound is 140dp but never more than a quarter of the screen height, so it
        // shrinks on short screens. The lower bound keeps the same 52:140 ratio to it, so both
        // bounds scale together.
        int maxPix = Math.min(WDisplayUtil.dip2px(maxDip), WDisplayUtil.getScreenHeight() / 4);
        int minPix = (int) (maxPix * (minDip / (float) maxDip));

        // The same bounds are used for width and height, and the result is written straight into
        // the view's layout params.
        Pair<Integer, Integer> size = dealImageParams(sourceImageWidth, sourceImageHeight, minPix,
                minPix, maxPix, maxPix);
        targetView.getLayoutParams().width = size.first;
        targetView.getLayoutParams().height = size.second;
    }

    /**
     * 处理图片显示比例
     */
    @SuppressLint("CheckResult")
    public Pair<Integer, Integer> dealImageParams(int sourceWidth, int sourceHeight,
                                                  int minWidth, int minHeight, int maxWidth, int maxHeight) {
        // Cases are tested in order and the first match wins. An in-range source therefore hits
        // the unchanged branch before any clamping case, even when it touches a bound. Example
        // with bounds 100 and 400: 500x500 becomes 400x400; 250x300 stays as is; 1000x2000 gives
        // newWidth (int)(400*0.5)=200, so 200x400.
        Pair<Integer, Integer> size;
        if (sourceWidth == sourceHeight) {
            //正方形
            if (sourceWidth < minWidth) {
                // Squares are clamped as a whole, so the box stays square. A 0x0 source lands here
                // and gets the minimum size.
                size = new Pair<>(minWidth, minHeight);
            } else if (sourceWidth > maxWidth) {
                size = new Pair<>(maxWidth, maxHeight);
            } else {
                size = new Pair<>(sourceWidth, sourceHeight);
            }
        } else if (sourceWidth <= maxWidth && sourceWidth >= minWidth && sourceHeight <= maxHeight && sourceHeight >=
                minHeight) {
            //最终规格
            size = new Pair<>(sourceWidth, sourceHeight);
        } else if (sourceWidth <= minWidth && sourceHeight <= minHeight) {
            //小图
            if (sourceWidth < sourceHeight) {
                //长图
                int newHeight = (int) (minWidth * ((double) sourceHeight / sourceWidth));
                // The width is raised to the minimum and the height is scaled by the same factor,
                // capped at maxHeight. Example: 50x80 with minimum 100 gives (int)(100*1.6)=160,
                // so 100x160. A zero width makes the ratio infinite; the int cast turns that into
                // Integer.MAX_VALUE, and the cap reduces it to maxHeight.
                if (newHeight > maxHeight) {
                    newHeight = maxHeight;
                }
                size = new Pair<>(minWidth, newHeight);
            } else {
                //宽图
                int newWidth = (int) (minHeight * ((double) sourceWidth / sourceHeight));
                // Mirror of the long case for wide images; the cap keeps the width at most
                // maxWidth.
                if (newWidth > maxWidth) {
                    newWidth = maxWidth;
                }
                size = new Pair<>(newWidth, minHeight);
            }
        } else if (sourceWidth >= maxWidth && sourceHeight <= minHeight) {
            //小图 但很宽
            size = new Pair<>(maxWidth, minHeight);
        } else if (sourceHeight >= maxHeight && sourceWidth <= minWidth) {
            // Like the very wide case above, very long and narrow sources are not scaled. Each
            // side is pinned, width to the minimum and height to the maximum, so the aspect ratio
            // is not kept.
            size = new Pair<>(minWidth, maxHeight);
        } else if (sourceWidth <= minWidth && sourceHeight >= minHeight && sourceHeight <= maxHeight) {
            //小长图
            int newHeight = (int) (minWidth * ((double) sourceHeight / sourceWidth));
            // Narrow source with an in-range height: the width goes up to the minimum, and the
            // height grows by the same factor and is then capped.
            if (newHeight > maxHeight) {
                newHeight = maxHeight;
            }
            size = new Pair<>(minWidth, newHeight);
        } else if (sourceHeight <= minHeight && sourceWidth >= minWidth && sourceWidth <= maxWidth) {
            //小宽图
            int newWidth = (int) (minHeight * ((double) sourceWidth / sourceHeight));
            if (newWidth > maxWidth) {
                newWidth = maxWidth;
            }
            size = new Pair<>(newWidth, minHeight);
        } else if (sourceWidth >= maxWidth && sourceHeight >= minHeight && sourceHeight <= maxHeight) {
            //大宽图
            int newHeight = (int) (maxWidth * ((double) sourceHeight / sourceWidth));
            // Too wide: the width drops to the maximum, and the height shrinks with it, floored at
            // minHeight. Example: 1000x300 with bounds 100 and 400 gives (int)(400*0.3)=120, so
            // 400x120.
            if (newHeight < minHeight) {
                newHeight = minHeight;
            }
            size = new Pair<>(maxWidth, newHeight);
        } else if (sourceHeight >= maxHeight && sourceWidth >= minWidth && sourceWidth <= maxWidth) {
            //大长图
            int newWidth = (int) (maxHeight * ((double) sourceWidth / sourceHeight));
            // Too tall with an in-range width, handled as the mirror of the too-wide case.
            if (newWidth < minWidth) {
                newWidth = minWidth;
            }
            size = new Pair<>(newWidth, maxHeight);
        } else if (sourceWidth >= maxWidth && sourceHeight >= maxHeight) {
            //宽高均超出上限
            if (sourceWidth < sourceHeight) {
                //长图
                int newWidth = (int) (maxHeight * ((double) sourceWidth / sourceHeight));
                // Both sides over the maximum: the longer side is set to the maximum and the other
                // scaled down, floored at the minimum.
                if (newWidth < minWidth) {
                    newWidth = minWidth;
                }
                size = new Pair<>(newWidth, maxHeight);
            } else {
                //宽图
                int newHeight = (int) (maxWidth * ((double) sourceHeight / sourceWidth));
                if (newHeight < minHeight) {
                    newHeight = minHeight;
                }
                size = new Pair<>(maxWidth, newHeight);
            }
        } else {
            // Reached when no case above matches, returning the source size unchanged.
            size = new Pair<>(sourceWidth, sourceHeight);
        }
        return size;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // contentView and t come from the base class. The null check skips the rebuild when no
        // content view exists yet. Rebinding reruns dealImageParams against the new screen height
        // and reloads the image.
        if (contentView != null) {
            initContentContainerView(contentView, t);
        }
    }

    @Override
    public boolean isAutoDismissWhenClickCancel() {
        return true;
    }
}
