/*
 * Hosts the placard detail fragment and holds the argument keys and option codes that its callers
 * share. The start helper packs the chat id, placard, new flag, source and assumer id into a
 * Bundle under those keys. It then passes the Bundle and the fragment's page name to the KIM
 * service's goPage.
 */
package com.velberia.kim.kit.group.ui.placard.detail

import android.app.Activity
import android.os.Bundle
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.ui.placard.PlacardModel
import com.velberia.kim.kit.ui.KIMBaseActivity
import com.velberia.kim.kit.ui.getPageName

class KGroupPlacardDetailActivity : KIMBaseActivity<GroupPlacardDetailFragment>() {

    companion object {
        const val CHAT_ID = "chat_id"
        const val ASSUMER_ID = "assumerId"
        const val FROM = "from"
        const val NOTICE_KEY = "notice_key"
        const val IS_NEW_NOTICE = "is_new_notice"
        /**
         * Option codes stored under NOTICE_OPT_KEY: update is 0, delete is 1, new is 2 and finish
         * is -1.
         */
        const val NOTICE_OPT_KEY = "notice_opt"
        const val NOTICE_OPT_UPDATE = 0
        const val NOTICE_OPT_DELETE = 1
        const val NOTICE_OPT_FINISH = -1
        const val NOTICE_OPT_NEW = 2
        const val MAX_TITLE_LEN = 50

        fun start(
                activity: Activity,
                assumerId: String,
                chatID: Long,
                placard: PlacardModel.Placard,
                from: String,
                isNew: Boolean
        ) {
            // Each value goes under its key constant, so a reader of these arguments must use the
            // same keys; putParcelable needs the placard to be Parcelable.
            val bundle = Bundle().apply {
                putLong(CHAT_ID, chatID)
                putParcelable(NOTICE_KEY, placard)
                putBoolean(IS_NEW_NOTICE, isNew)
                putString(FROM, from)
                putString(ASSUMER_ID, assumerId)
            }
            KIM.getService().goPage(
                    GroupPlacardDetailFragment::class.java.getPageName(), activity, bundle
            )
        }
    }
}
