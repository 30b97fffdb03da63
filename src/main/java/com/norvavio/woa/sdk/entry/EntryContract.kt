/*
 * Declares ENTRY, a constant visible only within this module.
 */
package com.norvavio.woa.sdk.entry

internal const val ENTRY = "sdkEntry"
