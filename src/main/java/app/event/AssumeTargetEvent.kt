/*
 * Event carrying an assumer's id and an optional target.
 */
package app.event

import com.velberia.kim.kit.talk.KIMEvent

class AssumeTargetEvent(val assumerId: String, val assumeTarget: String?) : KIMEvent()
