/*
 * Shows the user's apps, either as one full list or as scrollable tabs with one list per app
 * group, and lets the user open apps and add them to or remove them from the common list. The
 * fragment owns an AllAppViewModel and hands the same click and data listeners to every
 * AppGroupsSubListFragment it creates, so each child list loads and changes data through that
 * shared ViewModel. The setup steps in onCreateView and onViewCreated must run before the group
 * list arrives, which onResume requests each time. When the group list is observed, the fragment
 * switches between the tabbed pager and the single all-apps list, and badge events update counts
 * in the ViewModel.
 */
package com.velberia.kim.sdk.webapp.ui.workbench

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.api.workbench.KIMISdkWorkbenchService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.webapp.extension.config.KIMExpPageAppGroup
import com.velberia.kim.sdk.webapp.router.WebAppRouter
import com.velberia.kim.sdk.webapp.util.TabIndexHelper
import com.velberia.kim.sdk.workbench.app.model.AppBadgeChangeEvent
import com.velberia.kim.sdk.workbench.databinding.ChatFragmentAllAppBinding
import com.velberia.kim.sdk.workbench.R
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.widget.TabLayoutMediatorFixed
import com.norvavio.woa.sdk.net.WResult

/**
 * The annotation declares the full container, which matches getContainerIndex; getTabIndex returns
 * whatever TabIndexHelper.appIndex() gives, whatever the annotation's tab value is.
 */
@Container(
    containerIndex = ContainerIndex.INDEX_FULL,
    tabIndex = TabIndex.TAB_3,
)
class KIMAppGroupFragment : BaseFragment(), KIMTalkReceiver {

    /**
     * Fallback list with group id -1, shown when there are no groups; it is added to the
     * activity's fragment manager, so onDestroy removes it by hand.
     */
    private var mAllAppFragment: AppGroupsSubListFragment? = null
    /**
     * Set in onCreateView and cleared in onDestroy, so every use goes through a safe call and does
     * nothing once the fragment is destroyed.
     */
    var mAllAppViewModel: AllAppViewModel? = null
    /**
     * Attached at the end of initViewPager and detached in onDestroy, which therefore expects
     * onViewCreated to have run.
     */
    private lateinit var mMediator: TabLayoutMediatorFixed
    private lateinit var mViewBinding: ChatFragmentAllAppBinding

    /**
     * 打开应用
     */
    var mOnItemClickListener: OnItemClickListener<KIMAppBrief>? = OnItemClickListener {
        // The FROM_ALL_APP tag tells the router that the app was opened from this page.
        WebAppRouter.openApp(requireActivity(), it, FROM_ALL_APP)
    }

    /**
     * Uses the first registered KIMExpPageAppGroup extension; with none it is null and the
     * root-view and title-bar customisations are skipped.
     */
    private val mCustomAppGroupConfig by lazy {
        KIM.getService().getMeatsOnBone(KIMExpPageAppGroup::class.java).firstOrNull()
    }

    /**
     * 添加到常用应用或从常用应用中移除
     */
    var mOnCommonBtnClickListener: OnItemClickListener<KIMAppBrief>? = OnItemClickListener {
        // The current favourite flag decides the action, so the same button both adds and removes.
        if (it.isFavorite) {
            mAllAppViewModel?.removeFavoriteApp(it)
        } else {
            mAllAppViewModel?.addApp2Commen(it)
        }
    }

    /**
     * Shared data source for all child lists: each child passes its group id, refresh mode and
     * offset, and the result goes back through the child's callback.
     */
    var mAppGroupsSubListDataCL: AppGroupsSubListFragment.AppGroupsSubListListener? = object : AppGroupsSubListFragment.AppGroupsSubListListener {
        override fun getAppGroupsSubList(
            appGroupId: Long,
            isRefreshMode: Boolean,
            appBriefDataOffset: Long,
            appBriefDataCallback: WResult.Callback<KIMAppBriefData>?
        ) {
            // With a null callback nothing is requested, because there would be nowhere to deliver
            // the result.
            appBriefDataCallback?.let {
                // -1 means all apps; it is the id given to the fallback list and the default
                // createFragment uses when a position has no group.
                if (appGroupId == -1L) {
                    mAllAppViewModel?.getAllAppList(viewLifecycleOwner, isRefreshMode, appBriefDataOffset, it)
                } else {
                    mAllAppViewModel?.getAppGroupsSubList(
                        viewLifecycleOwner,
                        appGroupId,
                        isRefreshMode,
                        appBriefDataOffset,
                        it
                    )
                }
            }
        }
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.appIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Scoped to this fragment, so the child lists share it through the listeners rather than
        // getting their own copy.
        mAllAppViewModel = ViewModelProvider(this).get(AllAppViewModel::class.java)
        mViewBinding = ChatFragmentAllAppBinding.inflate(layoutInflater, container, false)

        mCustomAppGroupConfig?.configureRootView(mViewBinding.root)

        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here but unregistered only in onDestroy, so badge events can still arrive
        // after the view is gone.
        KIMTalkManager.registerReceiver(this)
        // The fallback list and the pager adapter are set up before initListener starts observing,
        // so the first group-list update already finds an adapter to notify.
        initAllAppFragment()
        initTitlebar()
        initViewPager()
        initListener()
        resetViewPagerTouchSlop()
    }

    private fun initTitlebar() {
        PageGlobalUtil.configTitlebar(this, mViewBinding.appbar)
        mCustomAppGroupConfig?.configureTitleBar(mViewBinding.appbar)
    }


    /**
     * Reaches ViewPager2's inner RecyclerView by reflection and multiplies its touch slop by
     * seven, so a slop of 24 px becomes 168 px and a horizontal drag must be longer before it
     * turns the page; any reflection error is swallowed and the default slop stays.
     */
    private fun resetViewPagerTouchSlop() {
        try {
            // 获取ViewPager2中的RecyclerView
            val pager2RecyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            pager2RecyclerViewField.isAccessible = true
            val recyclerView = pager2RecyclerViewField.get(mViewBinding.viewPagerApps) as RecyclerView

            // 获取RecyclerView中的mTouchSlop字段
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            var touchSlop = touchSlopField.get(recyclerView) as Int // 默认的 touchSlop值

            // 加大 touchSlop 值 (乘以 7)
            touchSlop *= 7;
            touchSlopField.set(recyclerView, touchSlop)
        }catch (e:Exception){

        }

    }

    private fun initAllAppFragment() {
        // Created with -1 so that it loads the full app list instead of one group.
        mAllAppFragment = AppGroupsSubListFragment.newInstance(-1)
        /** 默认全应用列表 */
        mAllAppFragment?.let {
            // Seeds the list with the ViewModel's sub-list for id -1 before the fragment is
            // attached.
            mAllAppViewModel?.createSubList(-1)?.let { back ->
                it.setData(back)
            }
            mOnItemClickListener?.let { it1 -> it.setItemClick(it1) }
            mAppGroupsSubListDataCL?.let { it1 -> it.setAppGroupsSubListListener(it1) }
            mOnCommonBtnClickListener?.let { it1 -> it.setCommonOptItemClick(it1) }
        }
        // Uses the activity's manager, not a child manager, so this fragment's lifecycle does not
        // remove the list; onDestroy does that explicitly.
        val trans = activity?.supportFragmentManager?.beginTransaction()
        trans?.replace(R.id.fragment_all_app, mAllAppFragment!!)
        trans?.commit()
    }

    private fun initViewPager() {
        // Keeps two pages on each side alive, so nearby group lists are not recreated when the
        // user swipes.
        mViewBinding.viewPagerApps.offscreenPageLimit = 2
        mViewBinding.viewPagerApps.adapter = object : FragmentStateAdapter(this@KIMAppGroupFragment) {
            override fun getItemCount(): Int {
                // Zero until the group list has loaded, so the pager stays empty at first.
                return mAllAppViewModel?.appGroupDataList?.value?.groupList?.size ?: 0
            }

            override fun createFragment(position: Int): Fragment {
                val appGroupId = mAllAppViewModel?.appGroupDataList?.value?.groupList?.get(position)?.id
                    ?: -1L
                val fragment = AppGroupsSubListFragment.newInstance(appGroupId)
                // Each page gets its own sub-list from the ViewModel keyed by group id, plus the
                // same three listeners as the fallback list.
                mAllAppViewModel?.let { fragment.setData(it.createSubList(appGroupId)) }
                mOnItemClickListener?.let { it -> fragment.setItemClick(it) }
                mAppGroupsSubListDataCL?.let { it -> fragment.setAppGroupsSubListListener(it) }
                mOnCommonBtnClickListener?.let { it -> fragment.setCommonOptItemClick(it) }

                return fragment
            }

            // Group ids serve as stable item ids, so after notifyDataSetChanged pages of groups
            // that still exist keep their fragments even if they move.
            override fun getItemId(position: Int): Long {
                return mAllAppViewModel?.appGroupDataList?.value?.groupList?.get(position)?.id ?: -1L
            }

            // A saved page is kept only if its group id is still in the current list; otherwise
            // FragmentStateAdapter drops its fragment.
            override fun containsItem(itemId: Long): Boolean {
                mAllAppViewModel?.appGroupDataList?.value?.groupList?.forEach {
                    if (it.id == itemId) {
                        return true
                    }
                }
                return false
            }
        }
        mViewBinding.tabLayoutApps.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTextColor(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTextColor(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Expects the tab to have a TextView custom view, which the mediator below sets for
            // every tab.
            fun setTextColor(tab: TabLayout.Tab?, isSelected: Boolean) {
                val textView = (tab)?.customView as TextView
                textView.typeface = Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                textView.setTextColor(WResourcesUtil.getColor(if (isSelected) R.color.mui_label1 else R.color.mui_label3))
            }
        })

        mViewBinding.tabLayoutApps.tabMode = TabLayout.MODE_SCROLLABLE
        // Each tab gets its own TextView that starts in the unselected style; the selection
        // listener above switches it to bold with the label1 colour.
        mMediator = TabLayoutMediatorFixed(
            mViewBinding.tabLayoutApps, mViewBinding.viewPagerApps,
        ) { tab, position ->
            TextView(context).let {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                it.textSize = 14f
                it.setTextColor(WResourcesUtil.getColor(R.color.mui_label3))
                // A position with no loaded group shows an empty title.
                val text = mAllAppViewModel?.appGroupDataList?.value?.groupList?.get(position)?.name
                    ?: ""
                it.text = text
                tab.customView = it
            }
        }
        mMediator.attach()
    }

    private fun initListener() {
        // Shows the tab pager when groups exist and the single list otherwise; for example, if
        // groups arrive while appsGroupLl is GONE, needUpdate is true, the pager is shown and the
        // fallback list is hidden, and a later update with groups leaves visibility alone.
        mAllAppViewModel?.appGroupDataList?.observe(viewLifecycleOwner) { appListGroupBackData ->
            val hasGroups = appListGroupBackData.groupList?.isNotEmpty() == true
            // 仅在状态变化时更新，避免重复操作
            val needUpdate = if (hasGroups) {
                mViewBinding.appsGroupLl.visibility == View.GONE
            } else {
                mViewBinding.fragmentAllApp.visibility == View.GONE
            }

            if (needUpdate) {
                mViewBinding.appsGroupLl.visibility =
                    if (hasGroups) View.VISIBLE else View.GONE
                mViewBinding.fragmentAllApp.visibility =
                    if (hasGroups) View.GONE else View.VISIBLE
            }
            // Tells the adapter every time groups are present, even when visibility did not
            // change, so the tab count and titles follow the new list.
            if (hasGroups) {
                mViewBinding.viewPagerApps.adapter?.notifyDataSetChanged()
            }
        }
        mAllAppViewModel?.toastMsgLiveData?.observe(viewLifecycleOwner) {
            // Null or empty messages are ignored, so clearing the LiveData shows no toast.
            if (!it.isNullOrEmpty()) {
                showToast(it)
            }
        }

        mViewBinding.appbar.setClickListener { action, view ->
            when (action) {
                // Action 0 from the app bar closes this fragment; all other actions are ignored.
                0 -> finishFragment()
                else -> Unit
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the groups on every resume, so returning to the page picks up changes made
        // elsewhere.
        mAllAppViewModel?.getAppGroupList(viewLifecycleOwner)
    }

    override fun onDestroy() {
        super.onDestroy()
        KIMTalkManager.unRegisterReceiver(this)
        // Asks the workbench service, if one is registered, to refresh, since favourites may have
        // changed here.
        KIM.getService().getLinkUpService(KIMISdkWorkbenchService::class.java)
            ?.workbenchNeedRefresh()


        mAllAppFragment?.let {
            // Allows state loss because onDestroy can run after the activity has saved its state,
            // when a normal commit would throw.
            requireActivity().supportFragmentManager.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
        mAllAppFragment = null

        // Detaches the mediator, which otherwise stays wired between the tab layout and the pager.
        mMediator.detach()
        mOnItemClickListener = null
        mOnCommonBtnClickListener = null
        mAppGroupsSubListDataCL = null
        // Clears the ViewModel's cache before this fragment drops its reference to it.
        mAllAppViewModel?.clearCache()
        mAllAppViewModel = null
    }

    override fun onReceiveEvent(event: KIMEvent) {
        when (event) {
            is AppBadgeChangeEvent -> {
                event.badgeData?.let { data ->
                    mAllAppViewModel?.updateAppBadges(data.appId ?: "", data.notificationCount ?: 0L)
                }
            }

            else -> {

            }
        }
    }

    companion object {
        /**
         * Source tag passed to WebAppRouter.openApp for apps opened from this page.
         */
        const val FROM_ALL_APP = "all_app"
    }
}
