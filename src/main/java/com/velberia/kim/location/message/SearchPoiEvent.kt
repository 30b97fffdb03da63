/*
 * KIMEvent subclass whose only payload is the LocationPoi given at construction.
 */
package com.velberia.kim.location.message

import com.velberia.kim.kit.location.model.LocationPoi
import com.velberia.kim.kit.talk.KIMEvent

class SearchPoiEvent(val poi: LocationPoi) : KIMEvent()
