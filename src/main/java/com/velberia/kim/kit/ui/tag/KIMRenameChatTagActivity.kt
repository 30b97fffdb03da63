package com.velberia.kim.kit.ui.tag

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 重命名群标签
 */
class KIMRenameChatTagActivity : KIMBaseActivity<KIMRenameChatTagFragment>()
