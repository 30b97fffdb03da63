package com.velberia.kim.kit.ui.tag

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 标签管理 独立页面
 */
class KIMChatTagManageActivity : KIMBaseActivity<KIMChatTagManageFragment>()
