package com.velberia.kim.kit.ui.chat

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 盒子内会话列表 独立页面
 */
class KIMChatListInBoxActivity : KIMBaseActivity<KIMChatListInBoxFragment>()
