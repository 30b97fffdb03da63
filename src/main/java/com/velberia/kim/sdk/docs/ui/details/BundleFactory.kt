/*
 * Supplies a fresh, empty Bundle each time it is invoked.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.os.Bundle

private object BundleFactory : () -> Bundle {

    override fun invoke(): Bundle = Bundle()

}
