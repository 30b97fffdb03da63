package com.velberia.kim.kit.contacts.fragment.exist

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting ChatExistFragment; all behaviour comes from the base.
 */
class ChatExistActivity : KIMBaseActivity<ChatExistFragment>()
