package com.velberia.kim.sdk.search.ui

import com.velberia.kim.kit.ui.KIMBaseActivity
import com.velberia.kim.sdk.search.ui.fragment.main.KIMSearchFragment

/**
 * Activity hosting KIMSearchFragment; all behaviour comes from the base.
 */
class KIMSearchActivity : KIMBaseActivity<KIMSearchFragment>()
