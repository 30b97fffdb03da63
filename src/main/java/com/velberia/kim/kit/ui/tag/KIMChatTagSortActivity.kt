/*
 * Hosts KIMChatTagSortFragment as a screen through KIMBaseActivity.
 */
package com.velberia.kim.kit.ui.tag

import com.velberia.kim.kit.ui.KIMBaseActivity

class KIMChatTagSortActivity : KIMBaseActivity<KIMChatTagSortFragment>()
