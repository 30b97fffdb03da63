package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 选择消息 独立页面
 */
class KIMSelectMessageListActivity : KIMBaseActivity<KIMSelectMessageListFragment>()
