package cn.edu.elvevel.taskcenter

import cn.edu.elvevel.taskcenter.home.ui.home.CustomWpsChatPage
import com.velberia.kim.kit.api.KNotificationService
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf

class CustomApplication : KIMSdkApplication() {

    /**
     * Registers CustomWpsChatPage against KIMExpChatListPage, and AppNotificationService against
     * KNotificationService, in the configuration the KIM kit reads from this application.
     */
    override fun confMeatsOnBone(): KConf<Meat> = kConfOf(
        confTo(KIMExpChatListPage::class.java, CustomWpsChatPage::class.java),
        confTo(KNotificationService::class.java, AppNotificationService::class.java)
    )
}
