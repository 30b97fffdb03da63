/*
 * Global mutable product name; when it is non-blank, permission dialog messages use it instead of
 * the application's own name.
 */
package com.norvavio.woa.lib.wui

object WuiConfig {

    var productName: String? = null
}
