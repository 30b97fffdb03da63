package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 消息列表详情页 独立页面
 */
class KIMStickDetailActivity : KIMBaseActivity<KIMStickDetailFragment>()
