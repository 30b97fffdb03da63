package com.velberia.kim.kit.ui.category

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 分组管理 独立页面（管理页与弹窗页共用）
 */
class KIMCategoryManageActivity : KIMBaseActivity<KIMCategoryManageFragment>()
