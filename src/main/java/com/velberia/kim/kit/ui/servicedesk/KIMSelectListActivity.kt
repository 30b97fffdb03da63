package com.velberia.kim.kit.ui.servicedesk

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 工单字段选项 独立页面
 */
class KIMSelectListActivity : KIMBaseActivity<SelectListFragment>()
