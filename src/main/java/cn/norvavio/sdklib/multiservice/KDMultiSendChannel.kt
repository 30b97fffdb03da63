/*
 * Sends queries about local file state and prefetch channels to every connected process and folds
 * the replies into a yes/no answer. Each method follows the same path. It returns early, or falls
 * back, when multi-process support is off. Otherwise it wraps a named event and its JSON payload
 * in a KDMultiRequestEvent and passes it to the shared client's serviceInvalidation. It then
 * parses each string reply and logs the event with the elapsed milliseconds. One positive reply
 * gives true. A missing connection, no replies or only negative replies give false. Nothing is
 * kept between calls.
 */
package cn.norvavio.sdklib.multiservice

import cn.norvavio.sdklib.basicability.storage.KDProcessLock
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.multiservice.event.KDLocalFileRequestEvent
import cn.norvavio.sdklib.multiservice.event.KDLocalFileResultEvent
import cn.norvavio.sdklib.multiservice.event.KDMultiRequestEvent
import cn.norvavio.sdklib.multiservice.event.KDPrefetchCheckChannelRequestEvent
import cn.norvavio.sdklib.multiservice.event.KDPrefetchCheckChannelResultEvent
import cn.norvavio.sdklib.multiservice.event.KDPrefetchSendChannelDataRequestEvent

class KDMultiSendChannel {
    fun checkLocalState(localKey: String): Boolean {
        // The multi-process path asks the other processes, while the else branch only inspects
        // this key's process lock.
        val result = if (KDMultiClient.getInstance().isSupportMultiProcess) {
            val client = KDMultiClient.getInstance()
            val event = KDMultiRequestEvent(
                "local_file",
                KDGsonUtils.toJson(KDLocalFileRequestEvent(localKey))
            )
            val startTime = System.currentTimeMillis()
            // Each connected process answers with its own serialized result
            val mResultList = client.serviceInvalidation?.sendEvent(event.toJson())
                ?.map { KDGsonUtils.fromJson(it, KDLocalFileResultEvent::class.java) }
            logD(
                "kd_multi_service",
                "MultiClient : sendEvent result =  ${event.event} $mResultList use time :  ${System.currentTimeMillis() - startTime}"
            )
            (mResultList ?: emptyList()).find { it.isLocal == true } != null
        } else {
            // Without multi-process support, the key counts as local only while its KDProcessLock
            // reports the lock state.
            KDProcessLock.accessLock(localKey).getCurrentLockState() == KDProcessLock.KDFileLockState.lock
        }
        return result
    }

    fun checkPrefetchChannel(requestId: String): Boolean {
        if (!KDMultiClient.getInstance().isSupportMultiProcess) {
            return false
        }
        val client = KDMultiClient.getInstance()
        val event = KDMultiRequestEvent(
            "check_preload_channel",
            KDGsonUtils.toJson(KDPrefetchCheckChannelRequestEvent(requestId))
        )
        val startTime = System.currentTimeMillis()
        val resultList = client.serviceInvalidation?.sendEvent(event.toJson())
            ?.map { KDGsonUtils.fromJson(it, KDPrefetchCheckChannelResultEvent::class.java) }
        logD(
            "kd_multi_service",
            "MultiClient : sendEvent result =  ${event.event} $resultList use time :  ${System.currentTimeMillis() - startTime}"
        )
        // Any one reply with isUser true is enough: replies [false, true, false] give true, and no
        // replies give false.
        return (resultList ?: emptyList()).find { it.isUser == true } != null
    }

    fun sendPrefetchChannel(requestId: String, cacheId: String): Boolean {
        if (!KDMultiClient.getInstance().isSupportMultiProcess) {
            return false
        }
        val client = KDMultiClient.getInstance()
        val event = KDMultiRequestEvent(
            "send_preload_channel",
            KDGsonUtils.toJson(KDPrefetchSendChannelDataRequestEvent(requestId, cacheId))
        )
        val startTime = System.currentTimeMillis()
        // Replies are decoded as the same result type that checkPrefetchChannel uses, so the
        // answer again hinges on isUser.
        val resultList = client.serviceInvalidation?.sendEvent(event.toJson())
            ?.map { KDGsonUtils.fromJson(it, KDPrefetchCheckChannelResultEvent::class.java) }
        logD(
            "kd_multi_service",
            "MultiClient : sendEvent result =  ${event.event} $resultList use time :  ${System.currentTimeMillis() - startTime}"
        )
        return (resultList ?: emptyList()).find { it.isUser == true } != null
    }

    fun requestPrefetchDataSend(requestId: String) {
        if (!KDMultiClient.getInstance().isSupportMultiProcess) {
            return
        }
        val client = KDMultiClient.getInstance()
        val event = KDMultiRequestEvent(
            "request_preload_data_send",
            KDGsonUtils.toJson(KDPrefetchCheckChannelRequestEvent(requestId))
        )
        val startTime = System.currentTimeMillis()
        val resultList = client.serviceInvalidation?.sendEvent(event.toJson())
            ?.map { KDGsonUtils.fromJson(it, Boolean::class.javaObjectType) }
        logD(
            "kd_multi_service",
            "MultiClient : sendEvent result =  ${event.event} $resultList use time :  ${System.currentTimeMillis() - startTime}"
        )
    }
}
