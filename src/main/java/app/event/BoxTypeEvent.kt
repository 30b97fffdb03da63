/*
 * Event carrying a box type limited to the Constant.BOX_TYPE values.
 */
package app.event

import com.velberia.kim.core.Constant
import com.velberia.kim.kit.talk.KIMEvent

class BoxTypeEvent(@Constant.BOX_TYPE val boxType: Int) : KIMEvent()
