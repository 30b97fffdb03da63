/*
 * Binds a list item that shows one of four page states (loading, error, empty or content) picked
 * by the item's numeric statusType. The binder is its own LifecycleOwner, backed by one
 * LifecycleRegistry shared by every holder it creates. Holder creation moves that lifecycle to
 * CREATED, binding moves it to RESUMED and recycling moves it to DESTROYED. Each holder builds a
 * PageStatusManager over its content view and registers each state under a string key.
 * onBindViewHolder then switches between states by passing one of those keys to transformPage.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryStatusItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryStatusBean
import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeCategoryStatusBinderView :
    ItemViewBinder<DocsNativeCategoryStatusBean, DocsNativeCategoryStatusBinderView.DocNativeCategoryStatusBinderHolder>(),
    LifecycleOwner {

    /**
     * A single registry for the whole binder, so an event from any one holder changes the
     * lifecycle seen by all holders.
     */
    private val mLifeOwner = LifecycleRegistry(this)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeCategoryStatusBinderHolder {
        val binding = DocsFragmentNativeCategoryStatusItemBinding.inflate(inflater, parent, false)
        // Moves the shared lifecycle to CREATED before the holder passes this binder to
        // PageStatusManager as its LifecycleOwner.
        mLifeOwner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        return DocNativeCategoryStatusBinderHolder(this, binding)
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryStatusBinderHolder,
        item: DocsNativeCategoryStatusBean
    ) {
        // Brings the shared lifecycle to RESUMED each time an item is bound.
        mLifeOwner.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        // Keys passed to transformPage must match the holder's registered keys exactly, including
        // case, as in "error". Any code other than 1, 2 or 4 shows the content; for example, 0 or
        // 3 falls to "Data arrive".
        when (item.statusType) {
            2 -> {
                holder.mPageStatusManager?.transformPage("Loading")
            }
            4 -> {
                holder.mPageStatusManager?.transformPage("Empty")
            }
            1 -> {
                holder.mPageStatusManager?.transformPage("error")
            }
            else -> {
                holder.mPageStatusManager?.transformPage("Data arrive")
            }
        }
    }

    override fun onViewRecycled(holder: DocNativeCategoryStatusBinderHolder) {
        super.onViewRecycled(holder)
        // Moves the shared lifecycle to DESTROYED whenever any one holder is recycled.
        mLifeOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun getLifecycle(): Lifecycle {
        return mLifeOwner
    }

    // ViewHolder
    class DocNativeCategoryStatusBinderHolder(
        val lifeOwner: LifecycleOwner,
        categoryStatusItemBinding: DocsFragmentNativeCategoryStatusItemBinding
    ) :
        RecyclerView.ViewHolder(categoryStatusItemBinding.root) {

        /**
         * Nullable, so onBindViewHolder uses safe calls and does nothing if the manager is null.
         */
        var mPageStatusManager: PageStatusManager? = PageStatusManager.newInstance(
            lifeOwner,
            categoryStatusItemBinding.docsNativeCategoryStatusDataArrive
        ) {
            invoke("Loading") {
                object :
                    ReplacePageStatus() {
                    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                        return inflate.inflate(R.layout.docs_fragment_doc_native_status_loading, parent, false)
                    }
                }
            }
            invoke("error") {
                DocsNativeErrorPageStatus()
            }
            invoke("Data arrive") {
                // Keeps the item's own content view as the normal state instead of inflating a
                // replacement layout.
                NormalPageStatus(contentView)
            }
            invoke("Empty") {
                object :
                    ReplacePageStatus() {
                    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                        return inflate.inflate(R.layout.docs_empty_auto_bak_page_layout, parent, false)
                    }
                }
            }
        }

    }
}
