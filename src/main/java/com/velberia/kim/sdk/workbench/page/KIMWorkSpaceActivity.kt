package com.velberia.kim.sdk.workbench.page

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Hosts KIMWorkSpaceFragment, registered as a page (Router.registerPage) and opened with Router.goPage.
 */
class KIMWorkSpaceActivity : KIMBaseActivity<KIMWorkSpaceFragment>()
