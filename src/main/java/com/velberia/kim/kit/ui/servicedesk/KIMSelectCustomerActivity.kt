package com.velberia.kim.kit.ui.servicedesk

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 服务案例选择 独立页面
 */
class KIMSelectCustomerActivity : KIMBaseActivity<CustomerSelectFragment>()
