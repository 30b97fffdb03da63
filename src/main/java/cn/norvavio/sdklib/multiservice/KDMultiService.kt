/*
 * Bound service that relays one process's event to every process that registered a callback, and
 * returns their replies. Each bind gets the same IKDMultiServiceInvalidation stub. Clients first
 * call registerCallback. Then sendEvent broadcasts the event string through the RemoteCallbackList
 * and gathers each callback's string answer. Registration and broadcasting share one
 * ReentrantLock, so at most one broadcast runs at a time.
 */
package cn.norvavio.sdklib.multiservice

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteCallbackList
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.config.logD
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class KDMultiService : Service() {
    /**
     * Cookie counter that only changes under lockCallList, so the first registered callback gets
     * cookie 1, the next gets 2, and so on.
     */
    @Volatile
    private var clientId = 0
    val mCallbackList: RemoteCallbackList<IMultiInvalidationCallback> =
        object : RemoteCallbackList<IMultiInvalidationCallback>() {
            // Only logs the cookie of a callback whose process died.
            override fun onCallbackDied(callback: IMultiInvalidationCallback?, cookie: Any) {
                logD("kd_multi_service", "KDMultiService : onCallbackDied cookie = $cookie")
            }
        }
    private val lockCallList by lazy {
        ReentrantLock()
    }

    private val serviceInvalidation: IKDMultiServiceInvalidation =
        object : IKDMultiServiceInvalidation.Stub() {
            override fun registerCallback(event: IMultiInvalidationCallback) {
                logD("kd_multi_service", "KDMultiService : registerCallback event = $event")
                lockCallList.withLock {
                    clientId++
                    mCallbackList.register(event, clientId)
                }
            }

            override fun sendEvent(event: String): List<String> {
                // RemoteCallbackList rejects a second beginBroadcast before finishBroadcast, and
                // binder calls arrive on several threads, so this lock is needed.
                return lockCallList.withLock {
                    try {
                        val N: Int = mCallbackList.beginBroadcast()

                        val sendEvent = (0 until N).map { i ->
                            val broadcastItem = mCallbackList.getBroadcastItem(i)
                            val result = if (broadcastItem is IMultiInvalidationCallback) {
                                // A failing callback, such as one whose process just died, yields
                                // null instead of ending the broadcast, so the other clients still
                                // answer.
                                try {
                                    (broadcastItem as IMultiInvalidationCallback).sendEvent(event)
                                } catch (e: Exception) {
                                    logD(
                                        "kd_multi_service",
                                        "KDMultiService : sendEvent callback $i failed e = $e"
                                    )
                                    null
                                }
                            } else null
                            result
                        }
                        logD(
                            "kd_multi_service",
                            "KDMultiService : sendEvent event = $sendEvent"
                        )
                        // Nulls are dropped, so three callbacks with one failure give the caller
                        // two replies, in broadcast order.
                        sendEvent.filterNotNull()
                    } catch (e: Exception) {
                        // Reached only when the broadcast itself fails, so no replies were
                        // collected.
                        logD("kd_multi_service", "KDMultiService : sendEvent failed e = $e")
                        emptyList()
                    } finally {
                        // runCatching keeps this from throwing when beginBroadcast itself failed
                        // and no broadcast is active.
                        runCatching {
                            mCallbackList.finishBroadcast()
                        }
                    }
                }
            }
        }

    override fun onBind(intent: Intent?): IBinder {
        logD(
            "kd_multi_service",
            "KDMultiService : onBind ${KDClient.getInstance().getProcessInfo()?.getCurrentProcessName()}"
        )
        // Every bind returns the same stub, so all clients share one callback list.
        return serviceInvalidation.asBinder()
    }

    override fun onCreate() {
        logD(
            "kd_multi_service",
            "KDMultiService : onCreate ${KDClient.getInstance().getProcessInfo()?.getCurrentProcessName()}"
        )
        super.onCreate()
    }
}
