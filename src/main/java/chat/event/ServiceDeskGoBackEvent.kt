/*
 * Event that carries an exitChat flag, printed under the KServiceDeskGoBackEvent label.
 */
package chat.event

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 客服返回事件
 *
 */
data class ServiceDeskGoBackEvent(val exitChat: Boolean) : KIMEvent() {
    override fun toString(): String = "KServiceDeskGoBackEvent(exitChat=$exitChat)"
}
