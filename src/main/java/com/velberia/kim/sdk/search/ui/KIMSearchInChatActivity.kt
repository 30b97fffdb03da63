package com.velberia.kim.sdk.search.ui

import com.velberia.kim.kit.ui.KIMBaseActivity
import com.velberia.kim.sdk.search.ui.fragment.chat.KIMSearchInChatFragment

/**
 * Activity hosting KIMSearchInChatFragment; all behaviour comes from the base.
 */
class KIMSearchInChatActivity : KIMBaseActivity<KIMSearchInChatFragment>()
