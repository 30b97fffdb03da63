/*
 * The fragment builds three child views: one all-apps list (id -1), a ViewPager2 of per-group
 * lists with tabs, and a search fragment. The group list's LiveData decides whether the pager or
 * the single list is shown. Every list shares mItemDataCallback, mAddClickListener and
 * mSubListListener, so paging goes through AllAppViewModel and every add passes the same slot
 * check and mode switch. The host should call setAddedList, setTempAddMode and setSurplusSize
 * before the user can add, because their values are read at click time.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.sdk.webapp.constant.MainTabBarArea
import com.velberia.kim.sdk.webapp.constant.MainTabBarType
import com.velberia.kim.sdk.webapp.navigation.MainTabBarViewModel
import com.velberia.kim.sdk.webapp.ui.navigation.add.event.AddedAppMainTabBarItemEvent
import com.velberia.kim.sdk.webapp.ui.navigation.edit.EditMainTabBarFragment
import com.velberia.kim.sdk.webapp.ui.workbench.AllAppViewModel
import com.velberia.kim.sdk.webapp.util.TabIndexHelper
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiLayoutAddMainTabBarBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.widget.SearchBarView
import com.norvavio.woa.lib.wui.widget.TabLayoutMediatorFixed
import com.norvavio.woa.sdk.net.WResult

/**
 * 添加应用到底部导航“更多”：按应用分组分页列出全部应用，可搜索。
 * 临时添加模式（编辑底部导航页打开）只把应用交给编辑页，保存时一并提交；否则直接调用接口添加。
 */
class AddMainTabBarItemFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var mViewBinding: KimUiLayoutAddMainTabBarBinding
    /**
     * Both view models are scoped to the fragment through ViewModelProvider(this), so their data
     * outlives a recreated view.
     */
    private var mAllAppViewModel: AllAppViewModel? = null
    private var mMainTabBarViewModel: MainTabBarViewModel? = null
    /**
     * Links the tab strip to the pager; onDestroyView detaches and clears it so it does not hold
     * the old views.
     */
    private var mMediator: TabLayoutMediatorFixed? = null
    private var mSearchFragment: SearchFragment? = null

    /**
     * 已添加的应用id
     */
    var mAddedAppIdList: ArrayList<String>? = null
    /**
     * True: adds stay local, shared only with the edit page through events. False: each add is a
     * server request through MainTabBarViewModel.
     */
    private var mIsTempAddMode = false
    /**
     * Free slots left in "more"; Int.MAX_VALUE means no limit until setSurplusSize is called. Only
     * the temp add path counts it down.
     */
    private var mSurplusSize = Int.MAX_VALUE

    /**
     * A null list means nothing has been added yet, so every row can be added.
     */
    private val mItemDataCallback = object : ItemDataCallback {
        override fun isAdded(appId: String): Boolean = mAddedAppIdList?.contains(appId) == true
    }

    private val mAddClickListener = object : AddClickListener {
        override fun onClicked(brief: AddClickListener.AppBrief, callback: AddCallback) {
            // For example, with a surplus of 1 the first temp add passes and drops it to 0, and
            // the next add shows the full toast and reports false.
            if (mSurplusSize <= 0) {
                WToastUtil.show(R.string.kim_ui_main_tab_bar_more_full)
                callback.callback(false)
                return
            }
            if (mIsTempAddMode) {
                mSurplusSize--
                if (mAddedAppIdList == null) {
                    // Created on the first add when the host gave no list, so later isAdded checks
                    // see this app.
                    mAddedAppIdList = ArrayList()
                }
                mAddedAppIdList?.add(brief.appId)
                sendAddMessage(brief.appId)
                callback.callback(true)
            } else {
                // The slot count is not changed on this path; AddResultCallback, given the row's
                // callback and this fragment, is the request's callback.
                mMainTabBarViewModel?.addMainTabBarItem(
                    MainTabBarArea.MORE, MainTabBarType.APP, brief.appId,
                    AddResultCallback(callback, brief, this@AddMainTabBarItemFragment)
                )
            }
        }
    }

    private val mSubListListener = object : AddMainTabBarItemSubListFragment.AddMainTabBarItemSubListListener {
        override fun getAddMainTabBarItemSubList(
            id: Long,
            isRefresh: Boolean,
            offset: Long,
            resultCB: WResult.Callback<KIMAppBriefData>?
        ) {
            // With no callback there is nowhere to deliver a page, so no request is made.
            resultCB ?: return
            // -1 is the list of all apps; every other id is a group.
            if (id == -1L) {
                mAllAppViewModel?.getAllAppList(viewLifecycleOwner, isRefresh, offset, resultCB)
            } else {
                mAllAppViewModel?.getAppGroupsSubList(viewLifecycleOwner, id, isRefresh, offset, resultCB)
            }
        }
    }

    /**
     * Keeps the caller's list object itself; temp adds append to it, so the caller sees them too.
     */
    fun setAddedList(addedList: ArrayList<String>?) {
        mAddedAppIdList = addedList
    }

    fun setTempAddMode(isTempAddMode: Boolean) {
        mIsTempAddMode = isTempAddMode
    }

    fun setSurplusSize(surplusSize: Int) {
        mSurplusSize = surplusSize
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.appIndex()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        mAllAppViewModel = ViewModelProvider(this)[AllAppViewModel::class.java]
        mMainTabBarViewModel = ViewModelProvider(this)[MainTabBarViewModel::class.java]
        mViewBinding = KimUiLayoutAddMainTabBarBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAllAppFragment()
        initViewPager()
        initSearch()
        mAllAppViewModel?.appGroupDataList?.observe(viewLifecycleOwner) {
            // A null or empty group list shows only the all-apps list; with groups, the tabbed
            // pager takes its place.
            val hasGroups = it.groupList?.isNotEmpty() == true
            mViewBinding.appsGroupLl.visibility = if (hasGroups) View.VISIBLE else View.GONE
            mViewBinding.fragmentAllApp.visibility = if (hasGroups) View.GONE else View.VISIBLE
            if (hasGroups) {
                // The adapter reads groupList on every call, so this makes it re-read the count
                // and ids from the new value.
                mViewBinding.viewPagerApps.adapter?.notifyDataSetChanged()
            }
        }
        // Requested last, after every child view and the observer are in place.
        mAllAppViewModel?.getAppGroupList(viewLifecycleOwner)
    }

    private fun newSubList(id: Long): AddMainTabBarItemSubListFragment {
        val fragment = AddMainTabBarItemSubListFragment.newInstance(id)
        // Each page gets its own LiveData from createSubList(id) but shares this fragment's three
        // listener objects.
        mAllAppViewModel?.let {
            @Suppress("UNCHECKED_CAST")
            fragment.setData(it.createSubList(id) as MutableLiveData<MutableList<KIMAppBrief>>)
        }
        fragment.setAddClickListener(mAddClickListener)
        fragment.setItemDataCallback(mItemDataCallback)
        fragment.setAddMainTabBarItemSubListListener(mSubListListener)
        return fragment
    }

    private fun initAllAppFragment() {
        // The all-apps list is added even when groups exist; the observer only toggles its
        // visibility.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_all_app, newSubList(-1L))
            .commit()
    }

    private fun initViewPager() {
        mViewBinding.viewPagerApps.adapter = object : FragmentStateAdapter(this) {
            // Zero pages until the group list has loaded.
            override fun getItemCount(): Int = mAllAppViewModel?.appGroupDataList?.value?.groupList?.size ?: 0

            override fun createFragment(position: Int): Fragment =
                newSubList(mAllAppViewModel?.appGroupDataList?.value?.groupList?.get(position)?.id ?: -1L)

            // Group ids are the stable item ids, so FragmentStateAdapter keeps or drops page
            // fragments by group rather than by position; containsItem must answer for the same
            // ids.
            override fun getItemId(position: Int): Long =
                mAllAppViewModel?.appGroupDataList?.value?.groupList?.get(position)?.id ?: -1L

            override fun containsItem(itemId: Long): Boolean =
                mAllAppViewModel?.appGroupDataList?.value?.groupList?.any { it.id == itemId } == true
        }
        mViewBinding.tabLayoutApps.tabMode = TabLayout.MODE_SCROLLABLE
        mViewBinding.tabLayoutApps.addOnTabSelectedListener(TabTextColorListener())
        // Each tab shows a plain TextView with the group's name, or empty text when no group is
        // found at that position.
        mMediator = TabLayoutMediatorFixed(mViewBinding.tabLayoutApps, mViewBinding.viewPagerApps) { tab, position ->
            val textView = TextView(context)
            textView.textSize = 14f
            textView.setTextColor(WResourcesUtil.getColor(R.color.mui_label3))
            textView.text = mAllAppViewModel?.appGroupDataList?.value?.groupList?.get(position)?.name ?: ""
            tab.customView = textView
        }
        mMediator?.attach()
    }

    private fun initSearch() {
        val searchFragment = SearchFragment()
        searchFragment.setItemDataCallback(mItemDataCallback)
        // Search adds are routed through mAddClickListener, so the slot limit and the add mode
        // apply to them too; AddSearchCallback wraps the row's callback.
        searchFragment.setAddClickListener(object : AddClickListener {
            override fun onClicked(brief: AddClickListener.AppBrief, callback: AddCallback) {
                mAddClickListener.onClicked(brief, AddSearchCallback(callback, this@AddMainTabBarItemFragment))
            }
        })
        mSearchFragment = searchFragment
        childFragmentManager.beginTransaction()
            .replace(R.id.search_container, searchFragment)
            .commit()
        // Stays hidden until the search bar enters search state or a non-empty keyword is
        // searched.
        mViewBinding.searchContainer.visibility = View.GONE

        mViewBinding.searchBar.setCallback(object : SearchBarView.Callback {
            override fun enterSearchState() {
                mViewBinding.searchContainer.visibility = View.VISIBLE
            }

            override fun doSearch(keyword: String) {
                // An empty keyword hides the results and shows the group lists again.
                if (keyword.isEmpty()) {
                    mViewBinding.searchContainer.visibility = View.GONE
                    return
                }
                mViewBinding.searchContainer.visibility = View.VISIBLE
                mSearchFragment?.search(keyword)
            }
        })
        mViewBinding.searchBar.getSearchInput()?.let {
            // SearchFocusListener receives the listener already set on the input, which this
            // assignment replaces on the view.
            it.onFocusChangeListener = SearchFocusListener(it.onFocusChangeListener)
        }
    }

    /**
     * 清空搜索框，回到分组列表
     */
    fun cleanEdit() {
        mViewBinding.searchBar.getSearchInput()?.setText("")
    }

    /**
     * 通知列表刷新该应用的添加状态；临时添加模式下编辑页据此把应用加入“更多”
     */
    fun sendAddMessage(appId: String) {
        // Every sub list receives the event, so the app shows as added on each page that lists it.
        val event = AddedAppMainTabBarItemEvent(appId, MainTabBarArea.MORE)
        KIMTalkManager.sendEvent2AllReceivers(AddMainTabBarItemSubListFragment::class.java, event)
        if (mIsTempAddMode) {
            KIMTalkManager.sendEvent2TopReceiver(EditMainTabBarFragment::class.java, event)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab layout and pager belong to the destroyed view; the next onViewCreated attaches a
        // new mediator.
        mMediator?.detach()
        mMediator = null
    }
}
