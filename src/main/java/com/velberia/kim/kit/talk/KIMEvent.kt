package com.velberia.kim.kit.talk

/**
 * An event that one page sends to another through KIMTalkManager (or the older KIMTalkHelper); each kind of event
 * is a subclass carrying its own data.
 */
abstract class KIMEvent
