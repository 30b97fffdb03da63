package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 消息列表 独立页面
 */
class KIMMessageListActivity : KIMBaseActivity<KIMMessageListFragment>()
