package com.velberia.kim.message.ext.p.message.model

/**
 * Answer of sending an app card (a web page link) into a chat; the caller only needs to know it
 * succeeded.
 */
class KAppCardMsgRsp
