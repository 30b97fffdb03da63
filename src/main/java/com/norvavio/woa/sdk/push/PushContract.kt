/*
 * Log tags for the push module; PushManager logs its setup steps under INIT.
 */
package com.norvavio.woa.sdk.push

const val INIT = "push-Init"
const val MESSAGE = "push-Message"
