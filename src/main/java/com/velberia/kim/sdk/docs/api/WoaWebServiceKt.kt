/*
 * Defines the header name WoaWebService uses for its assumerId parameters.
 */
@file:JvmName("WoaWebServiceKt")

package com.velberia.kim.sdk.docs.api

const val VIRTUAL_IDENTITY_TOKEN: String = "Virtual-Identity-Token"
