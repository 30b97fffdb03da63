/*
 * Singleton that runs the login-device list and kick requests on the network IO executor, waits
 * there for the web service result, then posts it to the main-thread handler for the optional
 * callback. The callback may receive null, since both results are nullable.
 */
package com.velberia.kim.kit.api

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

class KLoginDeviceService private constructor() {

    companion object {
        @JvmField
        val INSTANCE = KLoginDeviceService()

        val TAG = KLoginDeviceService::class.simpleName
    }

    /**
     * 获取登录设备列表，回调在主线程执行
     */
    fun getLoginDeviceList(callback: ((LoginDeviceResult?) -> Unit)? = null) {
        // blockingGetOrNull blocks, so the request must stay off the main thread.
        ThreadManager.getInstance().networkIO().execute {
            val result = fetchLoginDeviceList()
            // The request still runs when no callback is given; only the delivery is skipped.
            ThreadManager.getInstance().mainThreadHandler().post {
                callback?.let { it.invoke(result) }
            }
        }

    }

    /**
     * The deviceId is passed unchanged to tickLoginDevice, and the result is delivered the same
     * way as the list.
     */
    fun kickLoginDevice(deviceId: String, callback: ((KickLoginDeviceResult?) -> Unit)? = null) {
        ThreadManager.getInstance().networkIO().execute {
            val result = deleteLoginDevice(deviceId)
            ThreadManager.getInstance().mainThreadHandler().post {
                callback?.let { it.invoke(result) }
            }
        }
    }

    private fun fetchLoginDeviceList(): LoginDeviceResult? {
        // The service is looked up on every call rather than held in a field.
        val loginDeviceService =
            WWebServiceManager.getService<LoginDeviceService>(LoginDeviceService::class.java)
        return WResultUtil.blockingGetOrNull(loginDeviceService.getLoginDeviceList())
    }

    private fun deleteLoginDevice(deviceId: String): KickLoginDeviceResult? {
        val loginDeviceService =
            WWebServiceManager.getService<LoginDeviceService>(LoginDeviceService::class.java)
        return WResultUtil.blockingGetOrNull(loginDeviceService.tickLoginDevice(deviceId))
    }
}
