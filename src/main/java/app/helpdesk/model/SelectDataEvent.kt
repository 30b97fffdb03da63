/*
 * KIMEvent subclass carrying one SelectData, fixed at construction.
 */
package app.helpdesk.model

import com.velberia.kim.kit.talk.KIMEvent

class SelectDataEvent(val data: SelectData) : KIMEvent()
