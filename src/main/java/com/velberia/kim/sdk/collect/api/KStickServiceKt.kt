/*
 * Holds, as a compile-time constant usable in annotations, the header name under which
 * KStickService sends assumer ids.
 */
package com.velberia.kim.sdk.collect.api

const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"
