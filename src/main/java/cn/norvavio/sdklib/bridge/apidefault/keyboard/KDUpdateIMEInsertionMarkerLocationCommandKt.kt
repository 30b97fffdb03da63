/*
 * Shared log tag for the insertion marker command.
 */
package cn.norvavio.sdklib.bridge.apidefault.keyboard

const val TAG = "KIME_UPDATE"
