/*
 * Dispatches JSON events arriving from another process to local checks and returns the result as
 * JSON. optEvent picks a handler by event name, parses event.data into that handler's request
 * type, and serializes whatever the handler returns. The handlers query KDPrefetchConfigFeature or
 * a KDProcessLock. A null request or a missing id makes a handler return null.
 */
package cn.norvavio.sdklib.multiservice

import cn.norvavio.sdklib.basicability.storage.KDProcessLock
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.prefetchconfig.KDPrefetchConfigFeature
import cn.norvavio.sdklib.multiservice.event.KDLocalFileRequestEvent
import cn.norvavio.sdklib.multiservice.event.KDLocalFileResultEvent
import cn.norvavio.sdklib.multiservice.event.KDMultiRequestEvent
import cn.norvavio.sdklib.multiservice.event.KDPrefetchCheckChannelRequestEvent
import cn.norvavio.sdklib.multiservice.event.KDPrefetchCheckChannelResultEvent
import cn.norvavio.sdklib.multiservice.event.KDPrefetchSendChannelDataRequestEvent

internal class KDMultiOperationChannel {
    /**
     * json stays null for a null event, a null event name, or a name none of the four branches
     * match. For example, local_file gives the serialized KDLocalFileResultEvent.
     */
    fun optEvent(event: KDMultiRequestEvent?): String? {
        var json: String? = null
        if (event == null || event?.event == null) {
            return json
        }

        when (event.event) {
            "check_preload_channel" -> json =
                KDGsonUtils.toJson(
                    checkPrefetchChannel(
                        KDGsonUtils.fromJson(
                            event.data,
                            KDPrefetchCheckChannelRequestEvent::class.java
                        )
                    )
                )

            "send_preload_channel" -> json =
                KDGsonUtils.toJson(
                    sendPrefetchChannelStorageData(
                        KDGsonUtils.fromJson(
                            event?.data,
                            KDPrefetchSendChannelDataRequestEvent::class.java
                        )
                    )
                )

            "request_preload_data_send" -> json =
                KDGsonUtils.toJson(
                    requestPrefetchDataSend(
                        KDGsonUtils.fromJson(
                            event?.data,
                            KDPrefetchCheckChannelRequestEvent::class.java
                        )
                    )
                )
            "local_file" -> json = KDGsonUtils.toJson(checkFileLocal(KDGsonUtils.fromJson(event?.data,KDLocalFileRequestEvent::class.java)))
        }
        return json
    }

    private fun checkFileLocal(localFileEvent: KDLocalFileRequestEvent?) :KDLocalFileResultEvent?{
        val event = localFileEvent?:return null
        val key = event.localKey?:return null
        // The result is true only when this key's lock is currently in the lock state; any other
        // state gives false.
        val kdProcessLock = KDProcessLock.accessLock(key)
        return KDLocalFileResultEvent(kdProcessLock.getCurrentLockState() == KDProcessLock.KDFileLockState.lock)
    }

    private fun checkPrefetchChannel(request: KDPrefetchCheckChannelRequestEvent?): KDPrefetchCheckChannelResultEvent? {
        val requestEvent = request ?: return null
        val requestId = requestEvent?.requestId ?: return null
        val isExitsChannel =
            KDPrefetchConfigFeature.instance.checkIsExitsChannel(requestId = requestId!!)
        return KDPrefetchCheckChannelResultEvent(isExitsChannel)
    }

    private fun sendPrefetchChannelStorageData(request: KDPrefetchSendChannelDataRequestEvent?): KDPrefetchCheckChannelResultEvent? {
        val sendChannelData = request ?: return null
        val requestId = sendChannelData?.requestId ?: return null
        // Existence is read before the storage data is sent, so the result reflects the channel
        // state at request time.
        val isExitsChannel =
            KDPrefetchConfigFeature.instance.checkIsExitsChannel(requestId = requestId!!)
        KDPrefetchConfigFeature.instance.sendStorageCacheData(
            requestId = requestId!!,
            storageId = sendChannelData.cacheKey ?: ""
        )
        return KDPrefetchCheckChannelResultEvent(isExitsChannel)
    }

    private fun requestPrefetchDataSend(request: KDPrefetchCheckChannelRequestEvent?): Boolean? =
        request?.let {
            // This return leaves requestPrefetchDataSend itself, so a missing requestId yields
            // null, the same as a null request.
            KDPrefetchConfigFeature.instance.requestSendStorage(it.requestId ?: return null)
        }


}
