/*
 * Serves as a base for event executors that follow an Android lifecycle. Registering adds the
 * executor as an observer of the owner's lifecycle, so subclasses can react to lifecycle
 * callbacks. The executor fetches its bridge event from the engine by eventName.
 */
package cn.norvavio.sdklib.function.bridgev3.event

import android.webkit.WebView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cn.norvavio.sdklib.bridge.KDJsSdkV3Event

internal abstract class KDLifeRecyclerExec(
    protected val engine: IKDEventEngine,
    private val owner: LifecycleOwner,
    protected val webView: WebView
) : DefaultLifecycleObserver, IKDEventExec {

    override fun execRegister() {
        owner.lifecycle.addObserver(this)
    }

    /**
     * Returns null when the engine has no event under this executor's name.
     */
    fun getKdJsSdkV3Event(): KDJsSdkV3Event? {
        return engine.engineEvent(eventName)
    }
}
