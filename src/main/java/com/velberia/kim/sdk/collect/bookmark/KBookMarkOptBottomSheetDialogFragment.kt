/*
 * Shows a bottom sheet with cancel, edit and delete actions for one bookmark. The companion's show
 * function packs the chat id, mark id, title, data and type into the arguments bundle and sets the
 * dismiss callback on the instance. onCreateViewDataBinding reads those arguments back into fields
 * that the click handlers then use. Edit opens the custom bookmark page for the mark. Delete
 * closes the sheet and asks for confirmation, and a positive answer calls the bookmark service and
 * reports the outcome with a toast.
 */
package com.velberia.kim.sdk.collect.bookmark

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.KBookMarkService
import com.velberia.kim.sdk.collect.api.model.util.DocUrlUtil
import com.velberia.kim.sdk.collect.bookmark.dialog.KConfirmDialog
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentBottomSheetOptBinding
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Desc: 编辑或删除
 *
 */
internal open class KBookMarkOptBottomSheetDialogFragment :
    KBookMarkBottomSheetDialogFragment<BookmarkFragmentBottomSheetOptBinding>() {
    /**
     * Copied from the arguments in onCreateViewDataBinding; they keep 0 or an empty string when
     * the arguments or a key are absent.
     */
    private var mChatId: Long = 0
    private var mMarkID: Long = 0
    private var mMarkTitle: String = ""
    private var mMarkData: String = ""
    private var mMarkType: Int = 0

    /**
     * Run after the edit page is launched or a delete succeeds, so the caller can react; it is set
     * only by showBookmarkOptFragment and is not stored in the arguments bundle.
     */
    private var mDismissDialogListener: Runnable? = null

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BookmarkFragmentBottomSheetOptBinding {
        val binding = BookmarkFragmentBottomSheetOptBinding.inflate(inflater, container, false)
        mBinding = binding

        // Each read falls back to 0 or "" both when the key is missing and when arguments is null.
        mChatId = arguments?.getLong(KEY_CHAT_ID, 0) ?: 0
        mMarkID = arguments?.getLong(KEY_MARK_ID, 0) ?: 0
        mMarkTitle = arguments?.getString(KEY_MARK_TITLE, "") ?: ""
        mMarkData = arguments?.getString(KEY_MARK_DATA, "") ?: ""
        mMarkType = arguments?.getInt(KEY_MARK_TYPE, 0) ?: 0

        return mBinding
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 取消
        mBinding.cancelTv.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // 编辑
        if (isNeedToEdit(mMarkType)) {
            mBinding.modifyTv.visibility = View.VISIBLE
            mBinding.modifyTv.setOnClickListener {
                KIMBookMarkCustomPageFragment.launch(requireActivity(), mChatId, mMarkID)
                dismissAllowingStateLoss()
                // Called after the custom page is launched and dismissal is requested, so the
                // caller is told the sheet is closing.
                mDismissDialogListener?.run()
            }
        } else {
            mBinding.split1.visibility = View.GONE
            mBinding.modifyTv.visibility = View.GONE
        }

        // 删除
        mBinding.deleteTv.setOnClickListener {
            // The sheet is dismissed before the confirmation appears, and the dialog is built from
            // the context taken at click time.
            dismissAllowingStateLoss()
            showConfirmDialog(requireContext())
        }
    }

    /**
     * Chooses the icon shown beside the title in the delete confirmation. Type 0 gets the file
     * icon only when the data is non-empty and DocUrlUtil recognises it as a note or cloud URL;
     * otherwise it gets the link icon, so type 0 with empty data shows a link. Types 4, 2 and -1
     * map to the file, team and cloud-file icons, and any other type falls back to the link icon.
     */
    private fun getIcon() = when (mMarkType) {
        0 -> {
            if (!TextUtils.isEmpty(mMarkData) && (DocUrlUtil.isNoteUrl(mMarkData) || DocUrlUtil.isYunUrl(
                    mMarkData
                ))
            ) {
                R.drawable.ic_bookmark_file
            } else {
                R.drawable.ic_bookmark_link
            }
        }
        4 -> R.drawable.ic_bookmark_file
        2 -> R.drawable.ic_bookmark_team
        -1 -> R.drawable.ic_bookmark_cloud_file
        else -> R.drawable.ic_bookmark_link
    }

    /**
     * 确认是否刪除
     *
     */
    private fun showConfirmDialog(context: Context) {
        val dialog = KConfirmDialog(context)
        dialog.setTitle(R.string.book_mark_delete_hint)
        dialog.setMessageColor(R.color.color_bookmark_text)
        // The icon goes in the first of the four drawable slots, with 5dp converted to pixels as
        // padding.
        dialog.setMessageIcon(
            WResourcesUtil.getDrawable(getIcon()), null, null, null,
            WDisplayUtil.dip2px(5f)
        )
        dialog.setMessage(mMarkTitle)
        dialog.setNegativeText(R.string.public_cancel)
        dialog.setPositiveText(R.string.delete)
        dialog.setPositiveColor(R.color.kd_color_text_error)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                // Deletes by chat id and mark id; on success a toast is shown, the dialog is
                // cancelled, the sheet is dismissed and the listener runs.
                val request = KBookMarkService.INSTANCE.deleteBookMark(mChatId, mMarkID)
                request.subscribe(object : WResult.Callback<AbsResponse> {
                    override fun onSuccess(result: AbsResponse) {
                        WToastUtil.show(R.string.book_mark_delete_success)
                        dialog.cancel()
                        dismissAllowingStateLoss()
                        mDismissDialogListener?.run()
                    }

                    // Checked in order: a missing network connection takes precedence over a
                    // "PermissionDenied" error, and any other failure shows the generic
                    // delete-failed message.
                    override fun onFailure(error: WCommonError) {
                        if (!WNetworkUtil.isNetworkAvailable()) {
                            WToastUtil.show(R.string.network_error)
                            return
                        }
                        if (error.isError("PermissionDenied")) {
                            WToastUtil.show(R.string.you_do_not_have_this_permission)
                            return
                        }
                        WToastUtil.show(R.string.book_mark_delete_fail)
                    }
                })
            }

            override fun onNegative() {
                dialog.cancel()
            }
        })
        dialog.show()
    }


    /**
     * The same type set decides whether the edit entry and its divider are shown.
     */
    private fun isNeedToEdit(markType: Int): Boolean {
        return markType == 0 || markType == -1 || markType == 4
    }

    companion object {
        /**
         * Only the chat id key is public; the other argument keys are private to this class.
         */
        const val KEY_CHAT_ID = "chat_id"
        private const val TAG = "KBookMarkOptBottomSheetDialogFragment"
        private const val KEY_MARK_ID = "mark_id"
        private const val KEY_MARK_TITLE = "mark_title"
        private const val KEY_MARK_DATA = "mark_data"
        private const val KEY_MARK_TYPE = "mark_type"

        fun showBookmarkOptFragment(
            fragmentManager: FragmentManager?,
            chatID: Long,
            markID: Long,
            markTitle: String,
            markData: String,
            markType: Int,
            dismissDialogListener: Runnable?
        ) {
            // With no fragment manager, nothing is shown and the listener is never stored.
            if (fragmentManager == null) {
                return
            }
            try {
                val fragment = KBookMarkOptBottomSheetDialogFragment()
                val bundle = Bundle().apply {
                    putLong(KEY_CHAT_ID, chatID)
                    putInt(KEY_MARK_TYPE, markType)
                    putLong(KEY_MARK_ID, markID)
                    putString(KEY_MARK_TITLE, markTitle)
                    putString(KEY_MARK_DATA, markData)
                }
                fragment.arguments = bundle
                fragment.mDismissDialogListener = dismissDialogListener
                fragment.show(fragmentManager, TAG)
            } catch (e: Exception) {
                // In debug builds the exception is rethrown; in other builds it is only logged.
                if (WAppRuntime.isDebugable()) {
                    throw e
                }
                WLog.log(TAG, "showBookmarkMoreFragment fail:${e.message}")
            }
        }
    }
}
