/*
 * Click handler for the empty folder page that opens the new-file fragment in the fragment's child
 * fragment manager, passing the group and parent ids.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.View
import com.velberia.kim.sdk.docs.ui.DocsNativeNewFileFragment
import com.norvavio.woa.lib.utils.WNetworkUtil

internal class NewFileClickListener(private val fragment: DocsNativeCategoryDocumentFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        // With no network, the tap does nothing.
        if (WNetworkUtil.isNetworkAvailable()) {
            DocsNativeNewFileFragment.showDocsNativeNewFileFragment(
                fragment.childFragmentManager, "", fragment.mGroupId,fragment.mParentId)
        }
    }
}
