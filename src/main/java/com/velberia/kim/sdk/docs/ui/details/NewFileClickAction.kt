/*
 * Opens the new-file sheet from the category document fragment's empty page, using that fragment's
 * group and parent ids.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.View
import com.velberia.kim.sdk.docs.ui.DocsNativeNewFileFragment
import com.norvavio.woa.lib.utils.WNetworkUtil

internal class NewFileClickAction(
    private val fragment: DocsNativeCategoryDocumentFragment
) : (View) -> Unit {
    override fun invoke(view: View) {

        // When no network is available, the click does nothing.
        if (WNetworkUtil.isNetworkAvailable()) {
            // The sheet is shown in the fragment's child fragment manager, with an empty string as
            // the second argument.
            DocsNativeNewFileFragment.showDocsNativeNewFileFragment(
                fragment.childFragmentManager,
                "",
                fragment.mGroupId,
                fragment.mParentId
            )
        }
    }
}
