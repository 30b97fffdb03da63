/*
 * Builds the native documents home page by inflating its layout, binding the content area into the
 * inherited mBinding and setting up the title bar. The title bar gets, in order, a float entrance
 * from the docs service, a search icon, back and search click handling, an optional extension
 * hook, an optional icon tint and the global title bar config.
 */
package com.velberia.kim.sdk.docs.kit.open

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.KimFragmentDocsNativeLayoutBinding
import com.velberia.kim.sdk.docs.kit.extension.KIMExpDocumentHome
import com.velberia.kim.sdk.docs.ui.DocsTitleBarFloatView
import com.velberia.kim.sdk.docs.ui.KIMDocumentNativeFragment
import com.velberia.kim.sdk.docs.ui.details.DocsNativeSearchActivity
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

class KIMDocumentHomeFragment : KIMDocumentNativeFragment() {

    override fun initRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.kim_fragment_docs_native_home, container, false)
        // Only the view with id content is bound, not the whole root, so the title bar stays
        // outside the binding and is looked up from root instead.
        val binding = KimFragmentDocsNativeLayoutBinding.bind(root.findViewById(R.id.content))
        mBinding = binding

        val titleBar = root.findViewById<CommonTitleBar>(R.id.appbar)
        initFloatEntrance(titleBar)
        titleBar.rightIcon1.setImageDrawable(resources.getDrawable(R.drawable.docs_ic_titlebar_search))
        val floatView = titleBar.findViewById<DocsTitleBarFloatView>(R.id.tag_page_title_float)

        titleBar.setClickListener { action: Int, view: View? ->
            when (action) {
                // back button
                0 -> {
                    finishFragment()
                }
                // search icon
                1 -> {
                    DocsNativeSearchActivity.startDocsSearchActivity(requireContext(), null)
                }
            }
        }

        // Only the first KIMExpDocumentHome returned is used; when there is none, the title bar
        // keeps its current setup.
        KIM.service.getMeatsOnBone(KIMExpDocumentHome::class.java)
            .firstOrNull()?.configureTitleBar(titleBar)

        // The tint is applied only when a title bar icon color is configured and the float view is
        // found; if either is missing, the view stays untinted.
        val uiConfig = UIConfigCompat.titleBarIconColor
        if (uiConfig != null) {
            val color = WResourcesUtil.getColor(uiConfig)
            floatView?.setColorFilter(color)
        }

        PageGlobalUtil.configTitlebar(this, titleBar)
        return root
    }

    private fun initFloatEntrance(commonTitleBar: CommonTitleBar) {
        // Skipped when the fragment is not added or the docs service is absent. The entrance goes
        // into the row holding rightIcon1, so that parent must be a LinearLayout.
        if (!isAdded) return
        val linearLayout = commonTitleBar.rightIcon1.parent as LinearLayout
        KIM.service.getLinkUpService(KIMISdkDocsService::class.java)?.showFloatEntrance(
            linearLayout,
            this,
            false
        )
    }
}
