/*
 * Drives the bookmark strip shown for one chat: a horizontal, non-scrolling list of bookmarks plus
 * an add button and a "more" button, backed by a KBookMarkViewModel scoped to the host fragment.
 * The constructor stores the chat identity and calls init(), which wires the ViewModel, the
 * adapter, the LiveData observers and the click handlers. Each bookmark emission updates the
 * adapter and the strip's visibility. A one-shot pre-draw listener then compares the list width
 * with the available width to choose between the add and the more button, and
 * refreshBookMarkLayout re-arms it after every visibility or permission change. A cached
 * "kim_privilege_mode_switch" flag hides both buttons, and hides the whole strip when it has no
 * items; onDestroy runs on the fragment's ON_DESTROY.
 */
package com.velberia.kim.sdk.collect.bookmark.controllers

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.Constant
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.cache.KIMCacheManager
import com.velberia.kim.kit.common.crop.KIMOnCropSettingChangedListener
import com.velberia.kim.kit.utils.KFastClick
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.bookmark.KBookMarkAddBottomItemSheetFragment
import com.velberia.kim.sdk.collect.bookmark.KBookMarkManagerBottomSheetFragment
import com.velberia.kim.sdk.collect.bookmark.KBookMarkOptBottomSheetDialogFragment
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkAddGroupFragment
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkAppsManagerFragment
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkCustomPageFragment
import com.velberia.kim.sdk.collect.bookmark.model.BookMark
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkItemBean
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkManagerItemBean
import com.velberia.kim.sdk.collect.bookmark.model.DiffUtilItemCallback
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkOnItemClickListener
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkState
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkUtil
import com.velberia.kim.sdk.collect.bookmark.util.stat.GroupAppsStatUtil
import com.velberia.kim.sdk.collect.bookmark.viewbinder.KBookMarkItemBinderView
import com.velberia.kim.sdk.collect.bookmark.vm.KBookMarkViewModel
import com.velberia.kim.sdk.collect.databinding.CollectLayoutBookmarksBinding
import com.velberia.kim.sdk.collect.util.KChatInfoStore
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.standDrawable
import com.norvavio.woa.lib.wui.font.standFontDpPadding
import com.norvavio.woa.lib.wui.font.standFontDpSize
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Every piece of setup runs from the constructor, so a new instance immediately registers
 * observers on the given fragment and requests bookmarks for the chat identified by chatId and
 * chatType.
 */
class KBookMarkViewController(
    fragment: BaseFragment,
    mBinding: CollectLayoutBookmarksBinding,
    appbar: CommonTitleBar?,
    assumerId: String,
    chatId: Long,
    mid: Long,
    chatType: Int,
    chatName: String? = ""
) {
    protected var mBinding: CollectLayoutBookmarksBinding

    /**
     * Holds the application context rather than the fragment's, so the layout manager built from
     * it does not keep an activity alive.
     */
    var mContext: Context
    var fragment: BaseFragment
    /**
     * Lazy and nullable; when present, each emission makes the strip visible and re-runs the width
     * measurement, and onDestroy removes its observers explicitly.
     */
    private val mChatDisAbleGroupMarkEditLiveData: LiveData<Boolean>? by lazy {
        KChatInfoStore.observeChatDisAbleGroupMarkEdit(
            chatId.toString()
        )
    }
    internal val assumerId: String
    protected var mChatId: Long
    @Constant.CHAT_TYPE
    protected var mChatType: Int
    protected var mChatName: String?
    protected var mid: Long
    /**
     * Cleared in onDestroy; showBookmarkManagerFragment returns without doing anything once it is
     * null.
     */
    private var mBookMarkViewModel: KBookMarkViewModel? = null
    /**
     * Shared by initPreview, refreshBookMarkLayout and onDestroy; the same instance is removed and
     * re-added so it is never registered twice.
     */
    private var mOnPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private val appbar: CommonTitleBar?

    init {
        this.fragment = fragment
        this.mBinding = mBinding
        this.assumerId = assumerId
        mContext = WAppRuntime.getApplication()
        mChatId = chatId
        mChatType = chatType
        mChatName = chatName
        this.mid = mid
        this.appbar = appbar
        // Runs last because init() reads every field assigned above.
        init()
    }

    private fun init() {
        // Keyed to the fragment as ViewModelStoreOwner, so controllers created for the same
        // fragment share one KBookMarkViewModel.
        val model = ViewModelProvider(
            fragment,
            KBookMarkViewModel.Factory(WAppRuntime.getApplication())
        )[KBookMarkViewModel::class.java]
        mBookMarkViewModel = model
        // Must follow the assignment above, because initPreview captures mBookMarkViewModel in a
        // weak reference and its listener returns early whenever that reference is empty.
        initPreview()
        val adapter = MultiTypeAdapter()
        initRecyclerView(adapter)
        // Ties cleanup to the fragment's lifecycle, so callers do not need to call onDestroy
        // themselves.
        fragment.bindToLifecycle(Lifecycle.Event.ON_DESTROY) { owner ->
            WLog.log("BookMarkViewController", owner.hashCodeString() + " lifecycle ON_DESTROY.")
            onDestroy()
        }

        // The role callback may complete after the fragment is gone; weak references keep it from
        // holding the fragment or ViewModel, and the follow-up request is skipped if either was
        // collected.
        val fragmentWeak = WeakReference(this.fragment)
        val vmWeak = WeakReference(model)

        model.initMyRoleInGroup(assumerId, mChatId.toString(), mChatType) {
            val fragment = fragmentWeak.get() ?: return@initMyRoleInGroup
            val vm = vmWeak.get() ?: return@initMyRoleInGroup
            vm.requestBookMark(
                fragment,
                mChatId,
                mChatType
            )
        }

        // On a role change, updateChatMetaInfo re-measures only when editability no longer matches
        // the add button's current visibility.
        model.registerMyRoleInGroupChange(
            fragment,
            assumerId,
            mChatId,
            mChatType
        ) {
            updateChatMetaInfo()
        }

        // Each emission builds a fresh list; an empty or null list and a non-empty one take
        // different paths for visibility and for what the add button offers.
        model.mBookMarkLiveData.observe(fragment) { list: List<BookMarkManagerItemBean>? ->
            val tempDatas: MutableList<BookMarkManagerItemBean> = ArrayList()
            val isEmpty: Boolean
            // Empty list: state 1 (strip shown) when the group is editable, so the add button is
            // reachable, otherwise state 0 hides the strip. The add dialog then omits the manager
            // entry.
            if (list.isNullOrEmpty()) {
                isEmpty = true
                updateBookMarkViewState(
                    if (model.isGroupBookMarkEditable(
                            mChatId,
                            mChatType
                        )
                    ) 1 else 0
                )
                adapter.items = tempDatas
                adapter.notifyDataSetChanged()
                mBinding.bookmarkAdd.setOnClickListener {
                    showAddBookMarkDialog(
                        isShowManger = false,
                        dismissListener = null
                    )
                }
            } else {
                isEmpty = false
                for (b in list) {
                    // Copies each item so adapter.items holds its own objects rather than the
                    // instances inside the LiveData value.
                    tempDatas.add(b.copy())
                }

                // A size change rebinds everything; with equal sizes, DiffUtil compares the old
                // adapter list with the new copies. For example, 3 items becoming 4 triggers
                // notifyDataSetChanged, while 3 becoming 3 with one edited title dispatches only
                // the item-level updates.
                if (tempDatas.size != adapter.items.size) {
                    adapter.items = tempDatas
                    adapter.notifyDataSetChanged()
                } else {
                    val diffUtil =
                        DiffUtil.calculateDiff(
                            DiffUtilItemCallback(
                                adapter.items, tempDatas
                            )
                        )
                    diffUtil.dispatchUpdatesTo(adapter)
                    adapter.items = tempDatas
                }
                mBinding.bookmarkAdd.setOnClickListener {
                    showAddBookMarkDialog(
                        isShowManger = true,
                        dismissListener = null
                    )
                }
                // A non-empty list always requests the visible state, whether or not the group is
                // editable; the pre-draw pass decides which buttons appear.
                updateBookMarkViewState(1)
            }
            WLog.log(
                "BookMarkViewController",
                "mBookMarkLiveData.observe " + isEmpty
            )
        }

        // Reacts only to the "kim_privilege_mode_switch" key: a cached false shows the strip,
        // while true or a missing value goes through goneBookmarkForNoPri. Views are touched only
        // while the fragment state is valid.
        KIM.getControl().addOnCropSettingChangedListener(fragment, object : KIMOnCropSettingChangedListener{
            override fun onCropSettingChanged(key: String) {
                super.onCropSettingChanged(key)
                if(key == "kim_privilege_mode_switch"){
                    val cache = KIMCacheManager.getCache(key, false) as Boolean?
                    if(FragmentStateChecker.isValidFragmentState(this@KBookMarkViewController.fragment)){
                        setVisibilityBookmarkForNoPri(mBinding, cache == false)
                    }
                }
            }
        })
        // The manager offers adding only when the group is currently editable.
        mBinding.bookmarkMore.setOnClickListener {
            showBookmarkManagerFragment(
                model.isGroupBookMarkEditable(
                    mChatId,
                    mChatType
                ), null
            )
            KBookMarkState.click(-3)
        }
        KBookMarkUtil.attachClientListener(model, fragment, mChatId, mChatType)

        // Initial load; later loads come from the role callback and the stick-number observer.
        model.requestBookMark(fragment, mChatId, mChatType)

        KFastClick.isFastDoubleClick(mChatId.toString())
        // Skips the reload when the value is above 1 or when KFastClick reports a repeat within
        // 1000 ms for this chat id; otherwise it requests the bookmarks again.
        model.getStickNum(mChatId.toString()).observe(fragment) { integer: Int? ->
            if (integer!! > 1
                || KFastClick.isFastDoubleClick(
                    mChatId.toString(), 1000L
                )
            ) {
                return@observe
            }
            model.requestBookMark(fragment, mChatId, mChatType)
        }

        // Any change to the disable-edit flag forces the strip visible and re-measures, since
        // editability decides whether the add button may show.
        mChatDisAbleGroupMarkEditLiveData?.let {
            it.observe(fragment) {
                mBinding.bookMarkRoot.visibility = View.VISIBLE
                refreshBookMarkLayout()
            }
        }
    }

    /**
     * Before drawing, decides whether the add/more buttons fit next to the bookmark list.
     */
    private fun initPreview() {
        // The listener lives in the view's tree observer, so weak references keep that observer
        // from holding the controller or the ViewModel captured at this moment.
        val vmWeak = WeakReference(mBookMarkViewModel)
        val thisWeak = WeakReference(this)

        mBinding.root.standFontDpSize()
        mOnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {

            private var isPreDrawn = false
            // Returns 0 when the controller or its views are gone. On small-size screens it uses
            // the shorter screen side (e.g. 1080×2400 gives 1080); otherwise it uses the root
            // view's measured width.
            private fun getFragmentWidth(): Int {
                return if (thisWeak.get() == null || thisWeak.get()?.mBinding == null || thisWeak.get()?.fragment == null) {
                    0
                } else {
                    if (WMultiScreenUtil.isSmallSize(thisWeak.get()?.fragment?.activity)) {
                        (WDisplayUtil.getScreenWidth()).coerceAtMost(WDisplayUtil.getScreenHeight())
                    } else {
                        thisWeak.get()?.mBinding?.root?.width?:0
                    }
                }
            }
            // Always returns true, so the frame is drawn whatever the outcome; the measurement
            // runs once for each registration.
            override fun onPreDraw(): Boolean {
                val vm = vmWeak.get() ?: return true
                val t = thisWeak.get() ?: return true
                val t1 = t.mBinding ?: return true
                val t2 = t.mChatId ?: return true
                val t3 = t.mChatType ?: return true

                // Guard for a second call during the same pass: it only unregisters.
                if (isPreDrawn){
                    t1.bookMarkList.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }

                try {
                    val noPri: Boolean =  (KIMCacheManager.getCache("kim_privilege_mode_switch",false) as? Boolean)?:false
                    WLog.debugLog(TAG, "rootViewOnPreDrawListener noPri:$noPri")
                    // Reset to false after the finally block, so the next registration from
                    // refreshBookMarkLayout measures again.
                    isPreDrawn = true

                    val layoutManager = t1.bookMarkList.layoutManager
                    val bookMarkRecyclerViewWidth: Int
                    // Only measures while the strip is visible; a hidden root would report widths
                    // that cannot be compared.
                    if (layoutManager is LinearLayoutManager && t1.bookMarkRoot.visibility == View.VISIBLE
                    ) {
                        // 如果列表的宽度 + 按钮宽度 大于fragment的宽度，说明要挤压或者换行了。
                        bookMarkRecyclerViewWidth = layoutManager.width
                        val fragmentWidth: Int = getFragmentWidth()
                        val needShowAdd: Boolean = vm.isGroupBookMarkEditable(
                            t2,
                            t3
                        )
                        // Example: list 900 px, add button 120 px, available 1000 px gives 1020 >
                        // 1000, so twoLine is true. When adding is not allowed, the more button's
                        // width is used instead.
                        val twoLine = if (needShowAdd)
                            bookMarkRecyclerViewWidth + t1.bookmarkAdd.width > fragmentWidth
                        else bookMarkRecyclerViewWidth + t1.bookmarkMore.width > fragmentWidth

                        // Add shows only when it fits and the group is editable; more and its
                        // leading indicator show only on overflow. A non-editable group whose list
                        // fits therefore shows neither button.
                        t1.bookmarkAdd.visibility =
                            if (!twoLine && needShowAdd) View.VISIBLE else View.GONE
                        t1.bookmarkMore.visibility =
                            if (twoLine) View.VISIBLE else View.GONE
                        t1.bookMarkBeforeMore.visibility =
                            if (twoLine) View.VISIBLE else View.GONE
                        // The privilege switch overrides the width result and hides both buttons.
                        if(noPri){
                            t1.bookmarkMore.visibility = View.GONE
                            t1.bookmarkAdd.visibility = View.GONE
                        }
                    }
                    WLog.log(
                        "BookMarkViewController",
                        "addOnPreDrawListener"
                    )

                }catch (e : Exception){
                    // Debug builds rethrow to surface layout errors; other builds only log and
                    // keep drawing.
                    if(WAppRuntime.isDebugable()){
                        throw e
                    }else{
                        WLog.debugLog(e.message)
                    }
                }finally {
                    // Unregisters whatever happened, so the listener does not run on every frame.
                    t1.bookMarkList.viewTreeObserver.removeOnPreDrawListener(this)
                }

                isPreDrawn = false
                WLog.log(
                    "BookMarkViewController",
                    "OnPreDraw"
                )

                return true
            }
        }

        // Applies font-scaled size, padding and icon to both buttons before the first measurement,
        // since their widths feed the overflow test.
        mBinding.bookmarkAdd.standFontDpSize()
        mBinding.bookmarkAdd.standFontDpPadding()
        mBinding.bookmarkAdd.standDrawable(
            R.drawable.ic_bookmark_add

        )
        mBinding.bookmarkMore.standFontDpSize()
        mBinding.bookmarkMore.standFontDpPadding()
        mBinding.bookmarkMore.standDrawable(
            R.drawable.collect_ic_bookmark_more

        )
        // Registered on the list's observer; refreshBookMarkLayout and onDestroy must use the same
        // view's observer to remove it.
        mBinding.bookMarkList.viewTreeObserver.addOnPreDrawListener(mOnPreDrawListener)
    }

    /**
     * Only the disable-edit LiveData needs manual removal here; the observers registered through
     * observe(fragment) are removed by LiveData when the owner is destroyed.
     */
    fun onDestroy() {
        if (mOnPreDrawListener != null) {
            mBinding.bookMarkList.viewTreeObserver.removeOnPreDrawListener(
                mOnPreDrawListener
            )
        }
        mChatDisAbleGroupMarkEditLiveData?.let {
            it.removeObservers(fragment)
        }
        mBookMarkViewModel = null
        mOnPreDrawListener = null
    }

    /**
     * true shows the strip, hides the app bar divider and re-measures; false defers to
     * goneBookmarkForNoPri. A null binding is ignored.
     */
    private fun setVisibilityBookmarkForNoPri(
        mBinding : CollectLayoutBookmarksBinding?,
        show: Boolean
    ){
        if(mBinding == null) return

        WLog.debugLog(TAG,"setVisibilityBookmarkForNoPri show:$show")

        if(show){
            appbar?.setBottomDividerVisibility(View.GONE)

            mBinding.bookMarkRoot.visibility = View.VISIBLE
            refreshBookMarkLayout()
        }else{
            goneBookmarkForNoPri()
        }
    }

    /**
     * Hides both buttons; the whole strip, with the app bar divider shown in its place, is hidden
     * only when an adapter is attached and holds no items, so existing bookmarks stay visible.
     */
    private fun goneBookmarkForNoPri(){
        mBinding.bookmarkMore.visibility = View.GONE
        mBinding.bookmarkAdd.visibility = View.GONE

        if(mBinding.bookMarkList.adapter != null && mBinding.bookMarkList.adapter!!.itemCount == 0){
            appbar?.setBottomDividerVisibility(View.VISIBLE)
            mBinding.bookMarkRoot.visibility = View.GONE
        }
    }

    /**
     * Builds the menu in order: group (unless PrivateUtil.isV7), app, custom page, and manager
     * when isShowManger. For example, isV7 false and isShowManger true give 4 entries with the
     * manager flagged as last.
     */
    private fun showAddBookMarkDialog(isShowManger: Boolean, dismissListener: Runnable?) {
        val dataStr: ArrayList<BookMarkItemBean> = ArrayList()
        if (!PrivateUtil.isV7) {
            dataStr.add(
                BookMarkItemBean(
                    R.drawable.ic_bookmark_team,
                    WResourcesUtil.getString(R.string.book_mark_add_group)
                )
            )
        }
        dataStr.add(
            BookMarkItemBean(
                R.drawable.ic_bookmark_apps,
                WResourcesUtil.getString(R.string.book_mark_add_app)
            )
        )
        dataStr.add(
            BookMarkItemBean(
                R.drawable.ic_bookmark_link,
                WResourcesUtil.getString(R.string.book_mark_add_custom_page)
            )
        )
        if (isShowManger) {
            dataStr.add(
                BookMarkItemBean(
                    R.drawable.ic_bookmark_list_item_manager,
                    WResourcesUtil.getString(R.string.book_mark_title_manager)
                )
            )
        }
        // Marks whichever entry ended up last; the list is never empty because the app and custom
        // page entries are always added.
        dataStr[dataStr.size - 1].isLastItem = true
        KBookMarkAddBottomItemSheetFragment.showBookmarkFragment(
            fragment.childFragmentManager,
            WResourcesUtil.getString(R.string.book_mark_title_add), dataStr, !isShowManger,
            object : KBookMarkAddBottomItemSheetFragment.SelectFinishCallBack {
                override fun onResult(
                    view: View?,
                    position: Int,
                    bookmark: BookMarkItemBean,
                    addDismissListener: Runnable
                ): Boolean {
                    // The tapped entry is identified by its drawable resource id, so each icon
                    // used in the menu also selects the action. Every branch runs dismissListener
                    // when one was given.
                    val resID = bookmark.resID
                    if (resID == R.drawable.ic_bookmark_team) {
                        KIMBookMarkAddGroupFragment.launch(fragment, mChatId)
                        if (dismissListener != null) {
                            dismissListener.run()
                        }
                    } else if (resID == R.drawable.ic_bookmark_apps) {

                        KIMBookMarkAppsManagerFragment.launch(
                            fragment,
                            assumerId,
                            mChatId,
                            mChatType,
                            1
                        )
                        if (dismissListener != null) {
                            dismissListener.run()
                        }

                    } else if (resID == R.drawable.ic_bookmark_link) {
                        KIMBookMarkCustomPageFragment.launch(fragment, mChatId)
                        if (dismissListener != null) {
                            dismissListener.run()
                        }
                    } else if (resID == R.drawable.ic_bookmark_list_item_manager) {
                        // The manager opened from here never offers adding, and it receives the
                        // caller's dismissListener.
                        showBookmarkManagerFragment(false) {
                            dismissListener?.run()
                        }
                    }
                    // Always reports the selection as handled.
                    return true
                }
            })
        KBookMarkState.click(-3)
    }

    private fun showBookmarkManagerFragment(isShowAdd: Boolean, dismissListener: Runnable?) {
        // Returns silently after onDestroy. The manager receives the current LiveData value as
        // JSON, a snapshot taken when it opens.
        val viewModel: KBookMarkViewModel = mBookMarkViewModel?:return
        KBookMarkManagerBottomSheetFragment.showBookmarkManagerFragment(
            fragment.childFragmentManager, mChatId, mChatType,
            isShowAdd, WJsonUtil.toJson(
                viewModel.mBookMarkLiveData.value
            ), object : KBookMarkManagerBottomSheetFragment.SelectFinishCallBack {
                override fun onResult(
                    view: View?,
                    position: Int,
                    bean: BookMarkManagerItemBean
                ) {
                    // Uses the same handler as a tap on the strip, then dismisses the caller and
                    // records the mark type.
                    KBookMarkUtil.clickBookMarkManagerItem(
                        fragment, bean.customBookMark,
                        assumerId, mChatId, mChatType, mChatName
                    )
                    if (dismissListener != null) {
                        dismissListener.run()
                    }
                    KBookMarkState.markManagerClick(bean.customBookMark.markType)
                }

                override fun showOptPopWindow(
                    markID: Long,
                    markType: Int,
                    title: String,
                    data: String,
                    dismissDialog: Runnable
                ) {
                    // When the options sheet calls back, both the caller's dismiss listener and
                    // the manager dialog's dismisser are run.
                    KBookMarkOptBottomSheetDialogFragment.showBookmarkOptFragment(
                        fragment.childFragmentManager, mChatId,
                        markID, title, data, markType
                    ) {
                        dismissListener?.run()
                        dismissDialog?.run()
                    }
                }

                // Adding from inside the manager reuses the add menu without the manager entry,
                // passing the manager's dismisser so choosing an action closes it.
                override fun showAddMarkDialog(dismissDialog: Runnable): Boolean {
                    showAddBookMarkDialog(false, dismissDialog)
                    return true
                }
            })
    }

    /**
     * 0 hides the strip and shows the app bar divider; 1 shows the strip unless the privilege
     * switch is on; other values do nothing.
     */
    private fun updateBookMarkViewState(bookMarkIconState: Int) {
        when (bookMarkIconState) {
            0 -> {
                appbar?.setBottomDividerVisibility(View.VISIBLE)
                mBinding.bookMarkRoot.visibility = View.GONE
                KBookMarkState.show(0)
            }

            1 -> {
                // A missing or non-Boolean cache value counts as off.
                val isOn: Boolean = (KIMCacheManager.getCache("kim_privilege_mode_switch",false) as? Boolean)?:false
                if (isOn) {
                    goneBookmarkForNoPri()
                    return
                }

                appbar?.setBottomDividerVisibility(View.GONE)
                mBinding.bookMarkRoot.visibility = View.VISIBLE
                refreshBookMarkLayout()
                KBookMarkState.show(1)
            }
        }
    }

    private fun refreshBookMarkLayout() {
        // Re-register the pre-draw listener so the buttons are laid out again on the next draw
        mBinding.bookMarkList.viewTreeObserver.removeOnPreDrawListener(mOnPreDrawListener)
        mBinding.bookMarkList.viewTreeObserver.addOnPreDrawListener(mOnPreDrawListener)
        // Requests a redraw so the freshly registered listener actually runs; removing first keeps
        // it from being registered twice.
        mBinding.bookMarkList.postInvalidate()
    }

    private fun initRecyclerView(adapter: MultiTypeAdapter) {
        // Horizontal scrolling is disabled, so items past the available width are reached through
        // the more button instead of by scrolling.
        val linearLayoutManager: LinearLayoutManager = object : RecyclerViewNoBugLinearLayoutManager(
            mContext, RecyclerView.HORIZONTAL, false
        ) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        adapter.register(
            BookMarkManagerItemBean::class.java, KBookMarkItemBinderView(
                object : KBookMarkOnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The position comes from the binder; a non-bookmark item at that index is
                        // ignored.
                        val item = adapter.items[position] as? BookMarkManagerItemBean
                        if(item != null){
                            val customBookMark: BookMark.CustomBookMark = item.customBookMark
                            KBookMarkUtil.clickBookMarkManagerItem(
                                fragment, customBookMark, assumerId, mChatId, mChatType, mChatName
                            )
                            KBookMarkState.click(customBookMark.markType)
                            // markType 5 is additionally reported through GroupAppsStatUtil.
                            if (customBookMark.markType == 5) {
                                GroupAppsStatUtil.trackingBookMarkClick(mChatType)
                            }
                            WLog.log(
                                TAG,
                                "setOnItemClickListener markType = " + customBookMark.markType
                            )
                        }
                    }
                })
        )

        mBinding.bookMarkList.also { it->
            it.setHasFixedSize(false)
            it.layoutManager = linearLayoutManager
            // With no item animator, diff updates apply without animation.
            it.itemAnimator = null
            it.adapter = adapter
        }
    }

    /**
     * Chooses the more-indicator icon by screen size, then gives the more button the strip's own
     * background colour when that background is a ColorDrawable, falling back to the theme colour
     * resource otherwise.
     */
    fun onLayoutChange(smallSize: Boolean) {
        if (smallSize) {
            mBinding.bookMarkBeforeMore.setImageResource(R.drawable.ic_book_mark_before_more)
        } else {
            mBinding.bookMarkBeforeMore.setImageResource(R.drawable.ic_book_mark_before_more_horizontal)
        }
        val backgroundDrawable: Drawable? =
            mBinding.bookMarkRoot.background?.mutate() as? ColorDrawable
        var color: Int? = null
        if (backgroundDrawable is ColorDrawable) {
            color = backgroundDrawable.color
        }
        if (color != null) {
            mBinding.bookmarkMore.setBackgroundColor(color)
        } else {
            UiModeHelper.setBackgroundResource(mBinding.bookmarkMore, R.color.kd_color_background_middle)
        }
        WLog.log(TAG,"onLayoutChange")
    }

    fun updateChatMetaInfo() {
        // Uses the add button's current visibility as the last known editability.
        val needShowAdd = mBinding.bookmarkAdd.visibility == View.VISIBLE
        mBookMarkViewModel?.let { vm ->
            val groupEditable = vm.isGroupBookMarkEditable(
                mChatId, mChatType
            )
            // Re-measures only on a mismatch. For example, if the add button is visible and the
            // role loses edit rights, true differs from false and the refresh hides it. While the
            // list overflows, add is hidden even for editors, so every role change re-measures.
            if (needShowAdd != groupEditable) {
                refreshBookMarkLayout()
            }
        }
    }

    companion object {
        /**
         * Log tag shared by the instance logs and the pre-draw listener.
         */
        const val TAG = "BookMarkViewController"
    }
}
