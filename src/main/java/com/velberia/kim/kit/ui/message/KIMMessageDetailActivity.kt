package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 消息详情 独立页面
 */
class KIMMessageDetailActivity : KIMBaseActivity<KIMMessageDetailFragment>()
