/*
 * Builds the note home screen from a layout that wraps the note content and a title bar. The
 * content child is bound and stored in the inherited mViewBinding. The title bar's first position
 * closes the fragment, then the first registered KIMExpNoteHome extension and then PageGlobalUtil
 * each configure the bar, in that order. The container is always the full index.
 */
package com.velberia.kim.sdk.note.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.KimFragmentNoteBinding
import com.velberia.kim.sdk.docs.kit.extension.KIMExpNoteHome
import com.velberia.kim.sdk.docs.util.TabIndexHelper
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

@Container(
    containerIndex = ContainerIndex.INDEX_FULL,
    tabIndex = TabIndex.TAB_2
)
class KIMNoteHomeFragment : KIMNoteFragment() {

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.docIndex()
    }

    override fun initRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(
            R.layout.kim_fragment_note_home,
            container,
            false
        )
        // Binds only the R.id.content child, not the root, so the home layout must hold that view
        // with the note content inside.
        val binding = KimFragmentNoteBinding.bind(rootView.findViewById(R.id.content))
        mViewBinding = binding

        val titleBar = rootView.findViewById<CommonTitleBar>(R.id.appbar)
        // Position 0 is the back button of the title bar
        titleBar.setClickListener { position, _ ->
            if (position == 0) {
                finishFragment()
            }
        }
        // With no registered extension, nothing happens here. Running before PageGlobalUtil means
        // the global settings are applied last.
        KIM.getService().getMeatsOnBone(KIMExpNoteHome::class.java).firstOrNull()?.configureTitleBar(titleBar)
        PageGlobalUtil.configTitlebar(this, titleBar)

        return rootView
    }
}
