/*
 * Turns server filter structures from the repository into title/group trees, stores them in
 * mRecordTitleGroupList, and publishes the results as Flowables backed by PublishSubjects. The
 * flattened node list goes to one stream, reset completion to another, folder choices to a third
 * and the selected-condition summary to a fourth. fetchSearchContentFilterInfo fills the shared
 * record list. filterSearchContentFilterInfo, resetSearchContentFilerInfo and
 * restoreChooseFolderInfo then read or change those same group objects, so they see nothing before
 * a fetch has finished. Because the subjects are hot, a subscriber only receives values emitted
 * after it subscribes.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeSearchContentFilterServerBean
import com.velberia.kim.sdk.docs.repository.DocsNativeSearchContentFilterRepository
import com.velberia.kim.sdk.docs.util.mutex.MutexGroupNode
import com.velberia.kim.sdk.docs.util.mutex.Node
import com.velberia.kim.sdk.docs.util.mutex.SpecialNode
import com.velberia.kim.sdk.docs.util.mutex.TitleAndNodeGroup
import com.velberia.kim.sdk.docs.util.mutex.TitleNode
import com.velberia.kim.sdk.docs.util.mutex.ToggleNodeSelectorFactory
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Built through the nested Factory; mLifeOwner is a plain constructor parameter, not a stored
 * property.
 */
class DocsNativeSearchContentFilterViewModel(application: Application, mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application) {

    /**
     * Holds every subscription made by the fetch, filter, reset and restore methods so that
     * onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Prefix for every WLog line written by this class, including its failure handlers.
        const val TAG = "DocsNativeSearchContentFilterViewModel"

        // 时间相关key
        const val EDIT_TIME_SEVEN_DAY = "editTimeSevenDay"
        const val EDIT_TIME_ONE_MONTH = "editTimeOneMonth"
        const val EDIT_TIME_TWO_MONTH = "editTimeTwoMonth"

        // 创建人相关key
        const val CREATOR_ME = "creatorMe"
        const val CREATOR_OTHER = "creatorOther"

        // 文件类型筛选中标题每个key对应的标题
        const val LOCATION_TITLE_ALIAS = "locationAlias"
        const val CREATOR_TITLE_ALIAS = "creatorAlias"
        const val EDIT_TIME_TITLE_ALIAS = "editTimeAlias"
        const val DOC_TYPE_TITLE_ALIAS = "docTypeAlias"
    }

    /**
     * 筛选动作通知
     */
// <editor-fold defaultstate="collapsed" desc="筛选动作通知">
    private val docsNativeSearchContentFilterDataInner = PublishSubject.create<List<Node>>()

    /**
     * toFlowable(LATEST) keeps only the newest node list when a subscriber lags behind. The
     * annotation only documents the intended scheduler: nothing in this class calls observeOn.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeSearchContentFilterData: Flowable<List<Node>> =
        docsNativeSearchContentFilterDataInner.toFlowable(BackpressureStrategy.LATEST)
// </editor-fold>

    /**
     * 重置数据入口
     */
// <editor-fold defaultstate="collapsed" desc="重置数据入口">
    private val docsNativeSearchContentFilterResetDataInner = PublishSubject.create<Boolean>()

    /**
     * Carries true once for each item the reset stream completes; this class never sends false.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeSearchContentFilterResetData: Flowable<Boolean> =
        docsNativeSearchContentFilterResetDataInner.toFlowable(BackpressureStrategy.LATEST)
// </editor-fold>

    /**
     * 选择文件夹筛选结果通知
     */
// <editor-fold defaultstate="collapsed" desc="选择文件夹筛选结果通知">
    private val docsNativeSearchContentFilterChooseFolderDataInner =
        PublishSubject.create<Pair<Boolean, String>>()

    /**
     * Fed only by chooseFolderInfo, either directly from the view or after restoreChooseFolderInfo
     * restores a folder name.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeSearchContentFilterChooseFolderData: Flowable<Pair<Boolean, String>> =
        docsNativeSearchContentFilterChooseFolderDataInner.toFlowable(BackpressureStrategy.LATEST)
// </editor-fold>

    /**
     * 筛选结果通知
     */
// <editor-fold defaultstate="collapsed" desc="筛选结果通知">
    private val docsNativeSearchContentFilterChooseDataInner =
        PublishSubject.create<Pair<Int, List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>>>()

    /**
     * The Int is the number of groups that have a selection; the list holds one condition bean per
     * group that has a non-null group.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeSearchContentFilterChooseData: Flowable<Pair<Int, List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>>> =
        docsNativeSearchContentFilterChooseDataInner.toFlowable(BackpressureStrategy.LATEST)
// </editor-fold>

    /**
     * 记录侧边栏筛选项信息，根节点是筛选栏目标题，子节点为筛选的列表项
     */
// <editor-fold defaultstate="collapsed" desc="记录侧边栏筛选项信息，根节点是筛选栏目标题，子节点为筛选的列表项">
    private val mRecordTitleGroupList: MutableList<TitleAndNodeGroup> by lazy(LazyThreadSafetyMode.NONE) {
        // NONE skips locking on first access. The list is shared by the map steps below and by
        // callers of acquireTitleGroupList.
        mutableListOf()
    }

    /**
     * 更新记录的筛选项信息
     */
    private fun updateTitleGroupList(titleGroupList: List<TitleAndNodeGroup>) {
        // Clearing first means a refetch replaces the groups instead of appending to them. The
        // stored groups are the same objects that were built in fetch, so later toggles on them
        // are seen by filter and reset.
        mRecordTitleGroupList.clear()
        mRecordTitleGroupList.addAll(titleGroupList)
    }

    /**
     * Returns the live list behind a read-only type, so its contents change under the caller when
     * a later fetch runs.
     */
    fun acquireTitleGroupList(): List<TitleAndNodeGroup> = mRecordTitleGroupList
// </editor-fold>

    /**
     * 通知选中的文件夹信息
     */
// <editor-fold defaultstate="collapsed" desc="通知选中的文件夹信息">
    fun chooseFolderInfo(pairInfo: Pair<Boolean, String>) {
        // Subscribers that attach after this call do not receive the pair.
        docsNativeSearchContentFilterChooseFolderDataInner.onNext(pairInfo)
    }
// </editor-fold>

    /**
     * 恢复选中文件夹信息
     */
// <editor-fold defaultstate="collapsed" desc="恢复选中文件夹信息">
    fun restoreChooseFolderInfo(conditionFilterDataList: List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>, chooseFolderName: String) {
        // Passes in the recorded groups alongside the condition list. Only a result with a
        // non-empty folder name is re-emitted, and failures are logged rather than rethrown.
        DocsNativeSearchContentFilterRepository.restoreChooseFolderInfo(conditionFilterDataList, mRecordTitleGroupList, chooseFolderName).subscribe({ pairInfo ->
            if (pairInfo.second.isNotEmpty()) {
                // 恢复数据之后，重新将与筛选的数据发送到视图
                chooseFolderInfo(pairInfo)
            }
        }, { throwable ->
            WLog.log(TAG, "restoreChooseFolderInfo fail:${throwable.message}")
        }).also { disposables.add(it) }
    }
// </editor-fold>

    /**
     * 请求筛选数据
     */
// <editor-fold defaultstate="collapsed" desc="请求筛选数据">
    @SuppressLint("CheckResult")
    fun filterSearchContentFilterInfo() {
        // Subscriptions are disposed when this view model is cleared.
        DocsNativeSearchContentFilterRepository.filterSearchContentData().map { filterSuccess ->
            // 选中了多少个筛选栏目
            var chooseCount = 0
            // Beans are appended in the same order as mRecordTitleGroupList, and an entry whose
            // group is null adds no bean.
            val filterConditionBeans =
                mutableListOf<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>()
            // Example: three groups, one of which has a selected child, give chooseCount 1 and
            // three beans; the two unselected beans carry empty id, name and desc and isSelected
            // false.
            mRecordTitleGroupList.forEach { titleGroupNodeData ->
                titleGroupNodeData.group?.let { nodeGroup ->
                    val titleNode = titleGroupNodeData.title
                    // 判断选择器是否有选中的子节点
                    val selectNode =
                        ToggleNodeSelectorFactory.create(ToggleNodeSelectorFactory.DefaultToggleSelector::class.java)
                    // The count and the bean's isSelected flag come from the selector, while id,
                    // name and desc come from the first child whose isSelected is true. These are
                    // two separate checks.
                    val isSelected = selectNode.hasSelect(nodeGroup)
                    if (isSelected) {
                        // 记录选中的栏目个数
                        chooseCount++
                    }
                    // 查找当前已选择的子节点，可能为空
                    val filterChild = nodeGroup.children.firstOrNull { childNode ->
                        childNode.isSelected
                    }
                    // Falls back to an empty string when the title is null or no child is
                    // selected.
                    val nodeTitle = titleNode?.desc ?: ""
                    val nodeId = filterChild?.id ?: ""
                    val nodeName = filterChild?.name ?: ""
                    val nodeItemDesc = filterChild?.desc ?: ""
                    val conditionBean =
                        DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean(
                            nodeTitle,
                            nodeId,
                            nodeName,
                            nodeItemDesc,
                            isSelected
                        )
                    filterConditionBeans.add(conditionBean)
                }
            }
            // This pair is what the subscriber below receives.
            chooseCount to filterConditionBeans
        }.subscribe({ pairInfo ->
            // 有筛选栏目时通知视图更新
            if (pairInfo.second.isNotEmpty()) {
                // The list is empty when no groups are recorded, for example before any fetch, and
                // then nothing is emitted.
                docsNativeSearchContentFilterChooseDataInner.onNext(pairInfo)
            }
        }, { throwable ->
            WLog.log(TAG, "filterSearchContentFilterInfo fail:${throwable.message}")
        }).also { disposables.add(it) }
    }
// </editor-fold>

    /**
     * 请求重置筛选项数据
     */
// <editor-fold defaultstate="collapsed" desc="请求重置筛选项数据">
    @SuppressLint("CheckResult")
    fun resetSearchContentFilerInfo() {
        // The repository's emitted value is ignored: it only triggers unSelectAll on every
        // recorded group.
        DocsNativeSearchContentFilterRepository.resetSearchContentFilterData().map {
            mRecordTitleGroupList.forEach { titleGroupNodeData ->
                titleGroupNodeData.group?.let { nodeGroup ->
                    val selectNode =
                        ToggleNodeSelectorFactory.create(ToggleNodeSelectorFactory.DefaultToggleSelector::class.java)
                    // The callback writes one success log line for each group that is reset.
                    selectNode.unSelectAll(nodeGroup) {
                        WLog.log(TAG, "resetSearchContentFilerInfo success")
                    }
                }
            }
        }.subscribe({
            // Sent after the map step, so subscribers see the recorded groups already unselected.
            docsNativeSearchContentFilterResetDataInner.onNext(true)
        }, { throwable ->
            WLog.log(TAG, "resetSearchContentFilerInfo fail:${throwable.message}")
        }).also { disposables.add(it) }
    }
// </editor-fold>

    fun fetchSearchContentFilterInfo(conditionFilterDataList: List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>, showTitleType: Boolean) {
        // The chain has three steps: build the groups, store them, then flatten them before
        // emitting.
        DocsNativeSearchContentFilterRepository.fetchSearchContentFilterData(
            conditionFilterDataList,
            showTitleType
        ).map { serverStructureList ->
            val titleGroupList = ArrayList<TitleAndNodeGroup>(serverStructureList.size)
            serverStructureList.forEach {
                val titleNodeName = it.name
                val titleNodeDesc = it.nameAlias
                // The title keeps the server name and uses nameAlias as its desc.
                val titleNode = TitleNode(titleNodeName, titleNodeDesc)
                val nodeDataList = it.dataList
                val convertNodeList = mutableListOf<Node>()
                // Special items become SpecialNode, with docType as desc and an icon. Plain items
                // become Node. Any other type is logged and dropped. Each id is the bean's
                // hashCode as a decimal string, not a value sent by the server.
                nodeDataList.forEach { dataBean ->
                    val node = when (dataBean) {
                        is DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterSpecialItemBean -> {
                            // 特殊SpecialNode
                            SpecialNode(
                                id = dataBean.hashCode().toString(),
                                name = dataBean.name,
                                conflictId = dataBean.conflictId,
                                isSelected = dataBean.selected,
                                desc = dataBean.docType,
                                icon = dataBean.icon
                                )
                        }
                        is DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean -> {
                            // 非特殊SpecialNode
                            Node(
                                id = dataBean.hashCode().toString(),
                                name = dataBean.title,
                                desc = dataBean.desc,
                                conflictId = dataBean.conflictId,
                                isSelected = dataBean.selected
                            )
                        }
                        else -> {
                            WLog.log(TAG, "invalid data type");
                            null
                        }
                    }
                    node?.let {
                        convertNodeList.add(it)
                    }
                }
                // 取第一个子节点的id作为父id，没有子节点时为"-1"
                var mutableNodeId = convertNodeList.firstOrNull()?.id?.let { nodeId ->
                    nodeId
                } ?: "-1"
                // The group id is the title name. The default id is the first converted child's
                // id, or "-1" when every item was dropped or the list was empty.
                val mutableNodeGroup = MutexGroupNode(
                    id = titleNodeName,
                    children = convertNodeList,
                    defaultNodeId = mutableNodeId
                )

                // Each server structure adds exactly one entry, so titleGroupList matches the
                // server order.
                titleGroupList.add(TitleAndNodeGroup(title = titleNode, group = mutableNodeGroup))
            }
            // 更新基础数据
            updateTitleGroupList(titleGroupList)
            // The groups are stored before this return, inside the stream, so the record list
            // changes on whichever thread the repository emits.
            titleGroupList
        }.map { titleGroupList ->
            // 将多层结构转换成单层平级列表
            generateNodeDataList(titleGroupList)
        }.subscribe({ nodeList ->
            docsNativeSearchContentFilterDataInner.onNext(nodeList)
        }, { throwable ->
            WLog.log(TAG, "fetchSearchContentFilterInfo fail:${throwable.message}")
        }).also { disposables.add(it) }
    }

    /**
     * Flattens the groups group by group: the cloned title first, then the children of the cloned
     * group. Example: titles with 2 and 3 children give 7 nodes in the order T1, a, b, T2, c, d,
     * e. A null title or group is simply omitted.
     */
    fun generateNodeDataList(titleGroupList: List<TitleAndNodeGroup>): List<Node> {
        val nodeList = arrayListOf<Node>()
        titleGroupList.forEach { titleNodeGroup ->
            val title = titleNodeGroup.title
            val group = titleNodeGroup.group
            title?.let { nodeList.add(it.clone()) }
            group?.let { nodeList.addAll(it.clone().children) }
        }
        return nodeList
    }

    /**
     * Disposing the stored subscriptions stops repository streams from calling back into this
     * cleared instance; clear() also leaves the container reusable.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * The ViewModel's streams end when it is cleared, not with this lifeOwner's lifecycle: the
     * ViewModel outlives a screen re-created on a configuration change.
     */
    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Returns this view model whatever modelClass is requested, and the unchecked cast only
         * fails when the result is used as another type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DocsNativeSearchContentFilterViewModel(mApplication, lifeOwner) as T
    }
}
