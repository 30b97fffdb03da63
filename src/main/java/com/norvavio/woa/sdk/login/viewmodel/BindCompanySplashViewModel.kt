/*
 * Turns two repository calls into streams for a company-binding splash screen: whether the user
 * may create a company, and the session returned by a login that creates one.
 * queryCanCreateCompany turns the server reply into a (can create, limit message) pair and pushes
 * it into a replaying subject. updateQueryCreateCompany re-emits that stored pair, or queries
 * again when the pair is false with an empty message. appLoginUseCreateCompany pushes a login bean
 * only for successful replies. Both requests are bound to the owner's ON_DESTROY event.
 */
package com.norvavio.woa.sdk.login.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.internal.model.BindCompanyLoginBean
import com.norvavio.woa.sdk.login.internal.model.BindCompanySplashRepository
import com.norvavio.woa.sdk.login.internal.model.request.BindCompanySplashNewLoginReq
import com.norvavio.woa.sdk.login.internal.model.response.BindCompanySplashServerRsp
import com.norvavio.woa.sdk.login.utils.RxLifecycleConvert
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class BindCompanySplashViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "BindCompanySplashViewModel"
    }

    /**
     * Behavior subject so the latest pair is stored: updateQueryCreateCompany reads it through
     * value, and new subscribers receive it at once.
     */
    private val queryCheckCreateCompanyInner = BehaviorSubject.create<Pair<Boolean, String>>()

    @get:SchedulerSupport("mainThread")
    val queryCheckCreateCompany: Flowable<Pair<Boolean, String>> =
        queryCheckCreateCompanyInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Publish subject, so a login result reaches only current subscribers and is not replayed to
     * later ones.
     */
    private val appLoginWithCompanyInner = PublishSubject.create<BindCompanyLoginBean>()

    @get:SchedulerSupport("mainThread")
    val appLoginWithCompany: Flowable<BindCompanyLoginBean> =
        appLoginWithCompanyInner.toFlowable(BackpressureStrategy.LATEST)

    fun queryCanCreateCompany() {
        RxLifecycleConvert.bindLifecycle(
            BindCompanySplashRepository.queryCanCreateCompany(),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        )
            .map { rsp: BindCompanySplashServerRsp ->
                val isLimit = rsp.currentCompanyCount >= rsp.companyCountLimit
                // For example, with 5 current companies and a limit of 5, isLimit is true and the
                // message is the resource text with 5 filled in. With 3 of 5 it is empty.
                val limitMsg = if (isLimit) {
                    String.format(
                        WResourcesUtil.getString(R.string.sdklogin_bind_company_new_company_count_limit),
                        rsp.companyCountLimit
                    )
                } else {
                    ""
                }
                // Reaching the limit blocks creation even if the server's flag allows it.
                val canCreate = rsp.canCreateCompany && !isLimit
                canCreate to limitMsg
            }
            .subscribe({
                queryCheckCreateCompanyInner.onNext(it)
            }, {
                // A failed query stores false with an empty message. updateQueryCreateCompany
                // takes this as the signal to query again.
                queryCheckCreateCompanyInner.onNext(false to "")
                WLog.log(TAG, "queryCanCreateCompany fail:${it.message}")
            })
    }

    fun appLoginUseCreateCompany(ssid: String, wpsUserId: Long) {
        val req = BindCompanySplashNewLoginReq(ssid, wpsUserId)
        RxLifecycleConvert.bindLifecycle(
            BindCompanySplashRepository.appLoginUseCreateCompany(req),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        )
            .subscribe({ rsp ->
                if (rsp.ok()) {
                    // Either field may be null if the reply carries no session.
                    val data = BindCompanyLoginBean(
                        rsp.session?.wpsSid,
                        rsp.session?.wpsSids
                    )
                    // Replies where ok() is false emit nothing and are not logged.
                    appLoginWithCompanyInner.onNext(data)
                }
            }, {
                WLog.log(TAG, "appLoginUseCreateCompany fail:${it.message}")
            })
    }

    /**
     * 重新发送当前查询结果；上次查询失败（无结果信息）时重新查询
     */
    fun updateQueryCreateCompany() {
        val data = queryCheckCreateCompanyInner.value
        if (data == null) {
            WLog.log(TAG, "queryCanCreateCompany data not arrive")
            return
        }
        // Re-query only when the pair is false with an empty message. That covers a failed request
        // and also a server that refuses creation without a limit being hit. Every other pair is
        // simply re-emitted.
        if (data.first) {
            queryCheckCreateCompanyInner.onNext(data)
        } else {
            if (data.second.isEmpty()) {
                queryCanCreateCompany()
            } else {
                queryCheckCreateCompanyInner.onNext(data)
            }
        }
    }

    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model, passing the lifecycle owner it
            // was given.
            return BindCompanySplashViewModel(mApplication, lifeOwner) as T
        }
    }
}
