/*
 * Converts between internal user ids and third-party union ids through ThirdUidConvertService, and
 * exposes user info, login device listing and device kicking on top of KIM's control and
 * KIMUserInfoManager. Both conversion methods check their input on the caller's thread. They then
 * run the request on the network executor and switch back to the main thread to deliver results,
 * so a caller gets either an immediate failure or a later main-thread callback. The device methods
 * pass results straight through from KIM's control callbacks. One shared instance is created
 * lazily in the companion object.
 */
package com.velberia.kim.kit.info

import androidx.lifecycle.LiveData
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMLoginDevice
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.api.ThirdUidConvertService
import com.velberia.kim.kit.api.model.ThirdUidMapperBean
import com.velberia.kim.kit.common.callback.KIMResultCallback0
import com.velberia.kim.kit.common.callback.KIMResultCallback1
import com.velberia.kim.kit.common.err.KIMError
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class KUserModule {

    /**
     * Resolves the given user ids to third-party union ids on a network thread,
     * delivering the result on the main thread.
     */
    fun getUsers(userIds: Array<String>, callback: KIMResultCallback1<Array<KIMUser>?>) {
        // Rejections here call the callback synchronously on the calling thread, before any thread
        // switch.
        if (userIds.isEmpty()) {
            callback.onFailed(KIMError(DEFAULT_ERROR, USER_LIST_NULL))
            return
        }
        // The limit is inclusive: 100 ids pass, while 101 fail with OVER_LIMIT_NUM.
        if (userIds.size > MAX_REQUIRE_SIZE) {
            callback.onFailed(KIMError(DEFAULT_ERROR, OVER_LIMIT_NUM))
            return
        }
        ThreadManager.getInstance().networkIO().execute {
            // The service takes one comma-joined string, so ["12", "34"] is sent as "12,34".
            val userIdsString = userIds.joinToString(separator = ",")
            WWebServiceManager.getService(ThirdUidConvertService::class.java).convertWoaUidTo3rdUid(userIdsString).subscribe(object : WResult.Callback<ThirdUidMapperBean> {
                override fun onFailure(error: WCommonError) {
                    // This failure is re-posted to the main thread, as onSuccess is.
                    ThreadManager.getInstance().mainThread().execute {
                        // The server's error detail is dropped, so callers only get the fixed
                        // SERVER_ERROR cause.
                        callback.onFailed(KIMError(DEFAULT_ERROR, SERVER_ERROR))
                    }
                }

                override fun onSuccess(result: ThirdUidMapperBean) {
                    // The list is built on the thread that runs this callback, and only the
                    // finished array is handed to the main thread.
                    val userList: MutableList<KIMUser> = ArrayList<KIMUser>()
                    for (item in result.users) {
                        val user = KIMUser()
                        user.userId = item.userId.toString()
                        user.thirdUnionId = item.thirdUnionId
                        user.name = item.name
                        userList.add(user)
                    }
                    ThreadManager.getInstance().mainThread().execute {
                        userList.toTypedArray<KIMUser>().let { callback.onSuccess(it) }
                    }
                }
            })
        }
    }

    /**
     * Reverse of getUsers: maps third-party union ids back to internal users, with the same empty
     * and size checks, threading and result mapping.
     */
    fun getUsersByThirdIds(thirdUninIds: Array<String>, callback: KIMResultCallback1<Array<KIMUser>?>) {
        if (thirdUninIds.isEmpty()) {
            callback.onFailed(KIMError(DEFAULT_ERROR, USER_LIST_NULL))
            return
        }
        if (thirdUninIds.size > MAX_REQUIRE_SIZE) {
            callback.onFailed(KIMError(DEFAULT_ERROR, OVER_LIMIT_NUM))
            return
        }
        ThreadManager.getInstance().networkIO().execute {
            val userIdsString = thirdUninIds.joinToString(separator = ",")
            WWebServiceManager.getService(ThirdUidConvertService::class.java).convert3rdUidToWoaUid(userIdsString).subscribe(object : WResult.Callback<ThirdUidMapperBean> {
                override fun onFailure(error: WCommonError) {
                    ThreadManager.getInstance().mainThread().execute {
                        callback.onFailed(KIMError(DEFAULT_ERROR, SERVER_ERROR))
                    }
                }

                override fun onSuccess(result: ThirdUidMapperBean) {
                    val userList: MutableList<KIMUser> = ArrayList<KIMUser>()
                    for (item in result.users) {
                        val user = KIMUser()
                        user.userId = item.userId.toString()
                        user.thirdUnionId = item.thirdUnionId
                        user.name = item.name
                        userList.add(user)
                    }
                    ThreadManager.getInstance().mainThread().execute {
                        userList.toTypedArray<KIMUser>().let { callback.onSuccess(it) }
                    }
                }
            })
        }
    }

    fun getUserInfo(userId: String): LiveData<KIMUserInfo> {
        return KIMUserInfoManager.instance.getUserInfo(userId)
    }

    /**
     * A null response and a null or empty device list are both reported as SERVER_ERROR, so
     * success always carries at least one device.
     */
    fun getLoginDevices(callback: KIMResultCallback1<Array<KIMLoginDevice>?>) {
        KIM.getControl().getLoginDeviceList { result ->
            if (result == null) {
                callback.onFailed(KIMError(DEFAULT_ERROR, SERVER_ERROR))
            } else if(result.devices.isNullOrEmpty()) {
                callback.onFailed(KIMError(DEFAULT_ERROR, SERVER_ERROR))
            } else {
                callback.onSuccess(result.devices?.toTypedArray())
            }
        }
    }

    fun kickLoginDevice(deviceId: String, callback: KIMResultCallback0) {
        KIM.getControl().kickLoginDevice(deviceId) { result ->
            if(result?.result == "ok") {
                callback.onSuccess()
            } else {
                // The server's msg becomes the error text, falling back to an empty message when
                // the response or its msg is null.
                callback.onFailed(KIMError(DEFAULT_ERROR, result?.msg ?: ""))
            }
        }
    }

    companion object Instance {
        /**
         * Every failure this class reports uses DEFAULT_ERROR as its code; the string constants
         * below tell the causes apart.
         */
        const val DEFAULT_ERROR = -999
        const val DEFAULT_NORMAL = 0
        const val SERVER_ERROR = "serverError"
        const val MAX_REQUIRE_SIZE = 100
        const val OVER_LIMIT_NUM = "overLimitNum"
        const val USER_LIST_NULL = "userListNull"

        @JvmStatic
        fun getInstance() = instance

        /**
         * Built once on first access under a lock, so concurrent first callers share the same
         * instance.
         */
        @get:JvmName("instance")
        val instance: KUserModule by lazy (LazyThreadSafetyMode.SYNCHRONIZED){ KUserModule() }
    }
}
