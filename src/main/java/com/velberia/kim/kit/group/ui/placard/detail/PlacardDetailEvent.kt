/*
 * Carries an Intent as the payload of a KIMEvent subclass.
 */
package com.velberia.kim.kit.group.ui.placard.detail

import android.content.Intent
import com.velberia.kim.kit.talk.KIMEvent

class PlacardDetailEvent(val data: Intent) : KIMEvent()
