@file:JvmName("KEStickMsgFileCellKt")

package com.velberia.kim.sdk.collect.stick.cells

/**
 * Log tag of the stick file cell and its item view.
 */
internal const val TAG = "KEStickMsgFileCell"
