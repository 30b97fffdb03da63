/*
 * Retry click handler that refetches the fragment's data only when the network is available;
 * offline it does nothing.
 */
package com.velberia.kim.sdk.docs.ui

import android.view.View
import com.norvavio.woa.lib.utils.WNetworkUtil

internal class DocsNativeRetryListener(private val fragment: KIMDocumentNativeFragment): Function1<View, Unit> {
    override fun invoke(view: View) {
        if (WNetworkUtil.isNetworkAvailable()) {
            fragment.fetchData()
        }
    }
}
