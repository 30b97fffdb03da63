package com.velberia.kim.kit.ui.servicedesk

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 服务选择 独立页面
 */
internal class KIMServiceSelectionActivity : KIMBaseActivity<KIMServiceSelectionFragment>()
