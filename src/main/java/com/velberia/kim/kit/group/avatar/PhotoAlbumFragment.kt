/*
 * Lets the user choose an avatar from the system gallery, crop it, preview it and confirm it. A
 * tap on the select area starts the gallery request, its result starts the crop request, and a
 * successful crop shows the image and posts true to the shared view model's modifyWithAlbum. One
 * lazily created AvatarPicker carries state across these steps and is later used by onConfirmAlbum
 * to submit the avatar.
 */
package com.velberia.kim.kit.group.avatar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.kit.group.databinding.FragmentAlbumBinding
import com.velberia.kim.kit.group.util.AvatarPicker
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

class PhotoAlbumFragment : BaseFragment() {

    companion object {
        private const val TAG = "PhotoAlbumFragment"
        /**
         * onActivityResult tells the gallery result from the crop result by these codes, so they
         * must stay distinct.
         */
        private const val REQUEST_CODE_FROM_GALLERY = 1025
        private const val REQUEST_CODE_CROP = 1026
    }

    /**
     * Created by the first gallery or crop request and then reused, so the crop output and the
     * later avatar update come from the same instance; it stays null until the user starts a pick.
     */
    private var mAvatarPicker: AvatarPicker? = null
    private lateinit var mBinding: FragmentAlbumBinding
    private var mViewModel: AvatarShareViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The shared view model supplies avatarUrl, assumerId and chatId and receives
        // modifyWithAlbum; if the lookup yields null, each use below falls back or is skipped.
        mViewModel = getShareViewModel("key_AvatarShareViewModel") as AvatarShareViewModel?
        mBinding = FragmentAlbumBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAvatar()

        mBinding.layoutSelectAvatar.setOnClickListener {
            getImageFromGallery()
        }
    }

    fun onConfirmAlbum() {
        AvatarStatUtil.traceAlbumConfirm()
        // Does nothing until an image has been picked, because mAvatarPicker is still null.
        // Missing ids fall back to an empty string and -1. The callback closes the parent editor
        // when it is a KIMChatroomAvatarEditFragment, then forces a chat info refresh, which is
        // skipped if chatId is null.
        mAvatarPicker?.doUpdateAvatar(
            WAppRuntime.getApplication(),
            childFragmentManager,
            mViewModel?.assumerId ?: "",
            mViewModel?.chatId ?: -1L
        ) {_, _ ->
            (parentFragment as? KIMChatroomAvatarEditFragment)?.onBack()
            val manager = KIMChatInfoManager.instance
            val assumerId = mViewModel?.assumerId ?: ""
            mViewModel?.chatId?.toString()?.let { manager.forceRefresh(assumerId, it) }
        }
    }

    private fun initAvatar() {
        AvatarLoaderUtil.autoLoad(
            mViewModel?.avatarUrl ?: "",
            mBinding.avatar,
            true,
            true
        )
        // 圆角
        mBinding.avatar.post {
            val layoutParams: ViewGroup.LayoutParams? = mBinding.avatar.getLayoutParams()
            layoutParams?.let {
                // Corner radius is one sixth of the layout-params width, e.g. 360 gives 60 and 180
                // gives 30.
                val cornerSize: Float = it.width * 60f / 360F
                mBinding.avatar.setShapeAppearanceModel(
                    mBinding.avatar.getShapeAppearanceModel().withCornerSize(cornerSize)
                )
            }
        }
    }

    /**
     * 从相册选取头像
     */
    private fun getImageFromGallery() {
        if (null == mAvatarPicker) {
            mAvatarPicker = AvatarPicker()
        }
        startActivityForResult(
            mAvatarPicker!!.getImageForGalleryIntent(requireContext()),
            REQUEST_CODE_FROM_GALLERY
        )
    }

    /**
     * 拉起裁剪程序
     *
     * @param uri 待裁剪图片的路径
     */
    private fun doCrop(uri: Uri) {
        if (null == mAvatarPicker) {
            mAvatarPicker = AvatarPicker()
        }
        startActivityForResult(mAvatarPicker!!.doCropIntent(requireContext(), uri), REQUEST_CODE_CROP)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored. A canceled gallery pick does nothing,
        // and a missing URI is logged and shown as a debug toast.
        if (REQUEST_CODE_FROM_GALLERY == requestCode) { // 图片路径
            if (Activity.RESULT_OK == resultCode) {
                if (null != data && data.data != null) {
                    doCrop(data.data!!)
                } else {
                    WLog.log(TAG, "从系统相册选择图片失败")
                    showDebugToast("从系统相册选择图片失败")
                }
            }
        } else if (REQUEST_CODE_CROP == requestCode) { // 剪切完毕
            if (null != mAvatarPicker) {
                // Runs for every crop result, canceled ones included, before the result code is
                // checked.
                mAvatarPicker!!.clearTempImage()
            }
            if (Activity.RESULT_OK == resultCode && null != data) {
                if (mAvatarPicker != null && mAvatarPicker!!.cropOutUri != null) {
                    // The preview and the modifyWithAlbum flag change only when the crop succeeded
                    // and the picker reports an output URI.
                    mBinding.avatar.setImageURI(mAvatarPicker!!.cropOutUri)
                    mViewModel?.modifyWithAlbum?.postValue(true)
                }
            }
        }
    }

    override fun getTabIndex(): TabIndex? =null

    override fun getContainerIndex(): ContainerIndex? = null
}
