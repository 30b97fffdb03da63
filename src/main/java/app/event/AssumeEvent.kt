/*
 * Event carrying an assumer's id and an optional reason.
 */
package app.event

import com.velberia.kim.kit.talk.KIMEvent

class AssumeEvent(val assumerId: String, val assumeReason: String?) : KIMEvent()
