/*
 * Shows a bottom sheet that lists a chat's bookmarks as a title row, one row per bookmark and a
 * bottom action row. The companion's show method packs chat id, chat type, add-mode flag and a
 * JSON bookmark list into the arguments, and a static flag blocks a second sheet until the view is
 * destroyed. In onViewCreated the adapter binders are registered and the view model's LiveData is
 * observed. The parsed JSON is then posted into that LiveData, so every list, initial or later,
 * goes through the same observer that rebuilds the rows, diffs them into the adapter and resizes
 * the sheet. The sheet height is the sum of fixed row heights, capped by a screen-based maximum
 * and recomputed on configuration changes.
 */
package com.velberia.kim.sdk.collect.bookmark

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkBottomBean
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkHeadTitleBean
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkManagerItemBean
import com.velberia.kim.sdk.collect.bookmark.model.DiffUtilItemCallback
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkUtil
import com.velberia.kim.sdk.collect.bookmark.viewbinder.KBookMarkBottomOptBinderView
import com.velberia.kim.sdk.collect.bookmark.viewbinder.KBookMarkHeadTitleBinderView
import com.velberia.kim.sdk.collect.bookmark.viewbinder.KBookMarkManagerItemBinderView
import com.velberia.kim.sdk.collect.bookmark.vm.KBookMarkViewModel
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentManagerListContentBinding
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class KBookMarkManagerBottomSheetFragment :
    KBookMarkBottomSheetDialogFragment<BookmarkFragmentManagerListContentBinding>() {
    companion object {
        const val TAG = "BookMarkManagerBottomSheetFragment"
        const val KEY_CHAT_ID = "chat_id"
        const val KEY_CHAT_TYPE_ID = "chat_type"
        private const val KEY_IS_SHOW_ADD = "is_show_add"
        private const val KEY_DATA = "data"

        /**
         * Shared by every instance in the process; it becomes true only after show() returns
         * without throwing, and it is cleared in onDestroyView.
         */
        @Volatile
        private var mIsShowing: Boolean = false
        fun showBookmarkManagerFragment(
            fragmentManager: FragmentManager?, chatID: Long, chatType: Int,
            isShowAdd: Boolean, data: String, callback: SelectFinishCallBack
        ) {

            // While a sheet is open, further calls return without showing anything or storing the
            // callback.
            if (mIsShowing) {
                return
            }
            // With a null fragment manager nothing is shown and the flag stays false.
            fragmentManager?.let {
                try {
                    val bottomSheetDialogFragment =
                        KBookMarkManagerBottomSheetFragment().apply {
                            arguments = Bundle().apply {
                                putLong(KEY_CHAT_ID, chatID)
                                putInt(KEY_CHAT_TYPE_ID, chatType)
                                putString(KEY_DATA, data)
                                putBoolean(KEY_IS_SHOW_ADD, isShowAdd)
                            }
                        }
                    bottomSheetDialogFragment.show(fragmentManager, TAG)
                    // The callback is assigned after show(), which only schedules the fragment
                    // transaction, so it is set before the view and its click handlers exist.
                    bottomSheetDialogFragment.mFinishCallback = callback
                    mIsShowing = true
                } catch (e: Exception) {
                    // Debug builds rethrow; other builds log the error and leave the flag false,
                    // so a later call can try again.
                    if (WAppRuntime.isDebugable()) {
                        //debug环境下，崩出来看是什么问题
                        throw e
                    }
                    WLog.log(TAG, "showBookmarkMoreFragment fail:${e.message}")
                }

            }
        }

    }

    /**
     * JSON text of the initial bookmark list, parsed once in onViewCreated.
     */
    private var mData: String = ""
    private var mFinishCallback: SelectFinishCallBack? = null
    private var mDismissDialogListener: Runnable? = null
    private var mBookMarkViewModel: KBookMarkViewModel? = null
    private var mChatId: Long = 0
    private var mChatType: Int = 0
    private var mIsShowAdd = false
    private val mAdapter = MultiTypeAdapter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.bookmarkBottomSheetStyle)
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BookmarkFragmentManagerListContentBinding {
        mBinding = BookmarkFragmentManagerListContentBinding.inflate(inflater, container, false)
        // Missing arguments fall back to chat id 0, chat type 1, empty data and no add mode.
        mChatId = arguments?.getLong(KEY_CHAT_ID, 0L) ?: 0
        mChatType = arguments?.getInt(KEY_CHAT_TYPE_ID, 1) ?: 1
        mData = arguments?.getString(KEY_DATA, "") ?: ""
        mIsShowAdd = arguments?.getBoolean(KEY_IS_SHOW_ADD, false) ?: false
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        mBookMarkViewModel = ViewModelProvider(
            this, KBookMarkViewModel.Factory(WAppRuntime.getApplication())
        )[KBookMarkViewModel::class.java]
        // Evaluated once per view, so every later emission reuses this editability value.
        val showOptIcon = mBookMarkViewModel!!.isGroupBookMarkEditable(mChatId, mChatType)
        mBookMarkViewModel?.mBookMarkLiveData?.observe(this) {
            val titleId = if (mIsShowAdd) R.string.book_mark else R.string.book_mark_title_manager
            val list = mutableListOf<Any>()
            list.add(
                BookMarkHeadTitleBean(
                    WResourcesUtil.getString(titleId)
                )
            )
            // A null emission leaves only the title and bottom rows.
            it?.let { itList ->
                itList.map { bookMarkBean ->
                    val copy = bookMarkBean.copy()
                    // Each bean is copied so the display flags set here do not change the objects
                    // held in the LiveData.
                    copy.isLastItem = bookMarkBean == itList.last()
                    copy.showOptIcon = showOptIcon
                    list.add(copy)
                }
            }
            list.add(BookMarkBottomBean(mIsShowAdd))

            // The old adapter items and the new row list are compared so that only the changed
            // rows are updated.
            val diffItemBack = DiffUtilItemCallback(
                mAdapter.getItems(),
                list
            )
            DiffUtil.calculateDiff(diffItemBack).dispatchUpdatesTo(mAdapter)
            mAdapter.setItems(list)
            updateListHeight()
            WLog.log(TAG, "observe")
        }
        // The TypeToken keeps the generic List element type that Gson needs to build
        // BookMarkManagerItemBean objects.
        val type = object : TypeToken<List<BookMarkManagerItemBean>>() {}.type
        // postValue delivers on the main thread later, after the observer above is registered, so
        // the first rows are built by that observer.
        mBookMarkViewModel?.mBookMarkLiveData?.postValue(WJsonUtil.fromJson(mData, type))
        // Attached after the initial post, with this fragment and the same chat id and type.
        KBookMarkUtil.attachClientListener(
            mBookMarkViewModel, this, mChatId, mChatType
        )
        WLog.log(TAG, "onViewCreated")

    }

    private fun initRecyclerView() {
        mAdapter.register(BookMarkHeadTitleBean::class.java, KBookMarkHeadTitleBinderView())
        mAdapter.register(
            BookMarkBottomBean::class.java, KBookMarkBottomOptBinderView {
                // In add mode the callback receives a Runnable that can close the sheet later; a
                // true result closes it at once, while false or a missing callback keeps it open.
                if (mIsShowAdd) {
                    if (mFinishCallback?.showAddMarkDialog(
                            Runnable {
                                dismissAllowingStateLoss()
                            }
                        ) == true) {
                        dismissAllowingStateLoss()

                    }
                } else {
                    dismissAllowingStateLoss()
                    mDismissDialogListener?.run()

                }
            }
        )
        mAdapter.register(
            BookMarkManagerItemBean::class.java, KBookMarkManagerItemBinderView(
                object :
                    KBookMarkManagerItemBinderView.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Positions count the title row at index 0, so the first bookmark is at
                        // position 1.
                        val bookMarkBean = mAdapter.getItems()[position]
                        if (bookMarkBean is BookMarkManagerItemBean) {
                            mFinishCallback?.onResult(view, position, bookMarkBean)
                        }
                        // The sheet closes after any item click, even when the row is not a
                        // bookmark.
                        dismissAllowingStateLoss()
                    }

                    override fun onOptClickListener(view: View, position: Int) {
                        // The bookmark is read from the clicked view's tag rather than by
                        // position; a tag of any other type is ignored.
                        val data = view?.tag
                        if (data is BookMarkManagerItemBean) {
                            mFinishCallback!!.showOptPopWindow(
                                data.customBookMark.id,
                                data.customBookMark.markType,
                                data.customBookMark.title.orEmpty(),
                                data.customBookMark.data.orEmpty(),
                                Runnable {
                                    dismissAllowingStateLoss()
                                }
                            )
                        }
                    }

                }
            )
        )
        mBinding.bookmarkFragmentList.layoutManager = LinearLayoutManager(context)
        // With no item animator, the diff updates apply without row animations.
        mBinding.bookmarkFragmentList.itemAnimator = null
        mBinding.bookmarkFragmentList.adapter = mAdapter
    }


    /**
     * 计算列表view的高度
     */
    private fun getHeight(): Int {
        // Height in px is 48dp + n × 56dp + 64dp, with n taken from the LiveData list size rather
        // than the adapter. For example, 3 bookmarks give 48 + 168 + 64 = 280dp.
        val topHeight = WDisplayUtil.dip2px(48f)
        val bottomHeight = WDisplayUtil.dip2px(56f) + WDisplayUtil.dip2px(8f)
        val listItemHeight =
            (mBookMarkViewModel?.mBookMarkLiveData?.value?.size ?: 0) * WDisplayUtil.dip2px(56f)
        return topHeight + listItemHeight + bottomHeight
    }

    private fun updateListHeight() {
        val binding = mBinding
        // Posted to the list so it runs after the current layout pass, when the view already has
        // its bottom-sheet parent.
        binding.bookmarkFragmentList.post {
            val maxHeight = getMaxHeight()
            mBinding.bookmarkFragmentList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val listHeight = getHeight()
            // The smaller of content height and maximum is used, and the Double maximum is
            // truncated by toInt.
            val resultHeight = if (listHeight < maxHeight) {
                listHeight
            } else {
                maxHeight.toInt()
            }
            val listParams = binding.bookmarkFragmentMoreRoot.layoutParams
            listParams.height = resultHeight
            // The sheet behavior's peekHeight is set to the same value, so the collapsed sheet
            // shows the whole resized root.
            binding.bookmarkFragmentMoreRoot.layoutParams = listParams
            (view?.parent as View).apply {
                (this.layoutParams as CoordinatorLayout.LayoutParams).behavior.apply {
                    (this as BottomSheetBehavior<*>?)?.peekHeight = resultHeight

                }
            }
            WLog.log(TAG, "updateListHeight = $resultHeight")
        }

    }

    /**
     * 列表允许的最大高度
     */
    private fun getMaxHeight(): Double {
        val maxHeight: Double
        // Small-size screens allow 90% of the screen height. Other screens allow 80% of the height
        // in portrait, or of the shorter side otherwise; for a 2400×1080 px landscape screen that
        // is 0.8 × 1080 = 864 px.
        if (WMultiScreenUtil.isSmallSize(activity)) {
            maxHeight = 0.9 * WDisplayUtil.getScreenHeight()
        } else {
            val minSize =
                if (WDisplayUtil.isPortrait()) WDisplayUtil.getScreenHeight() else (WDisplayUtil.getScreenWidth().coerceAtMost(WDisplayUtil.getScreenHeight()))
            maxHeight =
                0.8 * (minSize)

        }
        return maxHeight
    }

    /**
     * Implemented by the caller of the show method. onResult gets the tapped bookmark, and the two
     * dialog methods get a Runnable that closes this sheet.
     */
    interface SelectFinishCallBack {
        fun onResult(view: View?, position: Int, bookMarkManagerItemBean: BookMarkManagerItemBean)

        /**
         * 点击添加收藏夹，业务方选择添加入口，
         */
        fun showAddMarkDialog(dismissDialog: Runnable): Boolean
        fun showOptPopWindow(
            markID: Long, markType: Int, title: String, data: String,
            dismissDialog: Runnable
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag here lets the next show call open a new sheet.
        mIsShowing = false
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen size or orientation may have changed, so the height cap is recomputed.
        updateListHeight()
    }

}
