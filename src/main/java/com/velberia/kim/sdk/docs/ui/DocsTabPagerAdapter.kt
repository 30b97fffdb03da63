/*
 * Supplies the fragments and titles for the docs tab pager. The page count and titles come from a
 * copy of the list given to the constructor. getItem builds a new fragment per position through
 * newInstance, where position 1 holds notes and the others hold the native or H5 docs page
 * depending on the flag. instantiateItem and destroyItem keep a SparseArray of live fragments, so
 * getGeneratedFragment returns the fragment currently attached at a position, or null.
 */
package com.velberia.kim.sdk.docs.ui

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.note.ui.KIMNoteFragment
import com.norvavio.koa.BaseFragment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * docs-sdk
 * docs文档页面tab的pageAdapter
 */
class DocsTabPagerAdapter(fm: FragmentManager, pageTitleList: List<String>, private val isSupportNativeFragment: Boolean = false) : FragmentStatePagerAdapter(fm) {
    private val generatedFragments = SparseArray<Fragment>()
    /**
     * A copy, so later changes to the caller's list do not change the page count.
     */
    private val pageTitleList: MutableList<String> = CopyOnWriteArrayList()
    override fun getItem(position: Int): BaseFragment {
        return newInstance(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may hand back a restored fragment without calling getItem, so recording here
        // covers both created and restored pages.
        val fragment = super.instantiateItem(container, position) as Fragment
        generatedFragments.put(position, fragment)

        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removed before super, so lookups for a destroyed page return null.
        generatedFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    fun getGeneratedFragment(position: Int): Fragment? {
        return generatedFragments.get(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {

        // A position outside the title list throws.
        return pageTitleList[position]
    }

    override fun getCount(): Int {
        return pageTitleList.size
    }

    init {
        this.pageTitleList.addAll(pageTitleList)
    }

    /**
     * 为每个子Item创建Fragment
     */
    private fun newInstance(position: Int): BaseFragment {
        // With three titles and the flag true, position 0 gives native, 1 gives notes and 2 gives
        // native; the stat call fires each time a fragment is created, not each time it is shown.
        return if (position == sNotesItem) {
            DocsStat.trackingCloudFileShow()
            KIMNoteFragment().apply {
                arguments = Bundle().apply {
                    putString("sourceFromKey", "docTab")
                }
            }
        }
        else if (isSupportNativeFragment) {
            val fragment = KIMDocumentNativeFragment()
            DocsStat.trackingDocsCloudNativeShow()
            fragment
        } else {
            KIMDocsCloudH5Fragment()
        }
    }

    companion object {
        const val sDefaultDocsCloudItem = 0
        const val sNotesItem = 1
    }
}
