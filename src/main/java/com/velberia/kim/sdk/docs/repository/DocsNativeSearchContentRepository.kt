/*
 * Asks the web service for privilege flags named by privilegeIds and returns a map from id to
 * boolean, requested on io and delivered on the Android main thread.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.norvavio.woa.sdk.net.WWebServiceManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object DocsNativeSearchContentRepository {

    fun queryPrivilege(privilegeIds: String): Flowable<Map<String, Boolean>> {
        return WWebServiceManager.getService(WoaAppWebService::class.java).queryPrivilege(privilegeIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
