/*
 * Turns an app card from a web page into a share through the contacts service, which opens contact
 * selection carrying a template card.
 */
package com.velberia.kim.sdk.webapp.util

import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ShareTemplateCardModel
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke.share.AppCard
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.woa.lib.utils.ThreadManager

object ShareUtil {
    fun turnToAppCard(
        activity: FragmentActivity?,
        requestCode: Int,
        appCard: AppCard
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        // The work runs on the main thread and only for activities implementing
        // SupportDialogAbility; otherwise, or without a contacts service, nothing happens.
        ThreadManager.getInstance().mainThreadHandler().post {
            if (activity is SupportDialogAbility) {
                KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.apply {
                    // Copies the four web page fields into the card model built from the app id
                    // and name.
                    val webPage = ShareTemplateCardModel.ShareWebPage().apply {
                        url = appCard.webPage.url
                        text = appCard.webPage.text
                        title = appCard.webPage.title
                        image = appCard.webPage.image
                    }
                    val shareModel = ShareTemplateCardModel(
                        appCard.appId,
                        appCard.appName,
                        webPage
                    )
                    val param = KIMISdkContactsService.OpenContactSelectParam().also {
                        it.shareModel = shareModel
                    }
                    // share is called on the contacts service, the receiver of apply.
                    share(activity, param, false, null)
                }
            }
        }
    }
}
