/*
 * Supplies the link expiry choices for a shared file and applies a new one. Two PublishSubjects
 * feed the UI as Flowables with LATEST backpressure: one carries the option list (permanent, 30
 * days, 7 days), and the other carries the single selected period with its display text. The
 * server fetch first emits a fallback period and then the server's value. The local fetch emits a
 * period plus the option list, and a successful update rebuilds both from the chosen period.
 * Neither subject replays, so observers must subscribe before these calls to see their emissions.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeShareLinkPeriodBean
import com.velberia.kim.sdk.docs.model.error.UpdateFilePeriodErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareUpdatePermissionReq
import com.velberia.kim.sdk.docs.repository.DocsNativePermissionRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeShareRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.SharePermissionUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeShareExpirePeriodViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) :
    BaseAndroidViewModel(application) {
    companion object {
        const val TAG = "DocsNativeShareExpirePeriodViewModel"
    }

    /**
     * Receives a list only from fetchLinksExpirePeriodsByLocal, which updateLinksExpirePeriod also
     * calls after a successful update.
     */
    private val linksExpirePeriodListInner = PublishSubject.create<List<DocsNativeShareLinkPeriodBean>>()

    val mLinksExpirePeriodListInner: Flowable<List<DocsNativeShareLinkPeriodBean>> =
        linksExpirePeriodListInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread") get

    private val linksExpirePeriodInner = PublishSubject.create<DocsNativeShareLinkPeriodBean>()

    val mLinksExpirePeriodInner: Flowable<DocsNativeShareLinkPeriodBean> =
        linksExpirePeriodInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread") get

    /**
     * 获取有效期
     *
     */
    fun fetchLinksExpirePeriodByServer(fileId: Long, groupId: Long, defaultPeriod: Long? = 0) {
        // Emitted synchronously before the request so the UI has a value at once. With the default
        // argument this is 0, the value the option list uses for permanent, and a null argument
        // emits nothing.
        updatePeriodInner(defaultPeriod)
        // Only expirePeriod of the result is used. A failure is only logged, which leaves the
        // fallback period as the last emitted value.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareRepository.fetchPermission(fileId, groupId, "", true),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                updatePeriodInner(data.expirePeriod)
            }, { error ->
                WLog.log(TAG, "fetchLinksExpirePeriodByServer fail:${error.message}")
            })
    }

    /**
     * 获取本地有效期
     *
     */
    fun fetchLinksExpirePeriodsByLocal(period: Long) {
        updatePeriodInner(period)
        val newList = defaultLinkPeriodBeans(period)
        linksExpirePeriodListInner.onNext(newList)
        WLog.log(TAG, "fetchLinksExpirePeriodsByLocal success")
    }

    /**
     * 默认的链接有效期选项：永久、30天、7天
     *
     */
    private fun defaultLinkPeriodBeans(period: Long): MutableList<DocsNativeShareLinkPeriodBean> {
        // Periods are in seconds, with one day being 24*60*60 = 86400, so 30 days is 2592000 and 7
        // days is 604800. Each option's third argument marks it selected only on an exact match.
        // Period 604800 selects only the 7-day option, and a value matching none leaves all three
        // unselected.
        val newList = mutableListOf<DocsNativeShareLinkPeriodBean>()
        val permanent =
            DocsNativeShareLinkPeriodBean(
                WAppRuntime.getApplication().getString(R.string.docs_native_link_effective_time_permanent),
                0,
                period == 0L
            )
        newList.add(permanent)
        val thirtyDay =
            DocsNativeShareLinkPeriodBean(
                WAppRuntime.getApplication().getString(R.string.docs_native_link_effective_time_30_day),
                24 * 60 * 60 * 30L,
                period == 60 * 60 * 24 * 30L
            )
        newList.add(thirtyDay)
        val weekly =
            DocsNativeShareLinkPeriodBean(
                WAppRuntime.getApplication().getString(R.string.docs_native_link_effective_time_7_day),
                7 * 24 * 60 * 60L,
                period == 7 * 24 * 60 * 60L
            )
        newList.add(weekly)
        return newList
    }

    fun updateLinksExpirePeriod(
        driveId: String,
        sid: String,
        fileId: Long,
        groupId: Long,
        period: Long,
    ) {
        // Results are observed on the main thread because success emits to both subjects the UI
        // consumes and failure shows a toast.
        RxLifecycleConvert.bindLifecycle(
            DocsNativePermissionRepository.updatePermissionStatus(
                DocsNativeShareUpdatePermissionReq(
                    driveId,
                    sid,
                    fileId,
                    groupId,
                    null,
                    null,
                    null,
                    period
                )
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                //更新成功
                fetchLinksExpirePeriodsByLocal(period)
                // fetchLinksExpirePeriodsByLocal has already emitted this period, so the
                // selected-period stream receives it twice on success.
                updatePeriodInner(period)
            }, { error ->
                val exception = DocsErrorHandler.handleException(
                    error,
                    UpdateFilePeriodErrorMapper::class
                )
                // On failure no subject emits, so the UI keeps its previous selection and list.
                WToastUtil.show(exception.message)
                WLog.log(TAG, "updateLinksExpirePeriod fail:${error.message}")
            })
        // Logged right after subscribing, before the request completes, so it says nothing about
        // the outcome.
        WLog.log(TAG, "updateLinksExpirePeriod")
    }

    /**
     * A null period is dropped. Otherwise the bean carries the period and the text
     * SharePermissionUtil builds for it, using the two-argument constructor rather than the
     * three-argument form of the option beans.
     */
    private fun updatePeriodInner(period: Long?) {
        if (period != null) {
            linksExpirePeriodInner.onNext(
                DocsNativeShareLinkPeriodBean(
                    SharePermissionUtil.getLinkEffectiveTimeStringTips(
                        period
                    ), period
                )
            )
        }
    }

    class Factory(
        private val mApplication: Application, private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds this view model from the stored Application and
         * LifecycleOwner, returning it through the unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DocsNativeShareExpirePeriodViewModel(
                mApplication,
                lifeOwner
            ) as T
        }
    }
}
