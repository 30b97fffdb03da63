package com.velberia.kim.sdk.note.ui.share

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Hosts KIMNoteShareFragment, registered as a page (Router.registerPage) and opened with Router.goPage.
 */
class KIMNoteShareActivity : KIMBaseActivity<KIMNoteShareFragment>()
