/*
 * Shows a group's QR code card: group name, avatar and a QR image encoding
 * GroupQrcode.getQrShareLink, with buttons to share or save the card as a picture. onCreateView
 * reads the GroupQrcode argument and sets the name; onViewCreated then loads the avatar, sizes the
 * QR view and builds the QR bitmap on a background thread that posts the drawable back to the main
 * thread. Share and save both screenshot the cslQrcode view into a file with MediaUtil once
 * WRITE_EXTERNAL_STORAGE is held; share sends it through a FileProvider URI and save asks the
 * media scanner to index it. The QR and scroll views are resized for font scale and orientation at
 * start and on each configuration change.
 */
package com.velberia.kim.kit.group.ui.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.databinding.GroupFragmentGroupQrcodeBinding;
import com.velberia.kim.kit.group.util.WoaStatChatUtil;
import com.velberia.kim.kit.security.SecurityControlConfig;
import com.velberia.kim.kit.utils.AppUtil;
import com.velberia.kim.widgets.utils.image.loader.KImageLoader;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.woa.lib.media.utils.image.MediaUtil;
import com.norvavio.woa.lib.scan.utils.QRCodeUtil;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.util.XClickUtil;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;

import java.io.File;
import java.util.List;

public class GroupQrcodeFragment extends BaseFragment {

    private GroupQrcode mGroupQrcode;
    private GroupFragmentGroupQrcodeBinding mBinding;

    /**
     * Uses the same "key_group_qrcode" key as GroupDeepLinkFragment, and onCreateView reads it
     * back.
     */
    public static GroupQrcodeFragment newInstance(GroupQrcode groupQrcode) {
        GroupQrcodeFragment chatFragment = new GroupQrcodeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_group_qrcode", groupQrcode);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = GroupFragmentGroupQrcodeBinding.inflate(inflater, container, false);

        // Read here, before onViewCreated runs, because invalidateContent there uses both
        // mGroupQrcode and mBinding.
        mGroupQrcode = (GroupQrcode) requireArguments().get("key_group_qrcode");

        initGroupQrcode();

        mBinding.joinWoaTv.setText(AppUtil.getFormatStringWithAppName(R.string.group_join_woa));
        KIMSdkDisplayUtils.standFontDpSize(mBinding.qrCodeScrollView);
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.joinWoaTv);
        KIMSdkDisplayUtils.standFontDpSize(mBinding.cslQrcode);
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.cslQrcode);
        setSwitchStatusBarModeEnable(false);
        return mBinding.getRoot();
    }

    private void initGroupQrcode() {

        if (mGroupQrcode == null) {
            return;
        }
        mBinding.groupNameTv.setText(mGroupQrcode.chat_info.name);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        invalidateContent();

        // Taps within 500 ms of the previous one are dropped, and nothing happens once the
        // activity is gone or finishing. Without the storage permission a request is made and
        // shareImage runs only from the granted callback; if the permission is already held
        // shareImage runs at once.
        mBinding.shareCodeButton.setOnClickListener((v) -> {

            if (XClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (!WPermission.INSTANCE.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                WPermission.INSTANCE.with(activity)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(R.string.permission_rationale_save_media)
                        .deniedPrompt(AppUtil.getFormatStringWithAppName(R.string.group_request_write_permission_save_picture))
                        .callback(new WPermission.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<String> permissions) {
                                shareImage();
                            }

                            @Override
                            public void onPermissionsDenied(@NonNull List<String> denied) {
                                // do nothing now
                            }
                        })
                        .request();
            } else {
                shareImage();
            }
        });

        // Save follows the same flow as share, but first stops with a toast when
        // SecurityControlConfig forbids saving media, before any permission request.
        mBinding.tvSave.setOnClickListener(v -> {

            if (XClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }

            if (SecurityControlConfig.INSTANCE.isForbidSaveMedia()) {
                WToastUtil.show(R.string.kim_ui_hint_forbid_save_media);
                return;
            }
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (!WPermission.INSTANCE.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                WPermission.INSTANCE.with(activity)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(R.string.permission_rationale_save_media)
                        .deniedPrompt(AppUtil.getFormatStringWithAppName(R.string.group_request_write_permission_save_picture))
                        .callback(new WPermission.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<String> permissions) {
                                saveImage();
                            }

                            @Override
                            public void onPermissionsDenied(@NonNull List<String> denied) {
                                // do nothing now
                            }
                        })
                        .request();
            } else {
                saveImage();
            }
        });
    }

    private void shareImage() {
        WoaStatChatUtil.trackingChatConfigSettingPage("shareQRcode");
        // The screenshot is of cslQrcode, the card container, so the picture holds name, avatar
        // and QR as laid out; a null or empty path from saveBitmap ends with the share-failure
        // toast.
        String filePath = MediaUtil.saveBitmap(MediaUtil.screenShotView(mBinding.cslQrcode));

        if (filePath == null || TextUtils.isEmpty(filePath)) {
            WToastUtil.show(R.string.group_share_fail);
            return;
        }
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared in the manifest or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", new File(filePath));

        //分享形式为图片
        Intent intent = ShareCompat.IntentBuilder
                .from(requireActivity())
                .setType("image/jpeg")  //形式为图片分享
                .setStream(uri)
                .createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_GRANT_READ_URI_PERMISSION on the chooser intent lets the chosen app open the
        // content URI, which it could not read otherwise.
        requireContext().startActivity(intent);
    }

    private void saveImage() {
        WoaStatChatUtil.trackingChatConfigSettingPage("saveQRcode");
        // Writes the same screenshot as shareImage; scanFile then asks the media scanner to index
        // it as image/jpeg so gallery apps can list it, with no completion callback.
        String filePath = MediaUtil.saveBitmap(MediaUtil.screenShotView(mBinding.cslQrcode));

        if (TextUtils.isEmpty(filePath)) {
            WToastUtil.show(R.string.group_save_fail);
            return;
        }
        MediaScannerConnection.scanFile(WAppRuntime.getApplication().getApplicationContext(), new String[]{filePath},
                new String[]{"image/jpeg"}, null);
        WToastUtil.show(R.string.group_save_success);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only reached when the host handles configuration changes itself instead of being
        // recreated; sizes are recomputed for the new orientation.
        boolean isLandOrientation = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
        dealWithQrcodeAdapterAppFont(isLandOrientation);
    }

    /**
     * Called from onViewCreated, after onCreateView has set mBinding and mGroupQrcode.
     */
    private void invalidateContent() {
        if (mGroupQrcode.chat_info.avatar == null
                || mGroupQrcode.chat_info.avatar.list == null
                || mGroupQrcode.chat_info.avatar.list.isEmpty()) {
            mBinding.avatar.setImageResource(R.drawable.kim_ui_default_single_avatar);
        } else {
            KImageLoader.INSTANCE.load(mGroupQrcode.chat_info.avatar.list, mBinding.avatar);
        }

        KIMSdkDisplayUtils.standFontDpMargin(mBinding.ivQrcode);
        // Sizes for the current orientation are applied before the QR image arrives from the
        // background thread.
        dealWithQrcodeAdapterAppFont(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // 在后台线程生成二维码，再回到主线程显示
        ThreadManager.getInstance().cachedThreadExecutor()
                .execute(() -> {
                    // Encodes the share link with its channel and from=1 parameters, after
                    // replacePlaceholder, as a 512 by 512 bitmap, off the main thread.
                    String linkToShare = WpsUrlUtil.replacePlaceholder(mGroupQrcode.getQrShareLink());
                    // Resources come from the application context, so this background step does
                    // not go through the fragment's context.
                    Resources resources = WAppRuntime.getApplication().getApplicationContext().getResources();
                    BitmapDrawable qrDrawable = new BitmapDrawable(resources, QRCodeUtil.createQRCode(linkToShare, 512, 512));
                    // Views may only be changed on the main thread, so the finished drawable is
                    // posted back there.
                    ThreadManager.getInstance().mainThread()
                            .execute(() -> {
                                mBinding.ivQrcode.setImageDrawable(qrDrawable);
                            });
                });
    }

    /**
     * In landscape the sizes change only when atLeastGearPosition(3) holds; otherwise the current
     * layout params stay as they are. In portrait the QR view always becomes an
     * adaptFontDpSize(170, true) square and the scroll view gets wrap-content width and
     * adaptFontDpSize(230, true) height. Null layout params are skipped in both branches.
     */
    private void dealWithQrcodeAdapterAppFont(boolean isLand) {

        if (isLand) {
            if (KIMSdkDisplayUtils.atLeastGearPosition(3)) {
                int mQrcodeSizeDp = KIMSdkDisplayUtils.adaptFontDpSize(170, 3, true);
                ViewGroup.LayoutParams layoutParams = mBinding.ivQrcode.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = mQrcodeSizeDp;
                    layoutParams.height = mQrcodeSizeDp;
                    mBinding.ivQrcode.setLayoutParams(layoutParams);
                }
                KIMSdkDisplayUtils.standFontDpSize(mBinding.qrCodeScrollView);
            }
        } else {
            int mQrcodeSizeDp = KIMSdkDisplayUtils.adaptFontDpSize(170, true);
            ViewGroup.LayoutParams layoutParams = mBinding.ivQrcode.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = mQrcodeSizeDp;
                layoutParams.height = mQrcodeSizeDp;
                mBinding.ivQrcode.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams scrollParams = mBinding.qrCodeScrollView.getLayoutParams();
            if (scrollParams != null) {
                scrollParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                scrollParams.height = KIMSdkDisplayUtils.adaptFontDpSize(230, true);
                mBinding.qrCodeScrollView.setLayoutParams(scrollParams);
            }
        }
    }

    @Nullable
    @Override
    public ContainerIndex getContainerIndex() {
        return null;
    }

    @Nullable
    @Override
    public TabIndex getTabIndex() {
        return null;
    }
}
