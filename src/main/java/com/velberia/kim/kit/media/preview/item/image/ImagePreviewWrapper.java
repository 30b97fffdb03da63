/*
 * Shows one local image file through one of two views supplied by bindView: a tiling
 * SubsamplingScaleImageView and a plain ImageView. setImage picks one by file type and hides the
 * other. For tiled images, a file loaded with isPreview true is remembered and later decoded as a
 * placeholder for full loads. The fitted scale computed during such a load sets the zoom limits
 * and the later reset. onLayout replays the last setImage call, so bindView must come first.
 */
package com.velberia.kim.kit.media.preview.item.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velberia.kim.kit.media.preview.R;
import com.velberia.kim.kit.media.preview.image.PhotoView;
import com.velberia.kim.widgets.utils.image.loader.KImageLoader;
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil;
import com.norvavio.woa.lib.media.utils.image.MediaUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;

/**
 * 图片预览包装类：GIF 与 BMP 使用普通 {@link ImageView} 显示，其余图片使用 {@link SubsamplingScaleImageView} 显示
 */
public class ImagePreviewWrapper extends View {
    private static final String TAG = "ImagePreview";
    private SubsamplingScaleImageView mScaleableImageView;
    private ImageView mNormalImageView;
    private File mPicFile;
    /**
     * Placeholder source for non-preview loads; only a preview load sets it, and it is never
     * cleared here.
     */
    private File mPreviewImage;
    private boolean mIsPreview;
    private boolean mIsOriginal;
    /**
     * Fit-to-view scale from the latest placeholder load; it stays 0 until one happens, and
     * resetScaleAndCenter returns to it.
     */
    private float mDefaultScale;

    public ImagePreviewWrapper(@NonNull Context context) {
        super(context);
    }

    public ImagePreviewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePreviewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 布局变化后按新的尺寸重新加载图片
        if (changed && mPicFile != null) {
            setImage(mPicFile, mIsPreview, mIsOriginal);
        }
    }

    /**
     * Stores the arguments so onLayout can replay them; isOriginal is only kept and read back
     * through isOriginal().
     */
    public void setImage(@NonNull File picFile, boolean isPreview, boolean isOriginal) {
        mPicFile = picFile;
        mIsPreview = isPreview;
        mIsOriginal = isOriginal;
        boolean isGif = IMMediaUtil.isGifFile(picFile);
        boolean isBMP = IMMediaUtil.isBMP(picFile);
        // GIF and BMP files skip tiling and go to the image loader with a placeholder drawable;
        // the scale fields stay untouched.
        if (isGif || isBMP) {
            mScaleableImageView.setVisibility(GONE);
            mNormalImageView.setVisibility(VISIBLE);
            KImageLoader.INSTANCE.load(picFile, mNormalImageView, null, R.drawable.kim_ui_bg_image_placeholder);
        } else {
            mScaleableImageView.setVisibility(VISIBLE);
            mNormalImageView.setVisibility(GONE);
            // 设置图片方向为 EXIF
            mScaleableImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            ImageSource source = null;
            if (isPreview) {
                // 记录预览图片，加载原图时作为占位
                mPreviewImage = picFile;
            } else if (mPreviewImage != null) {
                // Once any preview file has been recorded, every later non-preview load decodes it
                // and, when it decodes, shows it while the full file tiles in.
                Bitmap previewBitmap = BitmapFactory.decodeFile(mPreviewImage.getAbsolutePath());
                if (previewBitmap != null) {
                    source = ImageSource.cachedBitmap(previewBitmap);
                }
            }
            // The placeholder overload of setImage needs the full image's dimensions declared up
            // front, so they are read from the file first.
            int[] dimens = MediaUtil.getImageWidthHeight(picFile.getAbsolutePath());
            int sWidth = dimens[0];
            int sHeight = dimens[1];
            // Without a placeholder, the view loads the file by path, and none of the scale
            // settings below change.
            if (source == null) {
                mScaleableImageView.setImage(ImageSource.uri(picFile.getAbsolutePath()));
            } else {
                // A zero or negative size would make the fit scale infinite or negative, so the
                // load is abandoned and the view keeps its previous content.
                if (sWidth <= 0 || sHeight <= 0) {
                    WLog.log(TAG, "Invalid image dimensions for file: " + picFile.getAbsolutePath());
                    return;
                }
                mScaleableImageView.setImage(ImageSource.uri(picFile.getAbsolutePath()).dimensions(sWidth, sHeight), source);
                float width = getWidth() > 0 ? getWidth() : WDisplayUtil.getScreenWidth();
                float height = getHeight() > 0 ? getHeight() : WDisplayUtil.getScreenHeight();
                // The fit scale is the smaller axis ratio. A 1080 by 1920 view and a 4000 by 3000
                // image give min(0.27, 0.64) = 0.27, so the whole image fits.
                mDefaultScale = Math.min(width / sWidth, height / sHeight);
                // In that example, zoom is capped at 12 times the fit scale, 3.24, and double tap
                // zooms to 1.5 times, 0.405.
                mScaleableImageView.setMaxScale(mDefaultScale * 12);
                mScaleableImageView.setMinScale(mDefaultScale);
                // The custom type makes the view use the minScale just set instead of its own fit
                // rule.
                mScaleableImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                mScaleableImageView.setDoubleTapZoomScale(mDefaultScale * 1.5f);
                mScaleableImageView.setScaleAndCenter(mDefaultScale, new PointF(0, 0));
            }
        }
    }

    public void bindOnClickListener(OnClickListener onClickListener) {
        mNormalImageView.setOnClickListener(onClickListener);
        mScaleableImageView.setOnClickListener(onClickListener);
    }

    /**
     * 绑定长按时的回调
     *
     * @param onLongClickListener 长按时的回调
     */
    public void bindOnLongClickListener(OnLongClickListener onLongClickListener) {
        mNormalImageView.setOnLongClickListener(onLongClickListener);
        mScaleableImageView.setOnLongClickListener(onLongClickListener);
    }

    /**
     * 绑定事件相关的回调
     *
     * @param onImageEventListener 事件监听器
     */
    public void bindOnImageEventListener(SubsamplingScaleImageView.OnImageEventListener onImageEventListener) {
        mScaleableImageView.setOnImageEventListener(onImageEventListener);
    }

    /**
     * 缩放超过默认值时，重置缩放与位置
     */
    public void resetScaleAndCenter() {
        // Only a zoomed-in tiled view is reset, back to the fit scale from the last placeholder
        // load.
        if (mScaleableImageView != null && mScaleableImageView.getScale() > mDefaultScale) {
            mScaleableImageView.setScaleAndCenter(mDefaultScale, new PointF(0, 0));
        }
        if (mNormalImageView instanceof PhotoView && ((PhotoView) mNormalImageView).getScale() > 1.0f) {
            ((PhotoView) mNormalImageView).setScale(1.0f, true);
        }
    }

    /**
     * 可缩放控件显示时，解码当前图片文件
     *
     * @return 当前图片，不可用时为 null
     */
    public Bitmap getScaleableImageViewBitmap() {
        try {
            // Decodes the full file rather than what is on screen, and only while the tiled view
            // is visible, so GIF and BMP loads return null. BitmapFactory gives null when it
            // cannot decode. An exception, such as no file set yet, or running out of memory is
            // logged and also yields null.
            if (mScaleableImageView != null && mScaleableImageView.getVisibility() == VISIBLE) {
                return BitmapFactory.decodeFile(mPicFile.getAbsolutePath());
            }
        } catch (Exception | OutOfMemoryError e) {
            WLog.log(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * This must run before setImage, the listener binders or a replaying layout, because they use
     * both views without null checks.
     */
    public void bindView(@NonNull SubsamplingScaleImageView scaleableImageView, ImageView imageView) {
        mScaleableImageView = scaleableImageView;
        mNormalImageView = imageView;
    }

    @Override
    public void draw(Canvas canvas) {
        // 自身不绘制任何内容
    }

    public File getPicFile() {
        return mPicFile;
    }

    public SubsamplingScaleImageView getScaleableImageView() {
        return mScaleableImageView;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }
}
