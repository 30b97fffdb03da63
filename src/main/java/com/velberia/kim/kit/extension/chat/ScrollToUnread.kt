/*
 * Stateless singleton KIMEvent, told apart from ScrollToTop only by its object identity.
 */
package com.velberia.kim.kit.extension.chat

import com.velberia.kim.kit.talk.KIMEvent

object ScrollToUnread : KIMEvent()
