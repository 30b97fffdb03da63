/*
 * Forwards a certification result to the topmost message list fragment by wrapping the success
 * flag in a CertificationEvent, after logging it.
 */
package kit.impl

import com.velberia.kim.kit.extension.msg.KCertificationService
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.norvavio.woa.lib.wlog.WLog

/**
 * 认证返回结果通知
 */
class CertificationServiceImpl : KCertificationService {
    override fun result(isSuss: Boolean) {
        WLog.log("KitCertificationServiceImpl", "result isSuss:$isSuss")
        KIMTalkManager.sendEvent2TopReceiver(KIMMessageListFragment::class.java, CertificationEvent(isSuss))
    }
}
