package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.kit.talk.KIMEvent

/**
 * Posted when the file selection page closes, so the selection listener can unregister itself.
 */
class SelectEndResult : KIMEvent()
