/*
 * Shows emoji panel cells in a vertical RecyclerView grid, where title entries fill a whole row
 * and every other entry takes one cell. On creation it builds a chain of cell view holder
 * factories from the creators registered on Control, and it passes the head of that chain to a
 * lazily built adapter. The click listener must be set before the adapter is first requested,
 * because building the adapter passes that listener to every factory in the chain. On detach each
 * factory is destroyed and the chain is emptied.
 */
package com.velberia.kim.sticker.emotion

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.transformer.chain.HandlerChain
import com.velberia.kim.sticker.Control
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelCellViewHolderFactory
import com.velberia.kim.sticker.service.model.Emotion
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.sticker.ui.listener.EmotionItemClickListener

/**
 * rowCount becomes the grid's span count, so it is the number of cells per row; the default is 7.
 */
class KEmojiPanelCellListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val rowCount: Int = 7,
) : RecyclerView(context, attrs, defStyle) {

    private val customCellViewHolderFactoryChain = HandlerChain<KIMExpEmojiPanelCellViewHolderFactory>()

    // The head of the chain is the factory handed to the adapter
    private val viewHolderFactory by lazy {
        // The chain must hold at least one factory when this is first read, or the !! throws.
        customCellViewHolderFactoryChain.getHandler()!! as KIMExpEmojiPanelCellViewHolderFactory
    }

    init {
        layoutManager = GridLayoutManager(context, rowCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // This lookup runs during layout and calls requireAdapter, so laying out the
                    // grid can be what first creates the adapter.
                    val emotion = requireAdapter().currentList[position]
                    // Title cells take up a whole row
                    val spanSize = if (emotion is Emotion && (emotion).vhType == Emotion.VHType.Title) rowCount else 1
                    return spanSize
                }
            }
        }
        // A null creator list adds nothing, which leaves the chain empty.
        Control.customEmojiPanelCellViewHolderFactoryCreator?.forEach {
            addCustomCellViewHolderFactory(it.invoke())
        }
        WLog.debugLog("[HandlerChain], init, emoji cell view holder factory chain size = ${this.customCellViewHolderFactoryChainSize}")
        addItemDecoration(ExpressionGridItemDecoration(context))
        // Applies the same 8-unit display-scaled padding to all four sides.
        KIMSdkDisplayUtils.standFontDpSize(8).let {
            setPadding(it,it,it,it)
        }
    }

    private fun addCustomCellViewHolderFactory(factory: KIMExpEmojiPanelCellViewHolderFactory) {
        customCellViewHolderFactoryChain.addHandler(factory)
    }

    /**
     * Walks the chain through next and calls onDestroy on each factory before the chain is
     * cleared.
     */
    private fun clearCustomCellViewHolderFactories() {
        var factory = customCellViewHolderFactoryChain.getHandler()
        while (factory != null) {
            factory.onDestroy()
            factory = factory.next as? KIMExpEmojiPanelCellViewHolderFactory
        }
        customCellViewHolderFactoryChain.clear()
    }

    private val customCellViewHolderFactoryChainSize: Int
        get() = customCellViewHolderFactoryChain.size()

    private lateinit var emotionItemClickListener: EmotionItemClickListener<Emotion>

    private var adapter: KEmojiPanelCellAdapter? = null

    fun requireAdapter(): KEmojiPanelCellAdapter {
        if (adapter == null) {
            initAdapter()
        }
        return adapter!!
    }

    /**
     * The listener is lateinit, so this throws if setEmotionItemClickListener has not been called
     * yet. Every factory in the chain gets the listener, not just the head.
     */
    private fun initAdapter() {
        var factory: KIMExpEmojiPanelCellViewHolderFactory? = viewHolderFactory
        while (factory != null) {
            factory.setListenerGroup(emotionItemClickListener)
            factory = factory.next as? KIMExpEmojiPanelCellViewHolderFactory
        }
        adapter = KEmojiPanelCellAdapter(viewHolderFactory)
        setAdapter(adapter)
    }

    /**
     * Creates the adapter on first use, then hands the list to submitList.
     */
    fun setEmotions(emotions: List<Emotion>) {
        requireAdapter().submitList(emotions)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearCustomCellViewHolderFactories()
        WLog.debugLog("[HandlerChain], onDetachedFromWindow, emoji cell view holder factory chain size = $customCellViewHolderFactoryChainSize")
    }

    override fun onVisibilityChanged(view: View, visibility: Int) {
        super.onVisibilityChanged(view, visibility)
        // On becoming visible, every item is rebound.
        if(visibility == View.VISIBLE){
            adapter?.notifyDataSetChanged()
        }
    }

    fun setEmotionItemClickListener(listener: EmotionItemClickListener<Emotion>) {
        this.emotionItemClickListener = listener
    }
}
