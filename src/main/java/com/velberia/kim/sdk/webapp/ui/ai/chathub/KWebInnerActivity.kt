package com.velberia.kim.sdk.webapp.ui.ai.chathub

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Hosts KWebInnerFragment, registered as a page (Router.registerPage) and opened with Router.goPage.
 */
class KWebInnerActivity : KIMBaseActivity<KWebInnerFragment>()
