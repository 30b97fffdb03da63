/*
 * Holds the clearLeftPanel key string under the JVM class name KEISdkSeatsServiceKt.
 */
@file:JvmName("KEISdkSeatsServiceKt")

package com.velberia.kim.kit.extension.chat.seat

const val KEY_CLEAR_LEFT_PANEL = "clearLeftPanel"
