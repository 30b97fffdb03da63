/*
 * Registers LocationMessage as the content class for customize type "20".
 */
package com.velberia.kim.location.message

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem

class LocationItem : KIMExpCustomMessageItem<LocationMessage>(
    "20",
    LocationMessage::class.java
)
