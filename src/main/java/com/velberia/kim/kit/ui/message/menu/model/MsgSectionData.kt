/*
 * Open holder of a section's text; CharSequence also admits styled text.
 */
package com.velberia.kim.kit.ui.message.menu.model

open class MsgSectionData(val sectionText: CharSequence)
