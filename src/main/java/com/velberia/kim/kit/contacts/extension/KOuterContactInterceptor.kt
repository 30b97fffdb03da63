/*
 * Routes type-2 deeplinks whose path is exactly /outerContact to the external contacts page, and
 * ends the chain for every such link. When the remote multi-tenant switch is off, it only shows a
 * not-supported toast. When the switch is on, an activity that is in multi-frame mode or has a
 * sub-chat frame gets the fragment started inside its own frame with LaunchMode.NEW. Any other
 * context gets the fragment hosted in a FragmentContainerActivity.
 */
package com.velberia.kim.kit.contacts.extension

import android.app.Activity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.fragment.ExternalContactsFragment
import com.velberia.kim.kit.contacts.util.ContactCacheUtil
import com.velberia.kim.kit.extension.router.KDeeplinkInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WToastUtil

/**
 * @description 外部联系人
 */
class KOuterContactInterceptor : KDeeplinkInterceptor() {

    companion object {
        const val PATH_OUTER_CONTACT = "/outerContact"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if (chain.data.type != 2) {
            return chain.doNext(chain.data)
        }
        if (PATH_OUTER_CONTACT != chain.data.uri.path) {
            return chain.doNext(chain.data)
        }

        if (ContactCacheUtil.getRemoteMultiTenantSwitch()) {
            // This may be null for a non-Activity context, and that null is still handed to both
            // MultiFrameHelper checks.
            val activity = chain.data.context as? Activity
            if (MultiFrameHelper.isMultiFrameType(activity) || MultiFrameHelper.hasSubChatFrame(activity)) {
                // A frame-type activity that is not a FrameAbility opens nothing, yet the chain
                // still ends.
                if (activity is FrameAbility) {
                    activity.startFragment(
                        ExternalContactsFragment::class.java,
                        LaunchMode.NEW,
                        null
                    )
                }
            } else {
                // Outside the kit's frame pages (the app's WpsAct) the page gets its own container.
                FragmentContainerActivity.startActivity(chain.data.context, null, ExternalContactsFragment::class.java)
            }
        } else {
            WToastUtil.show(R.string.contacts_not_support_enter_external_contacts)
        }
        return chain.end(chain.data)
    }
}
