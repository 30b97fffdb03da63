@file:JvmName("KEStickMsgFileCellKt")

package com.velberia.kim.sdk.collect.stick.cells

/**
 * Private to this file, so other files in the package cannot share this tag.
 */
private const val TAG = "KEStickMsgFileCell"
