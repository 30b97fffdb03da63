package com.velberia.kim.sdk.note.ui.delete

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Hosts KIMNoteDeleteFragment, registered as a page (Router.registerPage) and opened with Router.goPage.
 */
class KIMNoteDeleteActivity : KIMBaseActivity<KIMNoteDeleteFragment>()
