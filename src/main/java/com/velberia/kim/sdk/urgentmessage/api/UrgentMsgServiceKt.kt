/*
 * Holds the header name UrgentMsgService uses for its assumerId arguments.
 */
@file:JvmName("UrgentMsgServiceKt")

package com.velberia.kim.sdk.urgentmessage.api

const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"
