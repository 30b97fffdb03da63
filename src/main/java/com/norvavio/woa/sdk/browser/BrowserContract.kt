/*
 * String tag constants naming browser components, each prefixed with "browser-"; WBrowser logs its
 * repeated-init warnings under the WBROWSER tag.
 */
package com.norvavio.woa.sdk.browser

//输出构件名
const val WBROWSER = "browser-WBrowser"
const val NATIVE_CALLBACK = "browser-webOfficeNativeCallback"
const val KMOWEBVIEW = "browser-KMOWebView"
const val TASK_RECORD = "browser-TaskRecord"
const val TASK_MANAGE = "browser-TaskManageService"
const val FLOATING_ANIM = "browser-FloatingAnim"
const val SHAKE_EVENT = "browser-ShakeEventListener"
const val WOA_BROWSER_ACTIVITY = "browser-KimBrowserActivity"
const val WOA_BROWSER_FRAGMENT = "browser-KIMBrowserFragment"
