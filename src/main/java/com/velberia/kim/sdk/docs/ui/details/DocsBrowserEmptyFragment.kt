/*
 * Turns a single create-file request into an opened document. Once its view exists it obtains
 * DocsNativeNewFileEmptyViewModel, subscribes to mCreateFileData for the view's lifetime, and then
 * calls createFile(). Each usable emitted item opens the document detail page through DocsUtils.
 * The fragment then sets NEW_FILE_RESULT_CODE with the file and group IDs on the host activity and
 * finishes it. onDestroyView clears the view model's create-file state.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentCloudEmptyBinding
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeNewFileEmptyViewModel
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class DocsBrowserEmptyFragment : BaseFragment() {
    companion object {
        private const val TAG = "DocsBrowserEmptyFragment"
        private const val PARAM_GROUP_ID = "groupId"

        /**
         * A fragment already tagged TAG is only shown, and its arguments are not replaced, so a
         * new groupId is ignored then. A null fragmentManager makes every step a no-op.
         */
        fun newBrowserEmptyFragment(
            fragmentManager: FragmentManager?, containerResId: Int,
            groupId: Long,
        ) {
            var fragment = fragmentManager?.findFragmentByTag(TAG)
            val transaction = fragmentManager?.beginTransaction()
            val bundle = Bundle()
            if (fragment == null) {
                fragment = DocsBrowserEmptyFragment()
                bundle.putLong(PARAM_GROUP_ID, groupId)
                fragment.arguments = bundle
                transaction?.add(containerResId, fragment, TAG)
            } else {
                transaction?.show(fragment)
            }
            // commitAllowingStateLoss avoids the exception a commit would throw after the host
            // saved its state, but the transaction may then be lost on restore.
            transaction?.commitAllowingStateLoss()
        }
    }

    /**
     * -1L when no group ID was passed; it is returned to the caller as-is.
     */
    private val mGroupId by argument(PARAM_GROUP_ID, -1L)

    private var mCloudEmptyBinding: DocsFragmentCloudEmptyBinding? = null
    private var mDocsNativeNewFileEmptyViewModel: DocsNativeNewFileEmptyViewModel? = null


    /**
     * Null for both indexes, so this fragment carries no tab or multi-screen container placement
     * of its own.
     */
    override fun getTabIndex(): TabIndex? {
        return null
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so no container layout params are applied to the root.
        mCloudEmptyBinding = DocsFragmentCloudEmptyBinding.inflate(inflater)
        mCloudEmptyBinding?.let {
            return it.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
    }

    private fun initViewAndListener() {
        var application: Application = WAppRuntime.getApplication()
        mDocsNativeNewFileEmptyViewModel =
            ViewModelProvider(
                this,
                DocsNativeNewFileEmptyViewModel.Factory(
                    application,
                    this
                )
            )[DocsNativeNewFileEmptyViewModel::class.java]
        // If bindLifecycle returns null, nothing subscribes, yet createFile() below still runs.
        // The binding ends at the view lifecycle's ON_DESTROY, not the fragment's.
        mDocsNativeNewFileEmptyViewModel?.mCreateFileData?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                viewLifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )?.subscribe { itemCreateFile ->
                // 匹配到无效的数据
                if ("clear data" == itemCreateFile.itemName) {
                    WLog.log(TAG, "invalid data")
                    return@subscribe
                }

                // Server data with a non-empty linkUrl is preferred. Otherwise createFileUrl is
                // opened, and fileId becomes -1 when data is missing. The title joins name and
                // type, so itemName "Report" with docType "docx" becomes "Report.docx".
                val createFileWrapperBean = itemCreateFile.createFileWrapperBean
                val data = createFileWrapperBean?.data
                if (data != null && !data.linkUrl.isNullOrEmpty()) {
                    WLog.log(TAG, "mCreateFileData performance")
                    openNewFilePage(
                        data.fileId,
                        itemCreateFile.position,
                        itemCreateFile.itemName + "." + itemCreateFile.docType,
                        itemCreateFile.moreVisible,
                        WpsUrlUtil.replacePlaceholder(data.linkUrl)
                    )
                } else {
                    WLog.log(TAG, "mCreateFileData no performance")
                    openNewFilePage(
                        itemCreateFile.createFileWrapperBean?.data?.fileId ?: -1,
                        itemCreateFile.position,
                        itemCreateFile.itemName + "." + itemCreateFile.docType,
                        itemCreateFile.moreVisible,
                        WpsUrlUtil.replacePlaceholder(itemCreateFile.createFileUrl)
                    )
                }
            }
        }
        // The subscription is set up first; if the stream does not replay, an item emitted before
        // subscribing would be missed.
        mDocsNativeNewFileEmptyViewModel?.createFile()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view model's create-file state so a later view does not receive the old item.
        mDocsNativeNewFileEmptyViewModel?.clearCreateFile()
    }

    /**
     * Position -1 returns early, leaving the host activity open with no result set.
     */
    private fun openNewFilePage(
        fileId: Long,
        position: Int,
        itemName: String,
        moreVisible: Boolean,
        linkUrl: String = ""
    ) {

        try {
            if (position == -1) {
                WLog.log("DocsNativeNewFileFragment", "openNewFilePage position is invalid")
                return
            }
            // The options disable caching and title fixing, pass moreVisible as need_more, and
            // give animation resources for opening and closing the detail page.
            val bundle = Bundle().apply {
                putBoolean("need_support_cache", false)
                putInt(
                    "key_start_enter_animation",
                    R.anim.docs_native_empty_stay
                )
                putInt(
                    "key_start_exit_animation",
                    R.anim.docs_native_empty_stay
                )
                putInt(
                    "key_finish_enter_animation",
                    R.anim.docs_native_empty_stay
                )
                putInt(
                    "key_finish_exit_animation",
                    R.anim.docs_native_empty_exit_left
                )
                putBoolean("need_fix_title", false)
                putBoolean("need_more", moreVisible)
            }
            DocsUtils.openDocsDetailActivity(
                requireContext(), linkUrl,
                null,
                itemName,
                bundle
            )
            // The result is set and the host finished only after the detail page was requested, so
            // the caller learns of the file while the detail page is coming up.
            val intent = Intent()
            val bundleResult = Bundle().apply {
                putLong(DocsBrowserEmptyActivity.REQUEST_RESULT_FILE_ID, fileId)
                putLong(DocsBrowserEmptyActivity.REQUEST_RESULT_GROUP_ID, mGroupId)
            }
            intent.putExtras(bundleResult)
            activity?.setResult(DocsBrowserEmptyActivity.NEW_FILE_RESULT_CODE, intent)
            requireActivity().finish()
        } catch (e: Exception) {
            WLog.log(TAG, "openNewFilePage failed: ${e.message}")
            activity?.finish()
        }

    }
}
