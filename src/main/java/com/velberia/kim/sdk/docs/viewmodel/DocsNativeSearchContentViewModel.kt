/*
 * Holds the state of a document search screen in RxJava subjects and exposes each one as a
 * Flowable that keeps only the latest value under backpressure. Filter conditions from
 * updateFilterConditionList are combined with a caller's search-word stream in
 * combineSearchContentCondition. The result is wrapped with the current parent, group and drive
 * ids and republished as a debounced content condition. combinePrivilege pairs that condition with
 * the full-text privilege loaded by queryPrivilege, and onCleared disposes every subscription this
 * class makes.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.velberia.kim.sdk.docs.repository.DocsNativeSearchContentRepository
import com.norvavio.woa.lib.wlog.WLog

import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class DocsNativeSearchContentViewModel(application: Application, mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application){

    private val disposables = CompositeDisposable()

    companion object {
        const val TAG = "DocsNativeSearchContentViewModel"
        const val TEXT_POSITION = 1
        const val RESET_ACTION = 1000098
    }

    var parentId : Long
    var groupId : Long
    var driveId : String
    var chooseFolderName : String


    /**
     * A PublishSubject keeps no value, so only subscribers already attached when
     * notifySearchWordCanBeHistory runs see the signal.
     */
    private val docsNativeHistoryCanBeCacheDataInner = PublishSubject.create<Boolean>()
    @get:SchedulerSupport("mainThread")
    val docsNativeHistoryCanBeCacheCacheData: Flowable<Boolean> = docsNativeHistoryCanBeCacheDataInner.
        toFlowable(BackpressureStrategy.LATEST)


    /**
     * The default pair of zero and an empty list lets combineSearchContentCondition emit on the
     * first search word, even before updateFilterConditionList is called.
     */
    private val docsNativeSearchContentFilterConditionDataInner = BehaviorSubject.createDefault(0 to emptyList<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>())
    @get:SchedulerSupport("mainThread")
    val docsNativeSearchContentFilterCondition: Flowable<Pair<Int, List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>>> =
        docsNativeSearchContentFilterConditionDataInner.toFlowable(BackpressureStrategy.LATEST)


    /**
     * No default value, so nothing reaches subscribers until updateSearchContentConditionData
     * runs. The 200 ms debounce keeps only the last of a burst: updates at 0 and 150 ms yield just
     * the second one, at 350 ms.
     */
    private val docsNativeSearchContentConditionDataInner = BehaviorSubject.create<DocsNativeSearchTagBean.DocsNativeSearchContentBeanWrapper>()
    @get:SchedulerSupport("mainThread")
    val docsNativeSearchContentCondition: Flowable<DocsNativeSearchTagBean.DocsNativeSearchContentBeanWrapper> =
        docsNativeSearchContentConditionDataInner.toFlowable(BackpressureStrategy.LATEST).debounce(200, TimeUnit.MILLISECONDS)

    private val docsNativeSearchContentPageChangeInner = PublishSubject.create<Int>()
    @get:SchedulerSupport("mainThread")
    val docsNativeSearchContentPageChange: Flowable<Int> =
        docsNativeSearchContentPageChangeInner.toFlowable(BackpressureStrategy.LATEST)


    /**
     * Ignores modelClass and always returns a new instance of this view model, cast to T.
     */
    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeSearchContentViewModel(mApplication, lifeOwner) as T
        }
    }

    /**
     * The ids stay at -1 and the strings stay empty until updateFilterConditionList sets them.
     */
    init {
        parentId = -1L
        groupId = -1L
        driveId = ""
        chooseFolderName = ""
    }

    fun updateFilterConditionList(
        parentId: Long,
        groupId: Long,
        driveId : String,
        chooseFolderName: String,
        hasSelectCount: Int,
        conditionDataList: List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>?
    ) {
        // The ids are stored even when conditionDataList is null. The combiner in
        // combineSearchContentCondition reads them only when either source emits, so new ids show
        // up with the next word or filter emission.
        this.groupId = groupId
        this.parentId = parentId
        this.driveId = driveId
        this.chooseFolderName = chooseFolderName
        if (conditionDataList != null) {
            // Copying means later changes to the caller's list do not alter the value held by the
            // BehaviorSubject.
            val newList = mutableListOf<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>()
            newList.addAll(conditionDataList)
            docsNativeSearchContentFilterConditionDataInner.onNext(hasSelectCount to newList)
        }
    }

    private val docsNativeSearchContentTextPrivilegeDataInner = BehaviorSubject.create<Boolean>()
    @get:SchedulerSupport("mainThread")
    val docsNativeSearchContentTextPrivilege: Flowable<Boolean> =
        docsNativeSearchContentTextPrivilegeDataInner.toFlowable(BackpressureStrategy.LATEST)

    // 下面可以封装
    fun combinePrivilege() : Flowable<Pair<Boolean, DocsNativeSearchTagBean.DocsNativeSearchContentBeanWrapper>> {
        // Emits only after both the debounced condition and the privilege have produced a value,
        // then on every later change to either. The privilege is the first element of the pair.
        return Flowable.combineLatest(docsNativeSearchContentCondition, docsNativeSearchContentTextPrivilege) { condition, right ->
            right to condition
        }
    }

    fun notifySearchWordCanBeHistory() {
        docsNativeHistoryCanBeCacheDataInner.onNext(true)
    }

    fun notifyPageChanged(position: Int) {
        docsNativeSearchContentPageChangeInner.onNext(position)
    }

    fun updateSearchContentConditionData(tabIndex: Int, filterDataChanged : Boolean, hiddenChange : Boolean, searchContentFilterBean : DocsNativeSearchTagBean.DocsNativeSearchContentFilterBeanWrapper) {
        docsNativeSearchContentConditionDataInner.onNext(DocsNativeSearchTagBean.DocsNativeSearchContentBeanWrapper(tabIndex, filterDataChanged, hiddenChange, searchContentFilterBean))
    }

    fun queryPrivilege() {
        // The same key names the node in the request and picks the flag out of the returned map.
        val searchNode = "full_text_search"
        val queryPrivileges = DocsNativeSearchContentRepository.queryPrivilege(searchNode)
        // The subscription is disposed when this view model is cleared, not with the screen that
        // made it, since the view model outlives a screen re-created on a configuration change.
        queryPrivileges.subscribe({
            val fullTextPrivilege = it[searchNode] as Boolean?
            docsNativeSearchContentTextPrivilegeDataInner.onNext(fullTextPrivilege!!)
        }, {
            // A failed request publishes false, so combinePrivilege still gets a privilege value
            // and can emit.
            WLog.log(TAG, "queryPrivilege fail:${it.message}")
            docsNativeSearchContentTextPrivilegeDataInner.onNext(false)
        }).also { disposables.add(it) }
    }

    /**
     * Every emission is published as tab 0, with filterDataChanged set to true and hiddenChange
     * set to false. Each call adds one more subscription to disposables, so calling it twice
     * pushes every change twice.
     */
    fun combineSearchContentCondition(searchWordCondition: Flowable<String>) {
        val flowable = Flowable.combineLatest(searchWordCondition,
                docsNativeSearchContentFilterCondition) { searchWord, filter ->
                DocsNativeSearchTagBean.DocsNativeSearchContentFilterBeanWrapper(searchWord, filter.first, parentId, groupId, driveId, filter.second)
            }
        flowable.subscribe({
            updateSearchContentConditionData(0, true, false, it)
        }, {
            WLog.log(TAG, "combineSearchContentCondition fail:${it.message}")
        }).also { disposables.add(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes all collected subscriptions, including those from queryPrivilege and
        // combineSearchContentCondition, and leaves the container usable.
        disposables.clear()
    }
}
