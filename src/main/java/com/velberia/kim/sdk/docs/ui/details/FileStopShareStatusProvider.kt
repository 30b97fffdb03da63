/*
 * Supplies the status page the preview fragment switches to under "StopShare" for a
 * "lightLinkNotExist" error. Each invoke returns a new ReplacePageStatus whose layout has no click
 * handling attached.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.databinding.DocsFragmentImagePreviewFileStopShareBinding
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

internal object FileStopShareStatusProvider : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return object : ReplacePageStatus() {
            override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                return DocsFragmentImagePreviewFileStopShareBinding.inflate(inflate, parent, false).root
            }
        }
    }
}
