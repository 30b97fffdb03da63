package com.velberia.kim.kit.ui.servicedesk

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 工作台 独立页面
 */
class KIMServiceWorkPanelActivity : KIMBaseActivity<KIMServiceWorkPanelFragment>()
