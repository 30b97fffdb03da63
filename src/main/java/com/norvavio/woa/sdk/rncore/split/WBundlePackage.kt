/*
 * Describes one downloadable bundle: its name, version, zip URL and expected MD5.
 */
package com.norvavio.woa.sdk.rncore.split

class WBundlePackage(
    val pkgName: String = "",
    val type: String = "",
    val pkgVersion: String = "",
    val pkgMD5: String = "",
    val pkgUrl: String = "",
)
