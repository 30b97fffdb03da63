/*
 * Defines the log tag used by the net package's WLog calls.
 */
package com.norvavio.woa.sdk.net

internal const val NET = "sdkNet-http"
