/*
 * Lets the user edit the tab bar. The default main tabs appear read-only in one grid, and the
 * "more" area's app entries appear in a second grid where they can be deleted, dragged into a new
 * order, or added through a dialog whose picks come back as talk events. initView wires the title
 * bar and both grids, then initData loads the stored list off the main thread, splits it by area
 * and snapshots the entities as backups. Each edit changes mMoreList, updates the counter and
 * re-evaluates the save button against those backups. Saving sends both areas to the service, then
 * refetches tab data, logs stats and closes the screen.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.edit

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.sdk.webapp.KWebApp
import com.velberia.kim.sdk.webapp.api.MainTabBarService
import com.velberia.kim.sdk.webapp.api.model.UpdateMainTabBarParam
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity
import com.velberia.kim.sdk.webapp.db.model.MainTabBarItemModel
import com.velberia.kim.sdk.webapp.navigation.MainTabBarViewModel
import com.velberia.kim.sdk.webapp.ui.navigation.add.AddMainTabBarItemDialogFragment
import com.velberia.kim.sdk.webapp.ui.navigation.add.event.AddedAppMainTabBarItemEvent
import com.velberia.kim.sdk.webapp.util.MainTabUtil
import com.velberia.kim.sdk.webapp.util.TabIndexHelper
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiLayoutEditMainTabBarBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 编辑主导航Fragment
 **/
class EditMainTabBarFragment : BaseFragment(), KIMTalkReceiver {

    /**
     * Assigned in onCreateView, so any method touching it must run after the view exists.
     */
    private lateinit var mBinding: KimUiLayoutEditMainTabBarBinding

    private lateinit var mMainTabBarViewModel: MainTabBarViewModel

    /**
     * Shows the default list supplied by the web app callback, not mMainList, and has no touch
     * helper attached.
     */
    private lateinit var mMainAdapter: DefaultMainTabBarAdapter

    /**
     * Filled by initData with every loaded entry whose area is not "more".
     */
    private val mMainList = ArrayList<MainTabBarItemModel>()

    lateinit var mMoreAdapter: EditMainTabBarAdapter

    /**
     * Holds only "more" area entries of type "app"; the add dialog is told how many slots remain
     * below 20.
     */
    val mMoreList = ArrayList<MainTabBarItemModel>()

    /** 用于对比改动的备份列表 **/
    private var mMoreBackupList:ArrayList<MainTabBarEntity>? = null
    /**
     * Entity snapshots taken once after loading. isChanged compares against them, save sends the
     * main area from mMainBackupList, and getPosition searches it. Both stay null until loading
     * finishes.
     */
    private var mMainBackupList:ArrayList<MainTabBarEntity>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the binding root becomes the fragment view.
        mBinding = KimUiLayoutEditMainTabBarBinding.inflate(inflater)
        KIMSdkDisplayUtils.standFontDpSize(mBinding.editAreaNavigation)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()

        // Lets AddedAppMainTabBarItemEvent reach onReceiveEvent. It is paired with the unregister
        // in onDestroy, not onDestroyView.
        KIMTalkManager.registerReceiver(this)
    }

    override fun changeToSmallSize(boolean: Boolean) {
        super.changeToSmallSize(boolean)
        // Re-applies phone or tablet styling whenever the size class changes.
        refreshStyle()
    }

    override fun onDestroy() {
        super.onDestroy()
        KIMTalkManager.unRegisterReceiver(this)
    }

    /**
     * 刷新样式
     */
    private fun refreshStyle() {
        // Phone layout for small size, tablet layout otherwise.
        if (isSmallSize()) {
            phoneStyle()
        } else {
            tabletStyle()
        }
    }

    /**
     * 设置到手机样式
     */
    private fun phoneStyle() {
        (mBinding.editTip.layoutParams as? FrameLayout.LayoutParams)?.apply {
            // Phone: no top margin on the tip, a text cancel action instead of the back icon,
            // title position 1, and brand-coloured left text.
            topMargin = 0
        }
        mBinding.titleBar.actionLeftText.visibility = View.VISIBLE
        mBinding.titleBar.titleBackIcon.visibility = View.GONE
        mBinding.titleBar.setTitlePosition(1)
        UiModeHelper.setBackgroundResource(
            mBinding.titleBar,
            R.color.kd_color_background_plate
        )
        UiModeHelper.setTextColor(
            mBinding.titleBar.actionLeftText,
            R.color.kd_color_text_brand
        )
    }

    /**
     * 平板样式
     */
    private fun tabletStyle() {
        (mBinding.editTip.layoutParams as? FrameLayout.LayoutParams)?.apply {
            // Tablet: 12 dp converted to pixels for the tip margin, back icon shown, title
            // position 0.
            topMargin = WDisplayUtil.dip2px(12f)
        }
        mBinding.titleBar.actionLeftText.visibility = View.GONE
        mBinding.titleBar.titleBackIcon.visibility = View.VISIBLE
        mBinding.titleBar.setTitlePosition(0)
        UiModeHelper.setBackgroundResource(
            mBinding.titleBar,
            R.color.kd_color_background_middle
        )
    }

    /**
     * 初始化
     */
    private fun initView() {
        UiModeHelper.setTextColor(
            mBinding.titleBar.titleText,
            R.color.kd_color_text_primary
        )
        // Save starts disabled and is enabled only by delete, add or drag.
        setRightTextEnabled(false)

        // Back icon and left text share this listener, so both leave without saving.
        val listener = View.OnClickListener{
            finishFragment()
        }
        mBinding.titleBar.titleBackIcon.setOnClickListener(listener)
        mBinding.titleBar.actionLeftText.setOnClickListener(listener)

        mMoreAdapter = EditMainTabBarAdapter()
        mMoreAdapter.setDelegate(object : EditMainTabBarDelegate {
            override fun onAddClicked() {
                openAddMore()
            }

            override fun onDeleteClicked(position: Int, model: MainTabBarItemModel) {
                // Positions outside the list are ignored instead of throwing.
                if(position >= mMoreList.size || position < 0) return
                mMoreList.removeAt(position)
                refreshMoreCounter()
                mMoreAdapter.notifyItemRemoved(position)
                // After any delete, save is enabled without consulting isChanged.
                setRightTextEnabled(true)
            }
        })
        // Drag reordering is attached only to the more grid.
        val helper = ItemTouchHelper(SortItemTouchHelperCallback())
        helper.attachToRecyclerView(mBinding.rvMore)

        // 4 columns when the display gear reaches position 4, otherwise 5, for both grids.
        if (KIMSdkDisplayUtils.atLeastGearPosition(4)) {
            mBinding.rvMain.layoutManager = GridLayoutManager(context, 4)
            mBinding.rvMore.layoutManager = GridLayoutManager(context, 4)
        } else {
            mBinding.rvMain.layoutManager = GridLayoutManager(context, 5)
            mBinding.rvMore.layoutManager = GridLayoutManager(context, 5)
        }
        mBinding.rvMore.adapter = mMoreAdapter

        mMainAdapter = DefaultMainTabBarAdapter()
        mMainAdapter.setData(KWebApp.webappCallback.getDefaultMainTabBarList(requireActivity()))
        mBinding.rvMain.adapter = mMainAdapter

        mBinding.titleBar.actionRightText.setOnClickListener {
            save()
        }

        setMoreTitle()

        refreshStyle()
    }

    private fun setMoreTitle() {
        // A non-empty more-tab name is formatted into the title string; a null or empty name falls
        // back to the generic title.
        val tabName = MainTabUtil.getMoreTabTitle(requireActivity())
        mBinding.titleMore.text = if(!tabName.isNullOrEmpty()) {
            val fString = WResourcesUtil.getString(R.string.kim_ui_edit_main_tab_bar_title_more_format)
            String.format(fString,tabName)
        } else {
            WResourcesUtil.getString(R.string.kim_ui_edit_main_tab_bar_title_more)
        }
    }

    /**
     * A disabled save button is drawn at 0.24 alpha, an enabled one fully opaque.
     */
    internal fun setRightTextEnabled(enabled: Boolean) {
        mBinding.titleBar.actionRightText.isEnabled = enabled
        if (enabled) {
            mBinding.titleBar.setActionRightTextAlpha(1F)
        } else {
            mBinding.titleBar.setActionRightTextAlpha(0.24F)
        }
    }

    private fun initData() {
        mMainTabBarViewModel = ViewModelProvider(this)
            .get(MainTabBarViewModel::class.java)
        // The lists are filled on the disk IO executor. Only the adapter hand-off and counter
        // update switch to the main thread.
        lifecycleScope.launch(
            ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
        ) {
            mMainTabBarViewModel.getMainTabBarList().forEach loop@{ model ->
                if (model.item.area == "more") {
                    if(model.item.type != "app") {
                        return@loop
                    }
                    mMoreList.add(model)
                } else {
                    mMainList.add(model)
                }
            }
            // Snapshot taken before the adapter receives data, so it records the loaded order.
            backup()
            withContext(ThreadManager.getInstance().mainThread().asCoroutineDispatcher()) {
                mMoreAdapter.setData(mMoreList)
                refreshMoreCounter()
            }
        }
    }

    private fun backup() {
        // Stores the item entities in list order; isChanged and save rely on that order.
        mMoreBackupList = ArrayList<MainTabBarEntity>()
        mMoreList.forEach {
            mMoreBackupList!!.add(it.item)
        }
        mMainBackupList = ArrayList<MainTabBarEntity>()
        mMainList.forEach {
            mMainBackupList!!.add(it.item)
        }
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.meIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    /**
     * 是否更改了
     */
    internal fun isChanged():Boolean {
        // Compares ids index by index, so a reorder counts as a change. Example: backup ids
        // [3,7,9] against current [3,9,7] differ at index 1 and return true. A null backup skips
        // its comparison.
        mMoreBackupList?.let {
            if(mMoreList.size != it.size){
                return true
            }
            for(i in mMoreList.indices) {
                val i1 = mMoreList[i].item.id
                val i2 = it[i].id
                if(i1 != i2) {
                    return true
                }
            }
        }
        mMainBackupList?.let {
            if(mMainList.size != it.size){
                return true
            }
            for(i in mMainList.indices) {
                val i1 = mMainList[i].item.id
                val i2 = it[i].id
                if(i1 != i2) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 打开添加更多
     */
    private fun openAddMore() {
        // The dialog receives the already-added keys and runs in temp add mode. Its surplus is 20
        // minus the current count, e.g. 17 items leave 3 slots.
        val dialogFragment = AddMainTabBarItemDialogFragment()
        dialogFragment.setAddedList(getAddedAppList())
        dialogFragment.setTempAddMode(true)
        //更多页面最多只能添加20个
        dialogFragment.setSurplusSize(20 - mMoreList.size)
        // Assumes the context is an AppCompatActivity to reach its fragment manager.
        dialogFragment.show((context as AppCompatActivity).supportFragmentManager, null)
    }

    private fun getAddedAppList(): ArrayList<String> {
        val addedList = ArrayList<String>()
        // Collects app keys from the more adapter's current data and from the main snapshot;
        // non-app entries are left out.
        mMoreAdapter.getData()?.forEach {
            if (it.item.type == "app") {
                addedList.add(it.item.itemKey)
            }
        }
        mMainBackupList?.forEach {
            if (it.type == "app") {
                addedList.add(it.itemKey)
            }
        }
        return addedList
    }
    /**
     * 保存并上报云端
     */
    private fun save(){
        // The main area is built from mMainBackupList, and the more area from the adapter's data
        // in its current, possibly dragged, order.
        val mainUpdateParamList = ArrayList<UpdateMainTabBarParam.Item>()
        val moreUpdateParamList = ArrayList<UpdateMainTabBarParam.Item>()
        mMainBackupList?.forEach {
            mainUpdateParamList.add(
                UpdateMainTabBarParam.Item(
                    getMainTabBarItemIdString(it.id),
                    it.type,
                    it.itemKey
                )
            )
        }
        mMoreAdapter.getData()?.forEach {
            moreUpdateParamList.add(
                UpdateMainTabBarParam.Item(
                    getMainTabBarItemIdString(it.item.id),
                    it.item.type,
                    it.item.itemKey
                )
            )
        }
        // On success the tab data is refetched before closing. On failure only the error toast
        // shows and the screen stays open.
        MainTabBarService.INSTANCE.updateMainTabBar(
            UpdateMainTabBarParam(
                mainUpdateParamList,
                moreUpdateParamList
            )
        ).subscribe(object : WResult2.Callback<Any> {
            override fun onSuccess(result: Any) {
                refreshMainTabBar()
            }

            override fun onFailure(error: WCommonError) {
                WToastUtil.show(error.msg)
            }
        })
    }

    private fun getMainTabBarItemIdString(id: Long): String {
        // An id of -1 marks an item created locally in onReceiveEvent and is sent as an empty
        // string; 42 is sent as "42".
        if (id == -1L) {
            return ""
        }
        return id.toString()
    }

    private fun refreshMainTabBar() {
        // ViewModelProvider(this) returns the same fragment-scoped ViewModel created in initData.
        // The callback ignores isSuccess, so stats, toast and close run either way.
        ViewModelProvider(this)
            .get(MainTabBarViewModel::class.java)
            .fetchTabBarDataFromNetwork(object : MainTabBarViewModel.OperationCallback() {
                override fun onCallback(isSuccess: Boolean) {
                    saveStat()
                    WToastUtil.show(R.string.save_success)
                    finishFragment()
                }

            })

    }

    private fun saveStat() {
        // Records the more count, the main count (0 if no snapshot) and, for four fixed keys,
        // whether each sits in the main bar or in more.
        val map = ArrayMap<String, String>().apply {
            put("more_count", mMoreList.size.toString())
            put(
                "main_navi_count",
                (mMainBackupList?.size ?: 0).toString()
            )
            put(
                "message_posi",
                getPosition("messages")
            )
            put(
                "docs_posi",
                getPosition("docs")
            )
            put(
                "app_posi",
                getPosition("workbench")
            )
            put(
                "me_posi",
                getPosition("me")
            )
        }
        StatManager.instance().event(
            "public_me_setting_click",
            map
        )
    }

    private fun getPosition(itemKey: String): String {
        // Returns "navi" as soon as the key appears in the main snapshot, and "more" otherwise,
        // including when the snapshot is null.
        mMainBackupList?.forEach {
            if (it.itemKey == itemKey) {
                return "navi"
            }
        }
        return "more"
    }

    override fun onReceiveEvent(event: KIMEvent) {
        // Every other event type is ignored.
        if (event !is AddedAppMainTabBarItemEvent) return
        lifecycleScope.launch(
            Dispatchers.IO
        ){
            // The database lookup runs on IO. A missing brief leaves the name and icon null.
            val appBrief = WebAppDatabase.getInstance().appDao().getAppBrief(event.itemKey)
            val model = MainTabBarItemModel()
            // Id -1 marks the entry as new, so save sends an empty id for it.
            model.item =  MainTabBarEntity(
                -1,
                "app",
                event.itemKey,
                0,
                appBrief?.appName,
                appBrief?.appIcon,
                event.area,
                0
            )
            model.appBrief = appBrief
            //只要是更多的，一律添加到最后
            if (event.area == "more") {
                // The list, counter, adapter and save button are only touched on the main thread.
                withContext(Dispatchers.Main){
                    // Only "more" events are applied; for any other area the model is built and
                    // dropped.
                    mMoreList.add(model)
                    refreshMoreCounter()
                    // The new item is the last index, e.g. index 4 when the list grows to 5.
                    // Because the size grew, isChanged returns true while a backup exists.
                    mMoreAdapter.notifyItemInserted(mMoreList.size - 1)
                    setRightTextEnabled(isChanged())
                }
            }
        }
    }

    internal fun refreshMoreCounter() {
        // Shown as count over the cap, e.g. "7/20".
        mBinding.counterMore.text = "${mMoreList.size}/20"
    }

    /**
     * Drag handling for the more grid: which items may move and how the data is reordered.
     */
    inner class SortItemTouchHelperCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Sortable items may be dragged in all four directions, and swipe is off. Unsortable
            // items get no flags.
            return if (isSortable(viewHolder)) {
                makeMovementFlags(
                    ItemTouchHelper.UP or
                            ItemTouchHelper.DOWN or
                            ItemTouchHelper.LEFT or
                            ItemTouchHelper.RIGHT, 0
                )
            } else {
                makeMovementFlags(0, 0)
            }
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // A sortable item cannot be dropped onto an unsortable target, so fixed items keep
            // their slots.
            if (isSortable(target)) {
                val fromPosition = viewHolder.layoutPosition
                val toPosition = target.layoutPosition
                recyclerView.adapter?.let {
                    if (it !is EditMainTabBarAdapter) return@let
                    val adapterData = it.getData()
                    // Remove then insert moves the item. Example: moving from 1 to 3 in [a,b,c,d]
                    // gives [a,c,d] and then [a,c,d,b].
                    val removed = adapterData?.removeAt(fromPosition)
                    adapterData?.add(toPosition, removed!!)
                    recyclerView.adapter!!.notifyItemMoved(fromPosition, toPosition)
                    setRightTextEnabled(isChanged())
                }
                return true
            }
            return false
        }

        private fun isSortable(target: RecyclerView.ViewHolder): Boolean {
            // The item view's tag must hold its MainTabBarItemModel; views without a tag are
            // treated as unsortable.
            return target.itemView.tag?.let {
                return (it as MainTabBarItemModel).item.isSortable()
            } ?: false
        }

        /**
         * Left empty because no swipe direction is enabled in getMovementFlags.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }
}
