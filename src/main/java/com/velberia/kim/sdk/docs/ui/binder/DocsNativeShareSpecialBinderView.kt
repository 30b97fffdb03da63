/*
 * Binds a share row that shows an icon, a title, a divider, a nested list of cooperator avatars
 * and a count. onCreateViewHolder builds the nested RecyclerView once per holder, with its own
 * MultiTypeAdapter that renders String items through DocsNativeShareSpecialItemBinderView.
 * onBindViewHolder diffs the bean's avatar list against the list the nested adapter last held,
 * dispatches the changes and then stores the new list. The forward view and the count show only
 * when there is both permission and at least one avatar.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareSpecialItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareSpecialBean
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.widget.decoration.DocsShareCooperatorLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 *  封装 item 的处理 └──（根据数据设置自定义视图需要显示的内容等）
 */
class DocsNativeShareSpecialBinderView :
    ItemViewBinder<DocsNativeShareSpecialBean, DocsNativeShareSpecialBinderView.DocNativeShareSpecialBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeShareSpecialBinderHolder {

        val binding = DocsNativeShareSpecialItemBinding.inflate(inflater, parent, false)

        binding.docsShareItemSpecialCooperatorList.apply {
            layoutManager = DocsShareCooperatorLayoutManager(binding.root.context)
            // Item animations are off for the nested list, so avatar updates dispatched from the
            // diff are applied without change animations.
            itemAnimator = null
            adapter = MultiTypeAdapter().apply {
                register(String::class.java, DocsNativeShareSpecialItemBinderView())
            }
        }

        return DocNativeShareSpecialBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeShareSpecialBinderHolder, item: DocsNativeShareSpecialBean) {
        val shareSpecialItemBinding = holder.shareSpecialItemBinding

        shareSpecialItemBinding.docsShareItemSpecialIcon.setImageResource(item.icon)

        shareSpecialItemBinding.docsShareItemSpecialDivider.visibility = if (item.showDivider) View.VISIBLE else View.GONE

        shareSpecialItemBinding.docsShareItemSpecialTitle.setText(item.name)

        shareSpecialItemBinding.docsShareItemSpecialCooperatorNum.setText(item.description?.showNum)

        val avatarList = item.description?.avatarList ?: listOf()
        // The cast holds because onCreateViewHolder sets a MultiTypeAdapter on every nested list
        // it creates.
        val mAdapter = shareSpecialItemBinding.docsShareItemSpecialCooperatorList.adapter as MultiTypeAdapter

        // The diff must run while mAdapter.items still holds the previous list. Once the items are
        // replaced below, old and new would be the same list.
        val result = DiffUtil.calculateDiff(DiffUtilItemCallback(mAdapter.items, avatarList))
        result.dispatchUpdatesTo(mAdapter)

        mAdapter.items = avatarList

        // Example: with permission granted but a null description, the avatar list is empty, so
        // the forward view and the count are both gone.
        if (item.hasCreateSharePermission && avatarList.isNotEmpty()) {
            shareSpecialItemBinding.docsShareItemSpecialCooperatorForward.visible()
            shareSpecialItemBinding.docsShareItemSpecialCooperatorNum.visible()
        } else {
            shareSpecialItemBinding.docsShareItemSpecialCooperatorForward.gone()
            shareSpecialItemBinding.docsShareItemSpecialCooperatorNum.gone()
        }
    }


    class DocNativeShareSpecialBinderHolder(val shareSpecialItemBinding: DocsNativeShareSpecialItemBinding) :
        RecyclerView.ViewHolder(shareSpecialItemBinding.root)
}
