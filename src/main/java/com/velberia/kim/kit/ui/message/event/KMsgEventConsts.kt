/*
 * Event name strings marking creation and destruction of the message list page.
 */
package com.velberia.kim.kit.ui.message.event

const val K_EVENT_MSG_LIST_PAGE_CREATED = "msgListPageCreate"
const val K_EVENT_MSG_LIST_PAGE_DESTROY = "msgListPageDestroy"
