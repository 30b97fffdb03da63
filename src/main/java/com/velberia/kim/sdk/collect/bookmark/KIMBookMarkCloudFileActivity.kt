package com.velberia.kim.sdk.collect.bookmark

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMBookMarkCloudFileFragment; all behaviour comes from the base.
 */
class KIMBookMarkCloudFileActivity : KIMBaseActivity<KIMBookMarkCloudFileFragment>()
