package com.velberia.kim.location.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting SearchPoiFragment; all behaviour comes from the base.
 */
class SearchPoiActivity : KIMBaseActivity<SearchPoiFragment>()
