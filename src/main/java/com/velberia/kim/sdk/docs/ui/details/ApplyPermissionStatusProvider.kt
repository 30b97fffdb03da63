/*
 * Builds the status page that the preview fragment shows under "No Permission" for a
 * "permissionDenied" error. Each invoke creates a new ReplacePageStatus. Its view sends the apply
 * button's clicks to the fragment, whose onClick sends the permission request. The show callback
 * decides whether that button is revealed.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentImagePreviewNoPermissionBinding
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.utils.WClickDebounceUtil

internal class ApplyPermissionStatusProvider(private val fragment: DocsNativeImagePreviewFragment) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return object : ReplacePageStatus() {
            override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                val binding = DocsFragmentImagePreviewNoPermissionBinding.inflate(inflate, parent, false)
                WClickDebounceUtil.debounce(binding.docsNativeImagePreviewApplyPermission, fragment)
                return binding.root
            }

            override fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
                super.onPageStatusViewShow(view, param)
                (param["applyPermissionEntrance"] as? Boolean ?: false).let {
                    if (it) {
                        view.findViewById<View>(R.id.docs_native_image_preview_apply_permission).visible()
                    }
                }
            }
        }
    }
}
