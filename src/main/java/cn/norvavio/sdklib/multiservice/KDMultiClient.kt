/*
 * Process-wide singleton that binds to KDMultiService and keeps a proxy to it. Through that proxy,
 * code in this process can send events, and it can also receive events pushed back. Binding
 * happens only after isSupportMultiProcess is set to true. Once connected, a callback stub is
 * registered so incoming events are parsed and handled by KDMultiOperationChannel, and a
 * disconnect clears the proxy and binds again.
 */
package cn.norvavio.sdklib.multiservice

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.multiservice.event.KDMultiRequestEvent

class KDMultiClient private constructor() {

    companion object {
        /**
         * Holder is initialized on first access, so the single instance is created lazily.
         */
        @get:JvmName("instance")
        val instance: KDMultiClient
            get() = Holder.holder

        fun getInstance(): KDMultiClient = instance
    }
    var isSupportMultiProcess: Boolean = false
    var serviceInvalidation: IKDMultiServiceInvalidation? = null

    private object Holder {
        val holder = KDMultiClient()
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceInvalidation = IKDMultiServiceInvalidation.asInterface(service)
            logD("kd_multi_service", "onServiceConnected : service = $service  serviceInvalidation = $serviceInvalidation")
            // Registered only after the proxy is assigned. Each event the service pushes through
            // this stub is handed to receiveEvent in this process.
            serviceInvalidation?.registerCallback(object : IMultiInvalidationCallback.Stub() {
                override fun sendEvent(event: String): String {
                    return receiveEvent(event)
                }

            })
        }

        // Rebind so the connection is restored after the service goes away.
        override fun onServiceDisconnected(name: ComponentName?) {
            // Cleared first so that sendEvent returns an empty list until the rebind connects
            // again.
            serviceInvalidation = null
            logD("kd_multi_service", "onServiceDisconnected : name = $name ${KDClient.instance.getProcessInfo()?.getCurrentProcessName()}")
            val app: Application = KDUtils.getApp()
            registerService(app)
        }

    }

    fun registerService(application: Context) {
        if (!isSupportMultiProcess) {
            logD("kd_multi_service", "registerService is not support")
            return
        }
        application.applicationContext.bindService(
            Intent(
                application.applicationContext,
                KDMultiService::class.java
            ), connection, Context.BIND_AUTO_CREATE
        )

    }

    private fun receiveEvent(event: String): String {
        // A new channel handles each event, and an unhandled or unknown event produces an empty
        // string.
        return KDMultiOperationChannel().optEvent(KDGsonUtils.fromJson(event,KDMultiRequestEvent::class.java)) ?: ""
    }

    inline fun <reified T> sendEvent(event: KDMultiRequestEvent): List<T> {
        val currentTimeMillis = System.currentTimeMillis()
        // Each reply string is parsed separately as T. If no service is connected, the safe calls
        // yield null and an empty list is returned.
        val sendEvent = serviceInvalidation?.sendEvent(event.toJson())?.map {
            KDGsonUtils.fromJson(it, T::class.java)
        }
        logD("kd_multi_service","MultiClient : sendEvent result =  ${event.event} $sendEvent use time :  ${System.currentTimeMillis() - currentTimeMillis}")
        return sendEvent ?: emptyList()

    }
}
