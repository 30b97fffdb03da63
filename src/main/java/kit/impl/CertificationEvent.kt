package kit.impl

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 认证事件
 */
data class CertificationEvent(val isSuss: Boolean) : KIMEvent()
