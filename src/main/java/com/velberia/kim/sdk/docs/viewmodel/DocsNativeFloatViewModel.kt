/*
 * Runs a docs page's floating-window entrance: it calls DocsNativeFloatRepository and republishes
 * the results as Rx streams the UI observes. The view and lifecycle owner are held weakly, and
 * each method returns early once its reference has been collected. Most repository results are
 * subscribed with RxLifecycleConvert so that they stop at ON_DESTROY, and each success is pushed
 * into a private subject. That subject is exposed as a Flowable with LATEST backpressure, so a
 * slow consumer sees only the newest value. canShowFloatEntrance also registers cloud-doc items
 * for prefetch under one fixed id, which onCleared unregisters.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.model.DocsNativeFloatBean
import com.velberia.kim.sdk.docs.model.DocsNativeFloatItemBean
import com.velberia.kim.sdk.docs.repository.DocsNativeFloatRepository
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference

class DocsNativeFloatViewModel(
    application: Application,
    private val viewWeakReference: WeakReference<View>,
    private val lifeOwnerWeakReference: WeakReference<LifecycleOwner>,
) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeFloatViewModel"
    }

    /**
     * Holds the last hasFloatData value pushed to floatDataEntrance. It stays null until the first
     * result, so that first result always passes the change check.
     */
    var mRecordFloatEntrance: Boolean? = null
        private set
    /**
     * Lets reportMultipleShow track exposure only once, until reset() clears it.
     */
    var mReportFloatShow = false

    // 页面首次展示是否有一端多折数据
    private val floatDataEntranceInner: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * A BehaviorSubject, so a late subscriber gets the latest bean at once. It is fed on every
     * repository result, not only when the entrance flag changes.
     */
    val floatData: BehaviorSubject<DocsNativeFloatBean> = BehaviorSubject.create()

    @get:SchedulerSupport("mainThread")
    val floatDataEntrance = floatDataEntranceInner.toFlowable(BackpressureStrategy.LATEST)

    private val floatGlobalRectInner: PublishSubject<Rect> = PublishSubject.create()

    @get:SchedulerSupport("mainThread")
    val floatGlobalRect = floatGlobalRectInner.toFlowable(BackpressureStrategy.LATEST)

    private val floatDefaultRectInner: PublishSubject<Rect> = PublishSubject.create()

    @get:SchedulerSupport("mainThread")
    val floatDefaultRect = floatDefaultRectInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Unlike the other inner subjects this is a BehaviorSubject, so the last updateFloatTime
     * result replays to new subscribers.
     */
    private val updateFloatDataInner: BehaviorSubject<Boolean> = BehaviorSubject.create()

    @get:SchedulerSupport("mainThread")
    val updateFloat = updateFloatDataInner.toFlowable(BackpressureStrategy.LATEST)


    // 上报首次打开页面的一端多折悬窗曝光及数据
    fun reportMultipleShow(floatCount: Int, recentCount: Int) {
        if (!mReportFloatShow) {
            DocsStat.trackingDocsMultipleWindowClickShow(floatCount, recentCount)
            mReportFloatShow = true
        }
    }

    // 是否展示一端多折悬浮入口
    fun canShowFloatEntrance() {
        val view = viewWeakReference.get() ?: return
        val owner = lifeOwnerWeakReference.get() ?: return

        // Only starts the load; the result arrives through subscribeFloatData below, not as a
        // return value.
        DocsNativeFloatRepository.getFloatList(owner,
            LoginDataProvider.getUserId())

        // This stream is bound to the view's ON_DESTROY, while the other methods bind to the
        // owner.
        RxLifecycleConvert.bindLifecycle(DocsNativeFloatRepository.subscribeFloatData().observeOn(
            AndroidSchedulers.mainThread()), view, Lifecycle.Event.ON_DESTROY)
            .subscribe({ floatBean ->
                if (mRecordFloatEntrance == null || mRecordFloatEntrance != floatBean.hasFloatData) {
                    WLog.log(TAG, "canShowFloatEntrance recordFloatEntrance:$mRecordFloatEntrance")
                    floatDataEntranceInner.onNext(floatBean.hasFloatData)

                    mRecordFloatEntrance = floatBean.hasFloatData
                    WLog.log(TAG,
                        "canShowFloatEntrance currentFloatEntrance:${floatBean.hasFloatData}")
                }
                // Sent on every result, even when the entrance flag is unchanged, so observers
                // always get the current list.
                floatData.onNext(floatBean)
                prefetchWithSyncByKSDocsLib(floatBean.dataList)
                WLog.log(TAG, "canShowFloatEntrance success:$mRecordFloatEntrance")
            }, {
                WLog.log(TAG, "canShowFloatEntrance fail")
            })
    }

    // 删除一段多折数据
    fun deleteFloat(mid: Long, url: String, floatType: Int) {
        val owner = lifeOwnerWeakReference.get() ?: return

        RxLifecycleConvert.bindLifecycle(DocsNativeFloatRepository.deleteFloat(mid, url, floatType),
            owner,
            Lifecycle.Event.ON_DESTROY).subscribe({
            // A floatType of 0 is tracked as deletefloat, and any other value as deleterecent.
            DocsStat.trackingDocsMultipleWindowClickOperate(if (floatType == 0) "deletefloat" else "deleterecent")
            WLog.log(TAG, "deleteFloat success")
        }, {
            WLog.log(TAG, "deleteFloat fail:${it.message}")
        })

    }

    // 更新一端多折数据
    fun updateFloatTime(url: String): Flowable<Boolean> {
        // If the owner is gone, an empty Flowable completes at once and nothing is updated.
        val owner = lifeOwnerWeakReference.get() ?: return Flowable.empty()
        RxLifecycleConvert.bindLifecycle(DocsNativeFloatRepository.updateFloatTime(
            LoginDataProvider.getUserId(), url),
            owner,
            Lifecycle.Event.ON_DESTROY).subscribe({
            updateFloatDataInner.onNext(true)
            WLog.log(TAG, "updateFloatTime success")
        }, {
            WLog.log(TAG, "updateFloatTime fail:${it.message}")
            updateFloatDataInner.onNext(false)
        })
        // Returns the shared updateFloat stream. A new subscriber first receives the stored latest
        // result, which may come from an earlier call, and then this call's result.
        return updateFloat
    }

    // 记录折叠window所在的位置，便于二次展示
    fun recordGlobalFloat(rect: Rect, isDefault: Boolean) {
        val owner = lifeOwnerWeakReference.get() ?: return

        RxLifecycleConvert.bindLifecycle(DocsNativeFloatRepository.recordFloatGlobalRect(rect,
            isDefault),
            owner,
            Lifecycle.Event.ON_DESTROY).subscribe({
            WLog.log(TAG, "recordGlobalFloat success")
        }, {
            WLog.log(TAG, "recordGlobalFloat fail:${it.message}")
        })

    }

    // 重置折叠window所在的位置，便于二次展示
    fun resetGlobalFloat(rect: Rect, isDefault: Boolean) {
        // Needs no owner and is not bound to a lifecycle, so it runs even after the weak
        // references are cleared. The third argument is always passed as false.
        DocsNativeFloatRepository.resetFloatGlobalRect(rect, isDefault, false).subscribe({
            WLog.log(TAG, "resetGlobalFloat isDefault:$isDefault success")
        }, {
            WLog.log(TAG, "resetGlobalFloat fail:${it.message}")
        })
    }

    // 获取全局坐标位置，从而二次展示，仅在viewModel内部使用
    internal fun acquireGlobalFloat() {
        val owner = lifeOwnerWeakReference.get() ?: return

        RxLifecycleConvert.bindLifecycle(DocsNativeFloatRepository.acquireFloatGlobalRect(),
            owner,
            Lifecycle.Event.ON_DESTROY).subscribe({
            // Republished on floatGlobalRect so the view can restore the position it recorded
            // before.
            floatGlobalRectInner.onNext(it)
            WLog.log(TAG, "acquireGlobalFloat success")
        }, {
            WLog.log(TAG, "acquireGlobalFloat fail:${it.message}")
        })
    }

    // 获取默认位置，在首次进入的时候默认展示的位置，仅在viewModel内部使用
    internal fun acquireDefaultFloat() {
        val owner = lifeOwnerWeakReference.get() ?: return

        RxLifecycleConvert.bindLifecycle(DocsNativeFloatRepository.acquireFloatDefaultRect(),
            owner,
            Lifecycle.Event.ON_DESTROY).subscribe({
            // Feeds floatDefaultRect, the separate stream for the first-entry position.
            floatDefaultRectInner.onNext(it)
            WLog.log(TAG, "acquireGlobalFloat success")
        }, {
            WLog.log(TAG, "acquireGlobalFloat fail:${it.message}")
        })
    }

    // 预拉取数据
    private fun prefetchWithSyncByKSDocsLib(floatList: List<DocsNativeFloatItemBean>?) {
        val docsService =
            KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
        if (docsService != null && floatList != null) {
            // Filters a copy of the incoming list instead of the caller's list itself.
            val tmpList = mutableListOf<DocsNativeFloatItemBean>().apply {
                addAll(floatList)
            }

            tmpList.filter {
                it.isYunDoc
            }.map {
                // Only isYunDoc items are registered, each with its title and url, under the same
                // fixed id that prefetchWithSyncByKSDocsLib then runs.
                docsService.registerPrefetchDataByKSDocsLib(-866366598, 0L, it.title, it.url)
            }

            docsService.prefetchWithSyncByKSDocsLib(-866366598)
        }
    }

    /**
     * Unregisters the same id used when registering, so the prefetch entries do not outlive this
     * view model.
     */
    override fun onCleared() {
        super.onCleared()
        val docsService =
            KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
        if (docsService != null) {
            docsService.unregisterPrefetchDataByKSDocsLib(-866366598)
        }
    }

    /**
     * Clears the once-only guard so that the next reportMultipleShow call is tracked again.
     */
    fun reset() {
        mReportFloatShow = false
    }

    class Factory(
        private val mApplication: Application,
        private val view: View,
        private val lifeOwner: LifecycleOwner,
        ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Wraps the given view and owner in weak references. The unchecked cast returns this view
         * model whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeFloatViewModel(mApplication,
                WeakReference(view),
                WeakReference(lifeOwner)) as T
        }
    }
}
