/*
 * Holds a process-wide fold-sticky flag, seeded from KIMSetting when the object is first used and
 * kept in step by a setting listener. When the setting changes value, the flag is updated and
 * every registered FoldStickyListener receives the new value. setFoldStickyEnabled changes only
 * the local flag and notifies nobody.
 */
package app.chat.sticky

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.settings.listener.KIMSettingListener

object StickyFoldSettings {

    private var foldStickyEnabled = true
    private val observers = LiveObserver<FoldStickyListener>()

    private val settingListener = object : KIMSettingListener {
        override fun didUpdateSetting(setting: KIMSetting) {
            val enabled = KIMSetting.getInstance().chatFoldStickyEnabled
            // Setting updates that leave the value unchanged notify nobody.
            if (enabled == isFoldStickyEnabled()) return
            setFoldStickyEnabled(enabled)
            observers.observers.forEach { it.onFoldStickyChanged(isFoldStickyEnabled()) }
        }
    }

    init {
        foldStickyEnabled = KIMSetting.getInstance().chatFoldStickyEnabled
        KIMSetting.getInstance().addSettingListener(settingListener)
    }

    /**
     * Reads KIMSetting on every access, so it can differ from isFoldStickyEnabled after
     * setFoldStickyEnabled.
     */
    val isChatFoldStickyEnabled: Boolean
        get() = KIMSetting.getInstance().chatFoldStickyEnabled

    fun observeFoldSticky(owner: LifecycleOwner?, listener: FoldStickyListener) {
        // With an owner the listener is registered together with that LifecycleOwner; without one
        // it is added on its own.
        if (owner != null) observers.addObserver(owner, listener)
        else observers.addObserver(listener)
    }

    fun setFoldStickyEnabled(enabled: Boolean) {
        foldStickyEnabled = enabled
    }

    fun isFoldStickyEnabled(): Boolean = foldStickyEnabled

    fun interface FoldStickyListener {
        fun onFoldStickyChanged(enabled: Boolean)
    }
}
