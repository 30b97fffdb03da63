/*
 * Shows one image full screen. Either static preview helper opens it with the image URL, the
 * optional params held by the PreviewSpec singleton and, in one form, a watermark group type, all
 * put in the intent extras. onCreate inflates the binding before initView reads those extras
 * through initData, and onNewIntent runs initData again on the same PhotoView. When the singleton
 * holds an event callback, loading, the long-press menu, saving and activity results go to it;
 * without one, WImageLoader loads the image and the download button is hidden. Tapping on or off
 * the photo finishes the activity, and saving first makes sure storage write permission is
 * granted.
 */
package com.norvavio.woa.sdk.imagepreview.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.norvavio.koa.SingleFrameActivity;
import com.norvavio.woa.lib.utils.WMultiScreenUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagepicker.R;
import com.norvavio.woa.sdk.imagepicker.databinding.PreviewActivityAvatarPreviewBinding;
import com.norvavio.woa.sdk.imagepreview.PreviewSpec;
import com.zhihu.matisse.internal.utils.SystemUiHelper;

import java.util.List;

import kotlin.Pair;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 通用单图预览
 */
public class SingleImagePreviewActivity extends SingleFrameActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * 预览图片数据参数
     */
    public static final String KEY_IMAGE_URL = "image_url";
    /**
     * 预览图片后需要处理的数据参数
     * <p>
     * 数据类型必须实现 {@link Parcelable} 接口
     */
    public static final String KEY_PARAMS_INFO = "params_info";

    /**
     * Only onPermissionsGranted checks this code; a grant that EasyPermissions reports under any
     * other code does nothing.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1000;

    /**
     * Holds the URL from the latest intent handled, and is what the long-press menu and the save
     * action use; it is null if the extra was absent.
     */
    private String mImageUrl;
    private PreviewActivityAvatarPreviewBinding previewBinding;
    /**
     * Replaced only when the incoming extras contain KEY_PARAMS_INFO, so a new intent without that
     * key keeps the previous value.
     */
    private Parcelable mParamsInfo;
    /**
     * Taken from the singleton in initData, not from the intent.
     */
    private PreviewSpec mPreviewSpec;

    /**
     * A null context returns without doing anything. The params copied into the intent are
     * whatever the singleton holds at this moment, so they must be set before calling.
     */
    public static void preview(Activity context, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, SingleImagePreviewActivity.class);
        intent.putExtra(SingleImagePreviewActivity.KEY_IMAGE_URL, url);
        intent.putExtra(SingleImagePreviewActivity.KEY_PARAMS_INFO, PreviewSpec.getInstance().mOptionParams);
        context.startActivity(intent);
        //小屏上不适用过渡动画
        if (!WMultiScreenUtil.isSmallSize(context)) {
            // Passing 0 and 0 turns off the open animation; this happens only when the screen is
            // not small, and small screens keep the default transition.
            context.overridePendingTransition(0, 0);
        }
    }

    /**
     * @param url                预览的图片url
     * @param watermarkGroupType 水印groupType
     */
    public static void preview(Activity context, String url, String watermarkGroupType) {
        if (context == null) return;
        Intent intent = new Intent(context, SingleImagePreviewActivity.class);
        intent.putExtra(SingleImagePreviewActivity.KEY_IMAGE_URL, url);
        intent.putExtra(SingleImagePreviewActivity.KEY_PARAMS_INFO, PreviewSpec.getInstance().mOptionParams);
        // This literal key is the one watermarkGroup reads back, so the two must stay the same.
        intent.putExtra("watermark_group_type", watermarkGroupType);
        context.startActivity(intent);
        //小屏上不适用过渡动画
        if (!WMultiScreenUtil.isSmallSize(context)) {
            context.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        initData(extras, previewBinding.photoviewAvatar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because initData and every listener reach views
        // through it.
        previewBinding = PreviewActivityAvatarPreviewBinding.inflate(getLayoutInflater());
        setContentView(previewBinding.getRoot());
        // The status bar is drawn over the layout here; the immersive mode is applied later in
        // onWindowFocusChanged.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemUiHelper.showSystemUI(getWindow());
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied each time focus comes back, so the bars are hidden again after a dialog or the
        // app switcher has shown them.
        if (hasFocus) {
            SystemUiHelper.immersiveFullScreen(getWindow());
        }
    }

    /**
     * Picks the loader by whether a callback exists. With a callback it loads the image and the
     * download button stays visible; with none, the button becomes GONE and WImageLoader fills the
     * view.
     */
    private void initData(Bundle extras, ImageView imageView) {
        mImageUrl = extras.getString(KEY_IMAGE_URL);
        if (extras.containsKey(KEY_PARAMS_INFO)) {
            mParamsInfo = extras.getParcelable(KEY_PARAMS_INFO);
        }

        mPreviewSpec = PreviewSpec.getInstance();

        //显示图片
        if (mPreviewSpec.mEventCallback != null) {
            mPreviewSpec.mEventCallback.loadImage(this, imageView, mImageUrl, mParamsInfo);
        } else {
            //隐藏下载按钮
            previewBinding.ivDownload.setVisibility(View.GONE);
            //没有实现事件回调的情况下，用默认图片加载库放置
            WImageLoader.loadImage(this, mImageUrl, imageView);
        }
    }

    /**
     * With no extras this returns before any listener is set, so taps do not close the screen and
     * the download button does nothing.
     */
    private void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        PhotoView imageView = previewBinding.photoviewAvatar;
        initData(extras, imageView);

        imageView.setOnLongClickListener(v -> {
            if (mPreviewSpec.mEventCallback != null) {
                mPreviewSpec.mEventCallback.showOptionMenus(this, mImageUrl, mParamsInfo);
            }
            // Returning true consumes the long press even when there is no callback to show a
            // menu.
            return true;
        });
        // A tap on the photo closes the preview just as a tap outside it does.
        imageView.setOnPhotoTapListener((view, x, y) -> {
            finish();
            //小屏上不适用过渡动画
            if (!isSmallSize()) {
                overridePendingTransition(0, 0);
            }
        });
        imageView.setOnOutsidePhotoTapListener(view -> {
            finish();
            //小屏上不适用过渡动画
            if (!isSmallSize()) {
                overridePendingTransition(0, 0);
            }
        });

        previewBinding.ivDownload.setOnClickListener(v -> {
            saveImage();
        });
    }

    private void saveImage() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With the permission already held, the image is saved at once; otherwise WPermission asks
        // for it and saves only on grant.
        if (WPermission.INSTANCE.hasPermissions(this, permission)) {
            saveImageInner();
        } else {
            // No permission prompt is started while the activity is closing.
            if (isFinishing()) {
                return;
            }
            WPermission.INSTANCE.with(this)
                    .permissions(permission)
                    .rationale(R.string.permission_rationale_save_media)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_save_media))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> permissions) {
                            saveImageInner();
                        }

                        @Override
                        public void onPermissionsDenied(List<String> permissions) {
                        }
                    })
                    .request();
        }
    }

    /**
     * Saving is fully delegated: without a callback, nothing is written.
     */
    private void saveImageInner() {
        if (mPreviewSpec.mEventCallback != null) {
            mPreviewSpec.mEventCallback.saveImageLocal(mImageUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mPreviewSpec.mEventCallback != null) {
            // mParamsInfo is passed along so the callback can link the result to the item that was
            // previewed.
            mPreviewSpec.mEventCallback.onActivityResult(this, requestCode, resultCode, data, mParamsInfo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (REQUEST_PERMISSION_STORAGE == requestCode) {
            saveImageInner();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void finish() {
        //小屏上不适用过渡动画
        boolean isSmall = WMultiScreenUtil.isSmallSize(this);
        super.finish();
        if (!isSmall) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected Pair<Boolean, Integer> onOrientationConfig() {
        // Orientation is left unspecified, so the preview follows the device.
        return new Pair<>(true, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public boolean enableCreatePage() {
        // The base result is discarded; this activity always reports false.
        super.enableCreatePage();
        return false;
    }

    @NonNull
    @Override
    public String watermarkGroup() {
        // Returns "" when there is no intent or no extra. The two-argument preview leaves the
        // extra unset.
        Intent intent = getIntent();
        // The value comes from the launching intent only.
        if (intent == null) {
            return "";
        }
        String groupType = intent.getStringExtra("watermark_group_type");
        return groupType != null ? groupType : "";
    }
}
