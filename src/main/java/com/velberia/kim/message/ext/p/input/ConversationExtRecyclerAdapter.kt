/*
 * Shows the input panel's extensions as a grid of icon-and-title items and routes taps back to the
 * matching extension. setMenuData stores the extensions and the chat meta, turns each extension
 * into a KIMToolMoreItem, and lets a linked KInputExtService rewrite that list for the current
 * chat before a full refresh. A tap offers the service a chance to intercept. If the service does
 * not intercept, the extension whose identifier matches the item gets onClicked with the fragment
 * that hosts the view. setMenuData must run before any tap, because chatMeta is only assigned
 * there.
 */
package com.velberia.kim.message.ext.p.input

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpIInputPanelExtension
import com.velberia.kim.kit.extension.input.KInputExtService
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.model.KIMToolMoreItem
import com.velberia.kim.kit.message.ext.databinding.KimUiItemConversationExtLayoutBinding
import com.velberia.kim.message.ext.p.input.ext.style.KExtPanelStyle

/**
 * 输入面板扩展项适配器
 */
class ConversationExtRecyclerAdapter(
    private val mExtTextPanelStyle: KExtPanelStyle
) : RecyclerView.Adapter<ConversationExtRecyclerAdapter.ExtViewHolder>() {
    /**
     * Read only on the service path of a tap; if that tap comes before setMenuData, access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chatMeta: KIMChatMeta
    /**
     * Resolved once and cached; null switches both list building and tap handling to the plain
     * path.
     */
    private val messageExtService by lazy {
        KIM.getService().getLinkUpService(KInputExtService::class.java)
    }
    /**
     * The rows actually shown; when the service rewrites the list, these can differ from exts in
     * count and order.
     */
    private val menuList = ArrayList<KIMToolMoreItem>()

    /**
     * 输入面板扩展点的顺序按照插入顺序排序
     */
    private var exts: List<KIMExpIInputPanelExtension> = arrayListOf()


    /**
     * A single instance is shared by all holders, so every tap reaches the current exts and
     * chatMeta.
     */
    private val toolMoreItemClickListener = object : OnToolMoreItemClickListener {
        override fun onToolMoreItemClicked(view: View, item: KIMToolMoreItem) {
            // 检查扩展点是否配置，如果有配置则走到扩展点
            if (messageExtService != null) {
                // The service gets a callback that opens the extension; a true result ends the tap
                // here, and false or null falls through to open the extension directly.
                val intercept = messageExtService?.let {
                    it.onClickedToolMoreItem(
                        view.context,
                        item,
                        chatMeta
                    ) {
                        // findFragment throws IllegalStateException when the view is not inside a
                        // fragment.
                        getExt(item)?.onClicked(view.findFragment())
                    }
                }
                if (intercept == true) {
                    return
                }
                getExt(item)?.onClicked(view.findFragment())
            } else {
                getExt(item)?.onClicked(view.findFragment())
            }
        }
    }

    fun getData(): List<KIMExpIInputPanelExtension> {
        return exts
    }

    /**
     * A pressed icon is tinted light grey and other icons white; together with the MULTIPLY mode,
     * white leaves the icon colours unchanged and grey darkens them while pressed.
     */
    private val mStateList =  ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf()
        ),
        intArrayOf(
            Color.parseColor("#D9D9D9"),
            Color.WHITE
        )
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtViewHolder {
        return LayoutInflater.from(parent.context).let {
            // Inflated without a parent, so the root's layout_ params are not measured against the
            // RecyclerView.
            val viewBinding = KimUiItemConversationExtLayoutBinding.inflate(it)
            ExtViewHolder(viewBinding, mExtTextPanelStyle,mStateList,toolMoreItemClickListener)
        }
    }

    override fun onBindViewHolder(holder: ExtViewHolder, position: Int) {
        val ext = menuList[position]
        holder.bindData(ext)
    }

    override fun getItemCount(): Int {
        return menuList.size
    }

    fun setMenuData(data: List<KIMExpIInputPanelExtension>, chatMeta: KIMChatMeta) {
        exts = data
        this.chatMeta = chatMeta
        // Keeps the order of the extensions, so with no service the rows appear in insertion
        // order.
        val converLockTools = data.map {
            KIMToolMoreItem(
                it.image(),
                it.title(),
                it.identifier()
            )
        }
        menuList.clear()
        // If the service returns null, the menu stays empty after the refresh.
        if (messageExtService == null) {
            menuList.addAll(converLockTools)
        } else {
            // 扩展点，会话对象根据配置来展示
            messageExtService?.run {
                updateToolMoreItems(converLockTools.toMutableList(), chatMeta)
            }?.let {
                menuList.addAll(it)
            }
        }
        // Always a full refresh, because both the list size and its order may have changed.
        notifyDataSetChanged()
    }

    class ExtViewHolder(
        private val mViewBinding: KimUiItemConversationExtLayoutBinding,
        extPanelStyle: KExtPanelStyle,
        private val mStateList: ColorStateList,
        private val mListener: OnToolMoreItemClickListener
    ) : RecyclerView.ViewHolder(mViewBinding.root) {

        init {
            mViewBinding.tvTitle.apply {
                // The size is taken as raw pixels, not sp, so the style must provide values that
                // are already scaled.
                setTextSize(COMPLEX_UNIT_PX, extPanelStyle.textSize.toFloat())
                setTypeface(Typeface.DEFAULT, extPanelStyle.textStyle)
            }

            mViewBinding.ivIcon.apply {
                // 修改着色颜色
                imageTintList = mStateList
                // 修改着色模式
                imageTintMode = PorterDuff.Mode.MULTIPLY
            }


        }

        fun bindData(conversationExtItem: KIMToolMoreItem) {
            mViewBinding.ivIcon.setImageResource(conversationExtItem.icon)
            mViewBinding.tvTitle.text = conversationExtItem.title
            // Only the icon responds to taps, not the title, and each rebind replaces the previous
            // listener with one bound to the new item.
            mViewBinding.ivIcon.setOnClickListener { view ->
                this.mListener.onToolMoreItemClicked(view, conversationExtItem)
            }
        }
    }

    interface OnToolMoreItemClickListener {
        fun onToolMoreItemClicked(view: View, item: KIMToolMoreItem)
    }

    /**
     * Returns the first extension with the same identifier, or null for an item the service added
     * with no matching extension; a tap on such an item then does nothing.
     */
    internal fun getExt(item: KIMToolMoreItem): KIMExpIInputPanelExtension? {
        exts.forEach {
            if (item.identifier == it.identifier()) {
                return it
            }
        }
        return null
    }

}
