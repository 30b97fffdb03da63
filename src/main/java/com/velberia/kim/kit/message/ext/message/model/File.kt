package com.velberia.kim.kit.message.ext.message.model

/**
 * The "file" part of a LAN file message (KLanFileMessage). The message list shows a fixed text for
 * these messages and reads none of its fields, so it holds none.
 */
class File
