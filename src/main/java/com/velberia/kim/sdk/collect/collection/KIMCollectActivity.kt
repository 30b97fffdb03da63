package com.velberia.kim.sdk.collect.collection

import com.velberia.kim.kit.ui.KIMBaseActivity
import com.velberia.kim.sdk.collect.collection.fragment.KIMCollectFragment

/**
 * Activity hosting KIMCollectFragment; all behaviour comes from the base.
 */
class KIMCollectActivity : KIMBaseActivity<KIMCollectFragment>()
