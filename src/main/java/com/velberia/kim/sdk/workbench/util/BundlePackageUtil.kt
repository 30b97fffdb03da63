/*
 * Keeps an in-memory map from each supported block type to the bundle package that serves it.
 * recordBundles fills the map and getBundle reads from it.
 */
package com.velberia.kim.sdk.workbench.util

import com.velberia.kim.sdk.workbench.app.model.BundlePackage
import com.norvavio.woa.sdk.rncore.split.WBundlePackage

object BundlePackageUtil {
    private val bundleCache = HashMap<String, WBundlePackage>()
    fun recordBundles(packageList: MutableList<BundlePackage>?) {
        if (!packageList.isNullOrEmpty()) {
            packageList.forEach { bp: BundlePackage ->
                bp.supportBlocks?.forEach {
                    // If several packages list the same block, the one recorded last wins; null
                    // package fields become empty strings.
                    bundleCache[it] = WBundlePackage(
                        bp.id ?: "",
                        it,
                        bp.currentVersion ?: "",
                        bp.md5 ?: "",
                        bp.url ?: ""
                    )
                }
            }
        }
    }

    fun getBundle(blockType: String):WBundlePackage{
        // An unknown block type gets a default-constructed WBundlePackage instead of null.
        return bundleCache[blockType] ?: WBundlePackage()
    }
}
