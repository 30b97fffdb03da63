package com.velberia.kim.kit.ui.servicedesk

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 工单转交 独立页面
 */
class KIMServiceWorkExchangeActivity : KIMBaseActivity<KIMServiceWorkExchangeFragment>()
