/*
 * Hosts KIMCreateChatTagFragment through KIMBaseActivity, adding nothing else.
 */
package com.velberia.kim.kit.ui.tag

import com.velberia.kim.kit.ui.KIMBaseActivity

class KIMCreateChatTagActivity : KIMBaseActivity<KIMCreateChatTagFragment>() {
}
