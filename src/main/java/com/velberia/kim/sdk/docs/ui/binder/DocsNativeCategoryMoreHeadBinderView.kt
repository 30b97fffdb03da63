/*
 * Renders the header row of a category view: a title, a description, an icon, a cooperator count
 * and a horizontal list of avatar entries. The avatar list is backed by one MultiTypeAdapter that
 * belongs to the binder, so every holder this binder creates points its nested list at that same
 * adapter and the same items. Each bind diffs the adapter's current items against the bean's
 * avatar list before replacing them. Clicks on avatar entries and on the cooperator count both go
 * to the optional listener as the clicked View.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryMoreHeadBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreHeadBean
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.velberia.kim.sdk.docs.widget.decoration.DocsShareCooperatorLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeCategoryMoreHeadBinderView(var mListener: DocsNativeCategoryMoreHeadListener? = null
                                      ) : ItemViewBinder<DocsNativeCategoryMoreHeadBean, DocsNativeCategoryMoreHeadBinderView.DocNativeCategoryMoreHeadBinderHolder>(),
    View.OnClickListener {
    /**
     * Only String items are registered, so each avatar entry is a String drawn by
     * DocsNativeShareSpecialItemBinderView.
     */
    private val mAdapter = MultiTypeAdapter().apply {
        register(String::class.java, DocsNativeShareSpecialItemBinderView())
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeCategoryMoreHeadBinderHolder {
        val binding = DocsNativeCategoryMoreHeadBinding.inflate(inflater, parent, false)
        binding.docsCategoryHeadItemCooperatorList.layoutManager = DocsShareCooperatorLayoutManager(binding.root.context)
        // With no item animator, the diff updates dispatched in onBindViewHolder change the avatar
        // row without change animations.
        binding.docsCategoryHeadItemCooperatorList.itemAnimator = null
        binding.docsCategoryHeadItemCooperatorList.adapter = mAdapter
        // Any avatar click is passed on as the clicked view; the listener gets nothing else, so
        // telling items apart is left to the receiver.
        binding.docsCategoryHeadItemCooperatorList.setOnItemClickListener { view, _, _, _ ->
            mListener?.onViewClicked(view)
            false
        }
        return DocNativeCategoryMoreHeadBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeCategoryMoreHeadBinderHolder, item: DocsNativeCategoryMoreHeadBean) {
       // Both branches set a background so a recycled holder drops the previous bean's state: an
       // empty title gets the placeholder drawable, a non-empty one gets a transparent background.
       if (item.title.isNotEmpty()){
           holder.categoryMoreHeadBinding.tvDocCategoryMoreHeadTitle.setBackgroundResource(R.color.color_transparent)
       }else{
           holder.categoryMoreHeadBinding.tvDocCategoryMoreHeadTitle.setBackgroundResource(R.drawable.docs_more_head_title_background)
       }
        if (item.desc.isNotEmpty()){
            holder.categoryMoreHeadBinding.tvDocCategoryMoreHeadDesc.setBackgroundResource(R.color.color_transparent)
        }else{
            holder.categoryMoreHeadBinding.tvDocCategoryMoreHeadDesc.setBackgroundResource(R.drawable.docs_more_head_title_background)
        }
        // The icon URL goes through ImageUtils first; folder_team_format is passed as the default
        // image for the loader.
        WImageLoader.loadImage(holder.itemView.context, ImageUtils.getDocIconResource(item.iconUrl), R.drawable.folder_team_format, holder.categoryMoreHeadBinding.ivDocCategoryMoreHeadIcon)

        // The invite view is only ever made invisible here, and only when this flag is set.
        if (PrivateUtil.isV7){
            holder.categoryMoreHeadBinding.docsCategoryHeadItemCooperatorInvite.invisible()
        }
        holder.categoryMoreHeadBinding.tvDocCategoryMoreHeadTitle.text = item.title
        holder.categoryMoreHeadBinding.tvDocCategoryMoreHeadDesc.text = item.desc
        holder.categoryMoreHeadBinding.docsCategoryHeadItemCooperatorCooperatorNum.text = item.cooperatorNumTips
        // The binder itself is the click handler, and onClick filters by view id.
        holder.categoryMoreHeadBinding.docsCategoryHeadItemCooperatorCooperatorNum.setOnClickListener(this)

        // A null avatar list is treated as empty, so the diff removes every entry currently shown.
        val avatarList = item.avatarList ?: emptyList()
        // The diff reads mAdapter.items as the old list, so the new list must not be assigned
        // before this call.
        val diffResult = DiffUtil.calculateDiff(
            DiffUtilItemCallback(
                mAdapter.items,
                avatarList
            )
        )
        diffResult.dispatchUpdatesTo(mAdapter)
        // After the updates are dispatched, the new list is stored so the adapter's contents match
        // the notified changes.
        mAdapter.items = avatarList

    }

    /**
     * Only the cooperator count view is forwarded. Any other view, or a null one, is ignored.
     */
    override fun onClick(view: View?) {
        view?.let {
            if (view.id == R.id.docs_category_head_item_cooperator_cooperator_num){
                mListener?.onViewClicked(view)
            }
        }
    }

    class DocNativeCategoryMoreHeadBinderHolder(val categoryMoreHeadBinding: DocsNativeCategoryMoreHeadBinding) :
        RecyclerView.ViewHolder(categoryMoreHeadBinding.root)

    /**
     * Receives the view that was clicked, either an avatar entry or the cooperator count.
     */
    interface DocsNativeCategoryMoreHeadListener{
        fun onViewClicked(view: View)
    }
}
