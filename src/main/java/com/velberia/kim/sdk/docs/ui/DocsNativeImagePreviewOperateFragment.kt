/*
 * Shows a bottom sheet of image actions for one file path, listed from a view model stream. The
 * companion show function puts the path and a canDownload flag into the arguments. onViewCreated
 * creates the view model, starts the fetch, subscribes to the list and save streams on the view
 * lifecycle, and then sets up the list. Each list update is diffed against the adapter's current
 * items, and then the sheet is sized to its full height and expanded. Tapping a type 1 row checks
 * canDownload and the write-storage permission before saving, a type 2 row closes the sheet, and a
 * successful save also closes it.
 */
package com.velberia.kim.sdk.docs.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentImagePreviewOperateLayoutBinding
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewOperateBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeImagePreviewOperateItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeImagePreviewOperateItemBottomBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeImagePreviewOperateViewModel
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class DocsNativeImagePreviewOperateFragment :
    DocsNativeBottomSheetDialogFragment<DocsFragmentImagePreviewOperateLayoutBinding>() {
    /**
     * This is set only inside the posted block in updatePeekHeightAndState, so it stays null until
     * a list has arrived and the sheet has been posted to.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var mDocsNativeImagePreviewOperateViewModel: DocsNativeImagePreviewOperateViewModel? =
        null
    /**
     * This holds the rows on screen. The diff in onViewCreated reads its items as the old list, so
     * items must be replaced only after the updates are dispatched.
     */
    private var mAdapter = MultiTypeAdapter()
    /**
     * It is filled from the arguments bundle written by the companion show function, and it is
     * passed to the view model by saveImage.
     */
    private val mFilePath: String by argument(PARAM_FILE_PATH, "")
    /**
     * When false, a type 1 row shows a no-permission toast and closes the sheet instead of saving.
     */
    private val mCanDownload: Boolean by argument(PARAM_CAN_DOWNLOAD, true)

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentImagePreviewOperateLayoutBinding {
        // The binding is kept in mBinding because initRecyclerView later reaches the list view
        // through it.
        mBinding =
            DocsFragmentImagePreviewOperateLayoutBinding.inflate(inflater, container, false)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A factory is needed because the view model is built with the application and the view
        // lifecycle owner.
        mDocsNativeImagePreviewOperateViewModel =
            ViewModelProvider(
                this,
                DocsNativeImagePreviewOperateViewModel.Factory(
                    WAppRuntime.getApplication(),
                    viewLifecycleOwner
                )
            )[DocsNativeImagePreviewOperateViewModel::class.java]
        mDocsNativeImagePreviewOperateViewModel?.fetchImagePreviewOperateData()
        mDocsNativeImagePreviewOperateViewModel?.docsNativeImagePreviewOperateData
            ?.let {
                // Ending at ON_DESTROY of the view lifecycle ties list updates to the view's
                // lifetime rather than the fragment's.
                RxLifecycleConvert.bindLifecycle(
                    it,
                    viewLifecycleOwner,
                    Lifecycle.Event.ON_DESTROY
                )
            }
            ?.subscribe { list ->
                val diffResult =
                    DiffUtil.calculateDiff(
                        DiffUtilItemCallback(
                            mAdapter.items,
                            list
                        )
                    )
                // DiffUtil compares the old adapter items with the new list. Going from 2 rows to
                // 3, for example, dispatches one insert. Items is replaced afterwards so the next
                // diff starts from this list.
                diffResult.dispatchUpdatesTo(mAdapter)
                mAdapter.items = list
                // The sheet is resized after every list change so its height follows the current
                // number of rows.
                updatePeekHeightAndState()

            }
        mDocsNativeImagePreviewOperateViewModel?.docsNativeImagePreviewOperateSaveImageData
            ?.let {
                // This is bound to the same view-lifecycle end event as the list stream. A false
                // value leaves the sheet open.
                RxLifecycleConvert.bindLifecycle(
                    it,
                    viewLifecycleOwner,
                    Lifecycle.Event.ON_DESTROY
                )
            }
            ?.subscribe { success ->
                if (success) {
                    // 保存图片成功后dismiss弹窗
                    dismissAllowingStateLoss()
                }
            }
        initRecyclerView()

    }

    /**
     * 更新 PeekHeight 的具体高度值，并立即切换到展开状态。
     * */
    private fun updatePeekHeightAndState() {
        val bottomSheet =
            dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // If the dialog has no design_bottom_sheet view, the lookup gives null and no resize
        // happens.
        bottomSheet?.post { // 确保bottomSheet已经添加到窗口中
            // The fragment can be removed before the posted block runs, and then the sheet is left
            // alone.
            if (!isAdded) return@post
            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Making the peek height equal to the measured height means the collapsed state shows
            // the whole sheet too.
            mBottomSheetBehavior?.peekHeight = bottomSheet.height
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * This forwards the argument path to the view model with null as the second argument. It runs
     * either straight from a click or from the permission callback.
     */
    fun saveImage() {
        mDocsNativeImagePreviewOperateViewModel?.saveImage(mFilePath, null)
    }

    private fun initRecyclerView() {
        mBinding.docsNativeImagePreviewOperateList.layoutManager = LinearLayoutManager(context)
        // Both binders serve the same bean class. The linker returns index 1, the bottom binder,
        // for type 2, and index 0 for every other type, so type 1 gets index 0.
        mAdapter.register(DocsNativeImagePreviewOperateBean::class.java)
            .to(
                DocsNativeImagePreviewOperateItemBinderView(),
                DocsNativeImagePreviewOperateItemBottomBinderView()
            )
            .withLinker { _: Int, item: DocsNativeImagePreviewOperateBean ->
                if (item.imagePreviewOperateItemType != 2) 0 else 1
            }
        mBinding.docsNativeImagePreviewOperateList.adapter = mAdapter
        // Every branch ends by returning false from the listener.
        mBinding.docsNativeImagePreviewOperateList.setOnItemClickListener { _, position, _, _ ->
            val data: DocsNativeImagePreviewOperateBean? =
                mAdapter.items[position] as? DocsNativeImagePreviewOperateBean
            when (data?.imagePreviewOperateItemType) {
                1 -> {
                    if (mCanDownload) {
                        //添加读写权限的判断
                        val context = requireContext()
                        // The permission flow runs only when write access is missing. Otherwise
                        // the image is saved immediately.
                        if (!DocsUtils.isPermissionGranted(
                                context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            // With no activity, or a finishing one, no request is made and nothing
                            // is saved.
                            val activity = activity ?: return@setOnItemClickListener false
                            //不满足条件直接Return
                            if (activity.isFinishing) return@setOnItemClickListener false
                            WPermission.with(activity)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .rationale(R.string.permission_rationale_save_media)
                                .deniedPrompt(
                                    AppUtil.getFormatStringWithAppName(
                                        R.string.docs_native_image_preview_request_write_permission_tips
                                    )
                                )
                                .callback(object : WPermission.PermissionCallback {
                                    // Only the granted callback is overridden, so a denial never
                                    // reaches saveImage.
                                    override fun onPermissionsGranted(perms: List<String>) {
                                        saveImage()
                                    }
                                }).request()
                        } else {
                            saveImage()
                        }

                    }else{
                        // The sheet closes right after the toast, so the user is not left on a row
                        // that cannot act.
                        WToastUtil.show(
                            WResourcesUtil.getString(R.string.docs_native_image_preview_operate_save_no_permission)
                        )
                        dismissAllowingStateLoss()
                    }
                }

                2 -> {
                    dismissAllowingStateLoss()
                }

                else -> WLog.log(
                    TAG,
                    "not support the click item type"
                )
            }
            false
        }

    }

    companion object {
        /**
         * This is also the fragment tag used by show.
         */
        const val TAG = "DocsNativeImagePreViewOperateFragment"
        private const val PARAM_FILE_PATH = "filePath"
        private const val PARAM_CAN_DOWNLOAD = "canDownload"
        /**
         * Nothing happens when fragmentManager is null. An exception while creating or showing the
         * sheet is caught and logged rather than thrown to the caller.
         */
        fun showDocsNativeImagePreViewOperateFragment(
            fragmentManager: FragmentManager?,
            filePath: String,
            canDownload: Boolean = true
        ) {
            fragmentManager?.let {
                try {
                    DocsNativeImagePreviewOperateFragment().apply {
                        arguments = Bundle().apply {
                            putString(PARAM_FILE_PATH, filePath)
                            putBoolean(PARAM_CAN_DOWNLOAD, canDownload)
                        }
                    }.show(it, TAG)
                } catch (e: Exception) {
                    WLog.log(
                        TAG,
                        "showDocsNativeImagePreViewOperateFragment fail:${e.message}"
                    )
                }
            }
        }
    }

}
