package com.velberia.kim.kit.ui.chat

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 会话列表 独立页面
 */
class KIMChatListActivity : KIMBaseActivity<KIMChatListFragment>()
