package com.velberia.kim.sdk.webapp.ui.about

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Hosts KIMAppAboutFragment, registered as a page (Router.registerPage) and opened with Router.goPage.
 */
class KIMAppAboutActivity : KIMBaseActivity<KIMAppAboutFragment>()
