/*
 * Supplies a new, empty Android Bundle each time this function object is invoked.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.os.Bundle

internal object BundleInitializer : () -> Bundle {
    override fun invoke(): Bundle {
        return Bundle()
    }
}
