package com.velberia.kim.sdk.note.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Hosts KIMNoteHomeFragment, registered as a page (Router.registerPage) and opened with Router.goPage.
 */
class KIMNoteHomeActivity : KIMBaseActivity<KIMNoteHomeFragment>()
