/*
 * Process-wide mutable authentication switch, enabled until something sets it false.
 */
package com.velberia.kim.sdk.webapp

object KWebAppConfig {

    var isAuthenticationEnable: Boolean = true


}
