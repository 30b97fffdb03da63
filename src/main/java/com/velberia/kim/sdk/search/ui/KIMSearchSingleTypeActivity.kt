package com.velberia.kim.sdk.search.ui

import com.velberia.kim.kit.ui.KIMBaseActivity
import com.velberia.kim.sdk.search.ui.fragment.type.KIMSearchSingleTypeFragment

/**
 * Activity hosting KIMSearchSingleTypeFragment; all behaviour comes from the base.
 */
class KIMSearchSingleTypeActivity : KIMBaseActivity<KIMSearchSingleTypeFragment>()
