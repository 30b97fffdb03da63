package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 分享消息 独立页面
 */
class KIMShareMessageListActivity : KIMBaseActivity<KIMShareMessageListFragment>()
