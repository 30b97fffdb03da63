/*
 * Registers this module's media preview service with the SDK and does one-time setup when the SDK
 * module starts. confMeatsOnBone supplies the interface-to-implementation binding. init runs the
 * superclass setup first, then prepares video playback. Last, it adds the preview activity to the
 * voice player's auto-stop white list.
 */
package com.velberia.kim.kit.media.preview.ex

import android.app.Application
import com.velberia.kim.api.messageext.KIMISdkMessageExtService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.media.preview.KPreviewActivity
import com.velberia.kim.kit.media.preview.item.video.exo.ExoVideoUtil
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf

class KMediaPreviewSdkApplication : KIMSdkApplication() {


    /**
     * Binds the MediaPreviewService interface to KMediaPreviewServiceImpl, so lookups of that
     * interface get this module's implementation.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            confTo(
                KIMKitLinkupService.MediaPreviewService::class.java,
                KMediaPreviewServiceImpl::class.java
            )
        )
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun init(application: Application) {
        super.init(application)
        ExoVideoUtil.init()
        val kimSdkMessageExtService =
            KIM.getService().getLinkUpService(KIMISdkMessageExtService::class.java)
        // The message extension service may not be registered; the ?. call then skips the
        // white-list step and init still completes.
        kimSdkMessageExtService?.addVoicePlayerAutoStopWhiteList(KPreviewActivity::class.java.name)
    }
}
