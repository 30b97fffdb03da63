package com.velberia.kim.sdk.webapp.ui.robot

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Hosts KIMAddAppRobotFragment, registered as a page (Router.registerPage) and opened with Router.goPage.
 */
class KIMAddAppRobotActivity : KIMBaseActivity<KIMAddAppRobotFragment>()
