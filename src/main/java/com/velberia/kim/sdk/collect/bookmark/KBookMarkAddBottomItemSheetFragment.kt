/*
 * Shows a bottom sheet with a title row above a list of bookmarks, and reports which bookmark the
 * user picks. The static showBookmarkFragment packs the title, the list and the cancel flag into
 * the arguments, attaches the callback and shows the sheet. onCreateViewDataBinding reads the
 * arguments back, onViewCreated fills the adapter, and initRecyclerView wires up the clicks, the
 * cancel row and the list height. A companion flag is set when the sheet is shown and cleared in
 * onDestroy, and it turns away further show calls while it is set.
 */
package com.velberia.kim.sdk.collect.bookmark

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkHeadTitleBean
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkItemBean
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkOnItemClickListener
import com.velberia.kim.sdk.collect.bookmark.viewbinder.KBookMarkAddItemBinderView
import com.velberia.kim.sdk.collect.bookmark.viewbinder.KBookMarkHeadTitleBinderView
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentAddListContentBinding
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class KBookMarkAddBottomItemSheetFragment : KBookMarkBottomSheetDialogFragment<BookmarkFragmentAddListContentBinding>() {
    /**
     * The position passed to onResult is the adapter position, which counts the title row, so the
     * first bookmark arrives as 1.
     */
    interface SelectFinishCallBack {
        /**
         * @return true to dismiss the sheet at once; otherwise addDismissListener may be run to dismiss it later
         */
        fun onResult(view: View?, position: Int, bookmark: BookMarkItemBean,addDismissListener: Runnable): Boolean
    }

    private var mTitle: String = ""
    /**
     * Null when the arguments carry no list; onViewCreated then shows only the title row.
     */
    private var mData: ArrayList<BookMarkItemBean>? = null
    /**
     * Set directly by showBookmarkFragment rather than read from the arguments; while it is null,
     * picks reach no one and never dismiss the sheet.
     */
    private var mFinishCallback: SelectFinishCallBack? = null
    private var mIsShowCancelBtn: Boolean = false
    /**
     * Holds the title row at index 0 followed by the bookmarks, so each adapter position is one
     * ahead of the matching index in mData.
     */
    private val mAdapter = MultiTypeAdapter()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Applies the bookmark sheet style to the dialog that hosts this fragment's view.
        return BottomSheetDialog(requireContext(), R.style.bookmarkBottomSheetStyle)
    }

    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): BookmarkFragmentAddListContentBinding {
        mBinding = BookmarkFragmentAddListContentBinding.inflate(inflater, container, false)
        // Missing keys fall back to an empty title, no data and a hidden cancel row.
        mTitle = arguments?.getString(KEY_TITLE, "") ?: ""
        mData = arguments?.getParcelableArrayList(KEY_DATA)
        mIsShowCancelBtn = arguments?.getBoolean(KEY_IS_SHOW_CANCEL_BTN, false) ?: false
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call shows the watermark on the root when it is needed; the list is then set up
        // before its items are assigned.
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        val dataSet = mutableListOf<Any>()
        dataSet.add(BookMarkHeadTitleBean(mTitle))
        dataSet.addAll(mData ?: emptyList())
        mAdapter.items = dataSet
    }

    private fun initRecyclerView() {
        mAdapter.register(BookMarkHeadTitleBean::class.java, KBookMarkHeadTitleBinderView())
        mAdapter.register(BookMarkItemBean::class.java, KBookMarkAddItemBinderView(object : KBookMarkOnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Positions index the full item list, so position 0 is the title row, which the
                // type check below ignores.
                val item = mAdapter.items[position]
                if (item is BookMarkItemBean) {
                    // The lambda becomes the addDismissListener Runnable, which lets the caller
                    // dismiss later. A true result dismisses the sheet now. With no callback the
                    // call yields null, which is not true, so the sheet stays open.
                    if (mFinishCallback?.onResult(view, position, item) {
                            dismissAllowingStateLoss()
                        } == true) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }))
        mBinding.bookmarkFragmentList.apply {
            layoutManager = LinearLayoutManager(this@KBookMarkAddBottomItemSheetFragment.context)
            // With no item animator, changes to the adapter appear without animation.
            itemAnimator = null
            adapter = this@KBookMarkAddBottomItemSheetFragment.mAdapter
        }
        mBinding.cancelTv.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // GONE rather than INVISIBLE, so a hidden cancel row takes no space.
        mBinding.cancelLl.visibility = if (mIsShowCancelBtn) View.VISIBLE else View.GONE
        updateListHeight()
    }

    private fun updateListHeight() {
        mBinding.run {
            // Posting runs the measurement on a later main-thread pass, once the list has its
            // items and a parent.
            bookmarkFragmentList.post {
                // A spec of 0 is UNSPECIFIED, so the list measures to the full height of its rows
                // rather than to a parent limit; a title row plus four bookmark rows gives the sum
                // of their five heights.
                mBinding.bookmarkFragmentList.measure(0, 0)
                val h = mBinding.bookmarkFragmentList.measuredHeight
                // The root container is pinned to that same height so the sheet wraps the list.
                bookmarkFragmentMoreRoot.layoutParams = bookmarkFragmentMoreRoot.layoutParams.apply {
                    height = h
                }
                // the sheet's peek height follows the measured list height
                val parentLayoutParams = (view?.parent as View).layoutParams
                ((parentLayoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>?)?.setPeekHeight(h)
                WLog.log(TAG,"updateListHeight = $h")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared flag lets the next showBookmarkFragment call open a new sheet.
        mIsShowing = false
    }

    companion object {

        const val TAG = "BookMarkAddBottomSheetFragment"
        const val KEY_DATA = "data"
        const val KEY_TITLE = "title"
        const val KEY_IS_SHOW_CANCEL_BTN = "isShowCancelBtn"
        @Volatile
        private var mIsShowing: Boolean = false

        /**
         * Does nothing when a sheet is already flagged as showing or when fragmentManager is null;
         * in the null case the flag stays false.
         */
        fun showBookmarkFragment(fragmentManager: FragmentManager?, title: String, data: ArrayList<BookMarkItemBean>, isShowCancelBtn: Boolean, callback: SelectFinishCallBack?) {
            if (mIsShowing) {
                return
            }
            fragmentManager?.run {
                try {
                    KBookMarkAddBottomItemSheetFragment().apply {
                        arguments = Bundle().apply {
                            putString(KEY_TITLE, title)
                            putParcelableArrayList(KEY_DATA, data)
                            putBoolean(KEY_IS_SHOW_CANCEL_BTN, isShowCancelBtn)
                        }
                        mFinishCallback = callback
                        show(this@run, TAG)
                    }
                    // Set only after show returns, so a thrown exception leaves the flag false and
                    // a later call can try again.
                    mIsShowing = true
                } catch (e: Exception) {
                    // Debuggable builds rethrow the failure; other builds only log its message.
                    if (WAppRuntime.isDebugable()) {
                        throw e
                    } else {
                        WLog.log(TAG, "showBookmarkMoreFragment fail:${e.message}")
                    }
                }
            }
        }
    }
}
