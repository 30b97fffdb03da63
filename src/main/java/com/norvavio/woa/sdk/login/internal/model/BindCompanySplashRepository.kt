/*
 * Wraps two RequestApiService calls obtained from WWebServiceManager. Each is returned as a
 * Flowable that subscribes on the RxJava io scheduler and delivers results on the Android main
 * thread. No state is kept between calls. Nothing runs until a caller subscribes, and errors reach
 * the subscriber's error path.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.norvavio.woa.sdk.login.internal.api.RequestApiService
import com.norvavio.woa.sdk.login.internal.model.request.BindCompanySplashNewLoginReq
import com.norvavio.woa.sdk.login.internal.model.response.BindCompanySplashNewLoginRsp
import com.norvavio.woa.sdk.login.internal.model.response.BindCompanySplashServerRsp
import com.norvavio.woa.sdk.net.WWebServiceManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object BindCompanySplashRepository {

    fun queryCanCreateCompany(): Flowable<BindCompanySplashServerRsp> {
        // Network work runs on io, so subscribing from the main thread does not block it.
        return WWebServiceManager
            .getService(RequestApiService::class.java)
            .queryCanCreateCompany()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun appLoginUseCreateCompany(newLoginReq: BindCompanySplashNewLoginReq): Flowable<BindCompanySplashNewLoginRsp> {
        // The request object goes to the service unchanged, with the same io-then-main-thread
        // pairing.
        return WWebServiceManager
            .getService(RequestApiService::class.java)
            .appLoginUseCreateCompany(newLoginReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
