/*
 * Turns the cloud H5 documents page into a home page with its own title bar from
 * kim_docs_titlebar_web_page. initView hides the base title bar, sets a search icon, adds the
 * float entrance and hides the back icon; onViewCreated then applies the extension hook, icon tint
 * and global config. The find methods give the base class the title text, more and floating views,
 * and no back or close view, and the more action opens a search page in KimBrowser.
 */
package com.velberia.kim.sdk.docs.kit.open

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.kit.extension.KIMExpDocumentHomeWebView
import com.velberia.kim.sdk.docs.ui.DocsTitleBarFloatView
import com.velberia.kim.sdk.docs.ui.KIMDocsCloudH5Fragment
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.browser.KimBrowser

class KIMDocumentHomeWebViewFragment : KIMDocsCloudH5Fragment() {

    private lateinit var commonTitleBar: CommonTitleBar

    override fun initView() {
        // Calls super directly because the override below would turn false into true.
        super.setTitlebarVisible(false)
        commonTitleBar = mTitleBar.findViewById(R.id.common_title_bar)
        commonTitleBar.rightIcon1.setImageDrawable(resources.getDrawable(R.drawable.docs_ic_titlebar_search))

        initFloatEntrance(commonTitleBar.rightIcon1)

        // Hidden, though its listener would still finish the fragment if the icon were shown
        // again.
        commonTitleBar.titleBackIcon.visibility = View.GONE
        commonTitleBar.titleBackIcon.setOnClickListener {
            finishFragment()
        }
        // The title bar's parent must be a ConstraintLayout; it is set to wrap its content and
        // laid out again.
        val constraintLayout = commonTitleBar.parent as ConstraintLayout
        val layoutParams = constraintLayout.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        constraintLayout.layoutParams = layoutParams
        constraintLayout.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // commonTitleBar is lateinit, so initView must have run before this point, or the access
        // throws.
        val tabSpec =
            KIM.service.getMeatsOnBone(KIMExpDocumentHomeWebView::class.java).firstOrNull()
        if (isNotNull(tabSpec)) {
            tabSpec?.configureTitleBar(commonTitleBar)
        }

        val floatView =
            commonTitleBar.findViewById<DocsTitleBarFloatView>(R.id.tag_page_title_float)
        val uiConfig = UIConfigCompat.titleBarIconColor
        if (uiConfig != null) {
            val color = WResourcesUtil.getColor(uiConfig)
            floatView?.setColorFilter(color)
        }

        PageGlobalUtil.configTitlebar(
            this@KIMDocumentHomeWebViewFragment,
            commonTitleBar
        )
    }

    override fun getTitleBarRes(): Int {
        return R.layout.kim_docs_titlebar_web_page
    }

    override fun setTitlebarVisible(visible: Boolean) {
        // The argument is ignored, so any call through this override shows the title bar.
        super.setTitlebarVisible(true)
    }

    override fun onMoreClick() {
        // Opens the search URL from resources in a new KimBrowser page with title bar type 3 and
        // the more, floating and close controls hidden.
        KimBrowser.from(requireActivity())
            .setTitlebarType(3)
            .setTitle(WResourcesUtil.getString(R.string.doc_native_search_title))
            .setPreTitle(WResourcesUtil.getString(R.string.doc_native_search_title))
            .setMoreVisible(false)
            .setFloatingVisible(false)
            .setCloseVisible(false)
            .start(WResourcesUtil.getString(R.string.doc_native_search_url))
    }

    private fun initFloatEntrance(rightIcon1: View?) {
        // Does nothing when the fragment is not added, no icon is given or the docs service is
        // absent.
        if (!isAdded || rightIcon1 == null) return
        val linearLayout = rightIcon1.parent as LinearLayout
        KIM.service.getLinkUpService(KIMISdkDocsService::class.java)?.showFloatEntrance(
            linearLayout,
            this,
            false
        )
    }

    override fun findTitleTextView(): TextView {
        return commonTitleBar.titleText
    }

    override fun findMoreView(): View? {
        return commonTitleBar.rightIcon1
    }

    override fun findFloatingView(): View? {
        return mTitleBar.findViewById(R.id.tag_page_title_float)
    }

    override fun findBackView(): View? {
        return null
    }

    override fun findCloseView(): View? {
        return null
    }

    override fun watermarkGroup(): String {
        return "group_doc"
    }

}
