/*
 * Handles the result of one app add request. Success signals the caller, logs a confirm event with
 * the app name, records the app id on the fragment and tells the fragment about it. Failure
 * signals success only for one error code.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.util.ArrayMap
import com.velberia.kim.sdk.webapp.navigation.MainTabBarViewModel
import com.norvavio.stat.StatManager
import com.norvavio.woa.sdk.net.WCommonError

class AddResultCallback(
    private val callback: AddCallback,
    private val brief: AddClickListener.AppBrief,
    private val fragment: AddMainTabBarItemFragment
) :
    MainTabBarViewModel.ApiCallback<Unit> {
    override fun onResult(data: Unit) {
        callback.callback(true)
        val valueMap = ArrayMap<String, String>()
        valueMap["addmore"] = "confirm"
        valueMap["appname"] = brief.appName
        StatManager.instance().event("public_more_click", valueMap)
        // The safe call skips recording the id when the fragment's list is null, but the add
        // message is still sent.
        fragment.mAddedAppIdList?.add(brief.appId)
        fragment.sendAddMessage(brief.appId)
    }

    override fun onFailed(error: WCommonError?) {
        // This error code means the app is already added, which counts as success
        if (error != null && error.code == 400424922) {
            callback.callback(true)
        } else {
            callback.callback(false)
        }
    }
}
