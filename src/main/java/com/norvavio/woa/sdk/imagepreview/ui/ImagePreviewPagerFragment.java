/*
 * Shows one image of a swipeable preview and lets the user view the original or save it. onCreate
 * takes the item from the arguments and picks a strategy, from PreviewSpec or else
 * DefaultPreviewStrategy, that supplies the thumbnail, preview and original sources and the
 * default zoom scale. A cached thumbnail is shown first in mIvThumb, then the preview or original
 * is fetched as a File through WImageLoader and shown in a PhotoView for GIFs or a
 * SubsamplingScaleImageView for other images, placed in mImageContainer. The controller view with
 * the "view original" and download buttons is inflated here but only handed out through
 * getControllerView. The two temp file fields keep the last shown files, so onLayoutChange can
 * redisplay them at a new scale.
 */
package com.norvavio.woa.sdk.imagepreview.ui;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.woa.lib.media.utils.WMediaUtil;
import com.norvavio.woa.lib.utils.WClickDebounceUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.sdk.imagecore.WCustomTarget;
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagecore.model.ImageUrlModel;
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel;
import com.norvavio.woa.sdk.imagepicker.R;
import com.norvavio.woa.sdk.imagepreview.PreviewMediaItem;
import com.norvavio.woa.sdk.imagepreview.PreviewSpec;
import com.norvavio.woa.sdk.imagepreview.strategy.DefaultPreviewStrategy;
import com.norvavio.woa.sdk.imagepreview.strategy.IPreviewStrategy;
import com.norvavio.woa.sdk.imagepreview.utils.PreviewUtil;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 预览image
 */
public class ImagePreviewPagerFragment extends BaseFragment implements IImagePreviewPager, EasyPermissions.PermissionCallbacks {
    /**
     * Argument key for the parcelled item; newInstance writes it and onCreate reads it back.
     */
    private static final String PREVIEW_ITEM = "preview_item";
    // 存储权限
    private static final int REQUEST_CODE_STORAGE = 1000;
    /**
     * Read from the arguments in onCreate, so it is null until then; loading and saving both read
     * it.
     */
    private PreviewMediaItem mPreviewItem;
    /**
     * Sits under the full image and is hidden and recycled once onBigImageLoaded runs.
     */
    private SubsamplingScaleImageView mIvThumb;
    /**
     * Full image views go here; displayGif and displayImage reuse child 0 when it has the right
     * type, and setUserVisibleHint resets its zoom.
     */
    private ViewGroup mImageContainer;
    /**
     * Besides its label, shows the download percentage and carries the IMAGE_DOWNLOADING tag while
     * the original is loading.
     */
    private TextView mTvShowOriginal;
    private ImageView mIvDownload;
    private ProgressWheel mProgressWheel;
    /**
     * Not attached by this fragment; it is only returned from getControllerView.
     */
    private View mControllerView;

    /**
     * Last nonzero size seen by onLayoutChange; zero means nothing has been recorded yet.
     */
    private int mOldWidth;
    private int mOldHeight;

    /**
     * Obtained from PreviewSpec.getInstance() in onCreate and passed to every strategy call.
     */
    private PreviewSpec mPreviewParams;

    /**
     * Decides which sources to load and the default scale; set in onCreate.
     */
    private IPreviewStrategy mPreviewStrategy;

    /**
     * Tag value that blocks repeated loadOriginalImage calls; only onLoadFailed clears it.
     */
    private final static String IMAGE_DOWNLOADING = "image_downloading";

    /**
     * A tap on the full image closes the host activity, unless it is gone or already finishing.
     */
    private final View.OnClickListener mImageClickListener = v -> {
        if (null != getActivity() && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    };

    /**
     * getWatermarkGroupType is called on previewItem, so it must not be null; the type is copied
     * into its own argument so watermarkGroup can read it back as a plain string.
     */
    public static ImagePreviewPagerFragment newInstance(PreviewMediaItem previewItem) {
        ImagePreviewPagerFragment fragment = new ImagePreviewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable(PREVIEW_ITEM, previewItem);
        args.putString("watermark_group_type", previewItem.getWatermarkGroupType());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        mPreviewItem = getArguments().getParcelable(PREVIEW_ITEM);
        // The strategy comes from the shared spec; the fallback and its log line run only when the
        // spec has none.
        mPreviewParams = PreviewSpec.getInstance();
        this.mPreviewStrategy = this.mPreviewParams.mPreviewStrategy;

        if (this.mPreviewStrategy == null) {
            this.mPreviewStrategy = new DefaultPreviewStrategy();
            WLog.log("ImagePicker-ui-ImagePreviewPagerFragment", "onCreate savedInstanceState: " +  savedInstanceState + ", mPreviewParams: " + mPreviewParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout must contain progressBar, fl_image and iv_thumbnail, which onViewCreated
        // looks up.
        return inflater.inflate(R.layout.preview_fragment_image_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressWheel = view.findViewById(R.id.progressBar);
        mImageContainer = view.findViewById(R.id.fl_image);
        mIvThumb = view.findViewById(R.id.iv_thumbnail);

        // Animates children added to the container, such as the full image view once it is
        // created.
        mImageContainer.setLayoutTransition(new LayoutTransition());
        // Inflated with no parent, so nothing places it in the fragment's own hierarchy.
        mControllerView = LayoutInflater.from(view.getContext()).inflate(R.layout.preview_layout_image_controller, null);
        mTvShowOriginal = mControllerView.findViewById(R.id.tv_show_source);

        mIvDownload = mControllerView.findViewById(R.id.iv_download);

        // 本地图片不显示下载按钮
        if (mPreviewItem.getSourceType() == 1) {
            // A source with the content or file scheme, or a /storage path, counts as local here.
            if (mPreviewItem.getSource().startsWith(ContentResolver.SCHEME_CONTENT)
                    || mPreviewItem.getSource().startsWith("file")
                    || mPreviewItem.getSource().startsWith("/storage")) {
                mIvDownload.setVisibility(View.GONE);
            }
        }

        // This branch sets the download button's visibility in both cases; the debounce keeps
        // quick repeated taps from starting several saves.
        if (mPreviewItem.isSaveEnabled()) {
            mIvDownload.setVisibility(View.VISIBLE);
            mIvDownload.setOnClickListener(v -> saveImage());
            WClickDebounceUtil.debounce(mIvDownload);
        } else {
            mIvDownload.setVisibility(View.GONE);
        }
        // Runs after all views are bound, because the loading callbacks touch them.
        loadImage(mPreviewParams, mPreviewItem);
    }

    /**
     * Chooses the path: with no preview source, or a preview equal to the original, the original
     * loads without progress and the button stays hidden. Otherwise the cache is checked for the
     * original. A cached original is shown at once; if it is not cached, the preview loads and the
     * button appears. originalImage must not be null whenever previewImage is not.
     */
    private void loadImage(PreviewSpec mPreviewParams, final PreviewMediaItem mPreviewItem) {
        // 1. 加载缩略图
        Object thumbnailImage = mPreviewStrategy.getThumbnailImage(mPreviewParams, mPreviewItem);
        if (null != thumbnailImage) {
            loadThumbnail(thumbnailImage);
        }
        // 2. 加载预览图
        Object previewImage = mPreviewStrategy.getPreviewImage(mPreviewParams, mPreviewItem);
        // 3. 加载原图
        final Object originalImage = mPreviewStrategy.getOriginalImage(mPreviewParams, mPreviewItem);
        if (previewImage == null) {
            mTvShowOriginal.setVisibility(View.GONE);
            loadImage(originalImage, false, false);
        } else {
            if (originalImage.equals(previewImage)) {
                mTvShowOriginal.setVisibility(View.GONE);
                loadImage(originalImage, false, false);
            } else {
                // 检查原图在缓存中是否存在
                PreviewUtil.getDownloadCache(originalImage, file -> {
                    // The cache callback can arrive after the fragment has been detached, so it
                    // stops there.
                    if (isDetached()) {
                        return;
                    }
                    if (file != null && file.exists()) {
                        // 如果原图已经存在不显示“查看原图”的按钮，直接显示原图
                        mTvShowOriginal.setVisibility(View.GONE);
                        mProgressWheel.setVisibility(View.GONE);
                        showImage(file);
                    } else {
                        // 如果原图不存在，loading预览图, 显示查看原图的按钮
                        mTvShowOriginal.setVisibility(View.VISIBLE);
                        loadImage(previewImage, false, false);
                        WLog.debugLog("ImagePicker-ui-ImagePreviewPagerFragment", "load scale image:" + previewImage);
                    }
                });
                // The click handler is set whatever the cache lookup returns; a tap loads the
                // original with progress shown.
                mTvShowOriginal.setOnClickListener(v -> loadOriginalImage(false));
                WClickDebounceUtil.debounce(mTvShowOriginal);
            }
        }
    }

    /**
     * needSave is true only when called from saveImageInner, so the image is saved as soon as the
     * download finishes.
     */
    private void loadOriginalImage(final boolean needSave) {
        // 原图正在下载时忽略重复请求
        if (mTvShowOriginal.getTag() != null
                && TextUtils.equals(IMAGE_DOWNLOADING, mTvShowOriginal.getTag().toString())) {
            return;
        }
        // Setting the tag before loading makes a second tap during the download return at the
        // check above.
        mTvShowOriginal.setTag(IMAGE_DOWNLOADING);
        loadImage(mPreviewStrategy.getOriginalImage(mPreviewParams, mPreviewItem), true, needSave);
    }


    /**
     * Fetches the source as a File. A StoreKeyModel goes straight to the loader; a String is
     * wrapped in ImageUrlModel when the item has headers. Any other type, including null, starts
     * no load.
     */
    private void loadImage(Object originalImage, final boolean withProgress, final boolean needSave) {
        if (isDetached()) {
            return;
        }
        WCustomTarget target = new WCustomTarget().asFile().listener(new WImageLoadCallback<File>() {
            @Override
            public void onResourceReady(final View view, File resource) {
                // Errors from showing or saving are swallowed here, so a failure leaves the
                // current view unchanged.
                try {
                    showImage(resource);
                    if (needSave) {
                        saveImage();
                    }
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onLoadProgress(boolean isComplete, int percentage) {
                // Only the view-original path reports progress; updates are posted to the button.
                // For example, 42 shows "42%", and completion hides the button.
                if (!withProgress) {
                    return;
                }
                if (mTvShowOriginal.getVisibility() == View.VISIBLE) {
                    mTvShowOriginal.post(() -> {
                        mTvShowOriginal.setText(percentage + "%");
                        if (isComplete) {
                            mTvShowOriginal.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onLoadFailed(View view, Exception ex) {
                // Clearing the tag lets the user retry, and the button gets its original label
                // back.
                mTvShowOriginal.setTag(null);
                if (mTvShowOriginal.getVisibility() == View.VISIBLE) {
                    mTvShowOriginal.post(() -> mTvShowOriginal.setText(R.string.imagepreview_view_original));
                }
            }
        });
        if (originalImage instanceof StoreKeyModel) {
            WImageLoader.loadImage(this, (StoreKeyModel) originalImage, target);
        } else if (originalImage instanceof String) {
            if (mPreviewItem != null && mPreviewItem.getHeaders() != null) {
                WImageLoader.loadImage(this, new ImageUrlModel((String) originalImage, mPreviewItem.getHeaders()), target);
            } else {
                WImageLoader.loadImage(this, (String) originalImage, target);
            }
        }
    }

    /**
     * The thumbnail is shown only when getDownloadCache returns an existing file; no loader
     * request is made here.
     */
    private void loadThumbnail(Object thumbImage) {
        if (this.isDetached()) {
            return;
        }
        PreviewUtil.getDownloadCache(thumbImage, file -> {
            // isAdded is checked because the cache callback may come after the fragment has left
            // its host.
            if (this.isAdded() && file != null && file.exists()) {
                showThumbnail(file);
            }
        });
    }

    /**
     * When the page stops being visible, child 0 goes back to its unzoomed scale, so the page
     * starts unzoomed when shown again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mImageContainer != null && mImageContainer.getChildCount() > 0) {
                View view = mImageContainer.getChildAt(0);
                if (view instanceof PhotoView) {
                    ((PhotoView) view).setScale(1f, false);
                } else if (view instanceof SubsamplingScaleImageView) {
                    ((SubsamplingScaleImageView) view).resetScaleAndCenter();
                }
            }
        }
    }

    /**
     * Cleared when a GIF finishes loading; onLayoutChange redisplays it only when there is no
     * tempImageResource.
     */
    private File tempThumbnailResource = null;
    /**
     * Set by displayImage; onLayoutChange prefers it over the thumbnail.
     */
    private File tempImageResource = null;

    /**
     * 展示缩略图
     */
    private void showThumbnail(File file) {
        // Minimum and maximum scale are both set to the strategy's default, so the thumbnail
        // cannot be zoomed.
        mIvThumb.setVisibility(View.VISIBLE);

        this.tempThumbnailResource = file;
        mIvThumb.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        ImageSource imageSource = ImageSource.uri(tempThumbnailResource.getAbsolutePath());
        mIvThumb.setImage(imageSource);
        int[] screenHW = PreviewUtil.getImageWidthHeight(tempThumbnailResource.getAbsolutePath());

        float scale = mPreviewStrategy.getDefaultScale(mIvThumb, screenHW[0], screenHW[1]);
        mIvThumb.setMaxScale(scale);
        mIvThumb.setMinScale(scale);
        mIvThumb.setScaleAndCenter(scale, new PointF(0, 0));
    }

    /**
     * Returns when the fragment is being removed, is detached, or has no view yet. Otherwise the
     * file's MIME type picks the GIF or still-image path.
     */
    private void showImage(File finalResource) {
        if (isRemoving() || isDetached() || (mImageContainer == null)) {
            return;
        }
        final String mime = WMediaUtil.getImageMime(finalResource.getAbsolutePath());
        if (WMediaUtil.isGifType(mime)) {
            displayGif(finalResource);
        } else {
            displayImage(finalResource);
        }
    }

    /**
     * 展示gif
     */
    private void displayGif(File file) {
        // PhotoView is an ImageView, so a PhotoView from an earlier call is reused.
        // SubsamplingScaleImageView is not an ImageView, so if one is child 0, a new PhotoView is
        // added after it.
        final ImageView photoView;
        if (mImageContainer.getChildCount() > 0 && (mImageContainer.getChildAt(0) instanceof ImageView)) {
            photoView = (ImageView) mImageContainer.getChildAt(0);
        } else {
            photoView = new PhotoView(mImageContainer.getContext());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mImageContainer.addView(photoView, params);
            photoView.setOnClickListener(mImageClickListener);
        }

        // The local file is loaded again as a Drawable into the PhotoView. On success the
        // thumbnail reference is dropped and the spinner and thumbnail are hidden. On failure
        // nothing changes, so the spinner stays.
        WCustomTarget target = new WCustomTarget(photoView).listener(new WImageLoadCallback<Drawable>() {
            @Override
            public void onResourceReady(View view, Drawable resource) {
                if (isDetached()) {
                    return;
                }
                tempThumbnailResource = null;
                onBigImageLoaded();
            }

            @Override
            public void onLoadFailed(View view, Exception ex) {

            }
        });
        WImageLoader.loadImage(this, file.getAbsolutePath(), target);

    }

    /**
     * The first layout only records the size, because the recorded and new values then match. A
     * later change to a nonzero size, such as 1080×1920 to 1920×1080, redisplays the image, or
     * else the thumbnail, so the scale is worked out again for the new bounds.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);

        if (mOldWidth == 0) {
            mOldWidth = right - left;
        }
        if (mOldHeight == 0) {
            mOldHeight = bottom - top;
        }
        int btnWidth = right - left;
        int btnHeight = bottom - top;
        // A zero width or height is ignored, which keeps the last real size.
        if (btnWidth != 0 && btnHeight != 0 && (mOldWidth != btnWidth || mOldHeight != btnHeight)) {
            mOldWidth = btnWidth;
            mOldHeight = btnHeight;
            if (tempImageResource != null) {
                displayImage(tempImageResource);
            } else if (tempThumbnailResource != null) {
                showThumbnail(tempThumbnailResource);
            }
        }
    }

    /**
     * 展示普通图片
     */
    private void displayImage(File file) {
        // Stored before display so that onLayoutChange can show this file again.
        tempImageResource = file;
        SubsamplingScaleImageView imageView;

        int[] screenHW = PreviewUtil.getImageWidthHeight(file.getAbsolutePath());
        // On reuse, the source saved in the tag when the view was created serves as the preview.
        // The new source gets explicit dimensions, which SubsamplingScaleImageView needs when a
        // preview source is given.
        if (mImageContainer.getChildCount() > 0 && (mImageContainer.getChildAt(0) instanceof SubsamplingScaleImageView)) {
            imageView = (SubsamplingScaleImageView) mImageContainer.getChildAt(0);
            ImageSource oldIs = null;
            if (imageView.getTag() instanceof ImageSource) {
                oldIs = (ImageSource) imageView.getTag();
            }

            imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            ImageSource newIs = ImageSource.uri(file.getAbsolutePath()).dimensions(screenHW[0], screenHW[1]);
            imageView.setImage(newIs, oldIs);
        } else {
            // Inserted at index 0, so later reuse and setUserVisibleHint find it as child 0; its
            // onImageLoaded hides the thumbnail and spinner.
            imageView = new SubsamplingScaleImageView(mImageContainer.getContext());
            imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {

                @Override
                public void onImageLoaded() {
                    if (isDetached()) {
                        return;
                    }
                    onBigImageLoaded();
                }
            });

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mImageContainer.addView(imageView, 0, params);
            imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            ImageSource is = ImageSource.uri(file.getAbsolutePath());
            imageView.setImage(is);
            imageView.setTag(is);

        }

        // Zoom limits come from the strategy's default. For example, a default of 0.5 gives a
        // minimum of 0.5, a maximum of 6 and a double-tap zoom of 0.75; the view starts at the
        // default scale, centred on source point (0,0).
        float defaultScale = mPreviewStrategy.getDefaultScale(imageView, screenHW[0], screenHW[1]);
        imageView.setMaxScale(12 * defaultScale);
        imageView.setMinScale(defaultScale);

        imageView.setMinimumScaleType(3);
        imageView.setDoubleTapZoomScale(1.5f * defaultScale);
        imageView.setOnClickListener(mImageClickListener);
        imageView.setScaleAndCenter(defaultScale, new PointF(0, 0));
    }

    /**
     * Reached from the GIF drawable callback or from SubsamplingScaleImageView's onImageLoaded.
     */
    private void onBigImageLoaded() {
        hideThumbView();
        mProgressWheel.setVisibility(View.GONE);
    }

    /**
     * If the thumbnail is already not visible, nothing is scheduled; otherwise it is hidden and
     * recycled after 300 ms.
     */
    private void hideThumbView() {
        if (mIvThumb.getVisibility() != View.VISIBLE) {
            return;
        }
        mIvThumb.postDelayed(() -> {
            mIvThumb.setVisibility(View.GONE);
            mIvThumb.recycle();
        }, 300L);
    }

    /**
     * With write-storage permission granted, the save runs at once. Otherwise the permission is
     * requested through WPermission with a rationale; with no usable activity it returns without
     * asking. A denial does nothing.
     */
    private void saveImage() {
        if (WPermission.INSTANCE.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveImageInner();
        } else {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            WPermission.INSTANCE.with(activity)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(R.string.permission_rationale_save_media)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_save_media))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> perms) {
                            saveImageInner();
                        }

                        @Override
                        public void onPermissionsDenied(List<String> perms) {

                        }
                    })
                    .request();
        }
    }

    /**
     * A cached original is written with saveToDisk, and a toast reports success or failure. If it
     * is not cached, the original is downloaded with needSave set, so saveImage runs again once it
     * is shown.
     */
    private void saveImageInner() {
        PreviewUtil.getDownloadCache(mPreviewStrategy.getOriginalImage(mPreviewParams, mPreviewItem), file -> {
            if (file != null && file.exists()){
                WToastUtil.show(PreviewUtil.saveToDisk(file) ? R.string.imageeditor_save_success : R.string.imageeditor_save_failed);
            } else {
                loadOriginalImage(true);
            }
        });
    }

    /**
     * Passes results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only this request code starts a save.
        if (REQUEST_CODE_STORAGE == requestCode) {
            saveImageInner();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
    }

    /**
     * Returns an empty string when there are no arguments, and null when the key is missing.
     */
    @Override
    public String watermarkGroup() {
        Bundle args = getArguments();
        if (args == null) {
            return "";
        }
        return args.getString("watermark_group_type");
    }

    @Override
    public ContainerIndex getContainerIndex() {
        return null;
    }

    @Override
    public View getControllerView() {
        return mControllerView;
    }

    @Override
    public TabIndex getTabIndex() {
        return null;
    }
}
