package com.velberia.kim.kit.ui.tag

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 标签内会话列表 独立页面
 */
class KIMChatListOfTagActivity : KIMBaseActivity<KIMChatListOfTagFragment>()
