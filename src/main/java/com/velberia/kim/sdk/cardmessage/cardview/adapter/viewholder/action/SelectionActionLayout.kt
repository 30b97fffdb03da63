/*
 * Builds a drop-down selection control for a card message inside the given LinearLayout: a
 * single-line text view showing the chosen option's label, a down arrow and a small progress bar.
 * initLayout must run before setLayoutListener, because the listener code uses the lateinit views
 * it creates. Tapping the container opens a bottom menu of the options. For preview cards, picking
 * one updates the shown value directly; otherwise key and value go to the listener, and the text
 * changes only once the returned observable reports success. The selection data's hashCode is the
 * id used for in-progress checks and loading state.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.R
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView
import com.norvavio.woa.lib.wui.widget.window.pop.BottomMenuPopWindow
import com.norvavio.woa.lib.wui.widget.window.pop.MenuSelectPopWindow

import java.util.Collections

/**
 * 下拉选择类型
 */
class SelectionActionLayout(
    private val mContainerLayout: LinearLayout, private val mSelectionData: CardMsg.CardMsgSelection, private val mCoreMsg: KIMCoreMessage?
) : BaseActionLayout() {

    private lateinit var mSelectView: KMaxTextSizeTextView;

    private lateinit var mArrowIv: ImageView;

    private lateinit var mLoadingBar: ProgressBar

    /**
     * 1. 下拉选项
     */
    override fun initLayout() {

        // Despite its name, this is the pixel height of 36dp used for the text view row.
        val density = WDisplayUtil.dip2px(36F)

        mSelectView = generateSelectionView(mSelectionData);
        // Zero width with weight 1 makes the text view fill whatever width the arrow and progress
        // bar leave.
        mSelectView.layoutParams = LinearLayout.LayoutParams(0, density).apply {
            weight = 1f;
        }
        mContainerLayout.addView(mSelectView)

        val wh = WDisplayUtil.dip2px(12F)
        mArrowIv = generateArrowImage()
        mArrowIv.layoutParams =
            LinearLayout.LayoutParams(wh, wh).apply {
                marginEnd = textPadding;
            }
        mContainerLayout.addView(mArrowIv)

        mLoadingBar = generateLoading(mContainerLayout.context)
        mLoadingBar.layoutParams = LinearLayout.LayoutParams(wh, wh)
        mContainerLayout.addView(mLoadingBar)

        UiModeHelper.setBackgroundResource(mContainerLayout, R.drawable.kim_ui_card_action_secondary);
    }

    /**
     * 点击选项卡弹出 pop
     */
    override fun setLayoutListener(listener: LayoutListener?) {
        val config = mSelectionData.config
        // A disabled selection clears any click and long-click listeners already on the container
        // and skips the loading call, so it stays inert.
        if (config?.disable == true) {
            mContainerLayout.setOnClickListener(null)
            mContainerLayout.setOnLongClickListener(null)
            return
        }
        WClickDebounceUtil.debounce(mContainerLayout) {

            // Taps are ignored while an action with this selection's id is still in progress.
            if (isActioning(mCoreMsg, mSelectionData.hashCode())) {
                return@debounce
            }

            showSelectionPop(listener);
        };
        mContainerLayout.setOnLongClickListener {
            listener?.onLongClick(it) ?: false;
        };


        // Hands over the progress bar and arrow keyed by the same id the click path uses, so their
        // state can reflect an action already running.
        listener?.loading(mCoreMsg, mSelectionData.hashCode(), mLoadingBar, mArrowIv);
    }

    private fun showSelectionPop(listener: LayoutListener?) {
        val options = mSelectionData.options ?: return
        // A snapshot copy, so v.index from the menu always points into the same list that built
        // the menu items.
        val memos: List<CardMsg.CardMsgSelectionOption> = options.toImmutableList()
        // pop弹窗展示
        val selectionItems: MutableList<Pair<String, String>> = ArrayList(10)

        val iterator: Iterator<CardMsg.CardMsgSelectionOption> = memos.iterator()
        while (iterator.hasNext()) {
            val option = iterator.next()
            // Each Pair is (value, content) in option order, which keeps menu indexes aligned with
            // memos.
            selectionItems.add(Pair(option.value, option.content))
        }
        val pop = BottomMenuPopWindow(
            mContainerLayout.context,
            R.drawable.kim_ui_ic_check_selected,
            R.drawable.kim_ui_ic_check_normal
        )
        pop.setData(selectionItems)
        pop.setBottomMenuClickListener { v: MenuSelectPopWindow.ItemData ->
            val value = memos[v.index].value
            if (!isPreviewCard(mCoreMsg)) {
                // An empty string is sent when the key or the chosen value is null.
                listener?.onActionClick(
                    "selection",
                    mSelectionData.key ?: "",
                    value ?: "",
                    mSelectionData.hashCode(),
                    mCoreMsg
                )?.apply {
                    observeForever { t ->
                        val first: Boolean = t.first
                        // The label and stored value change only when the emitted pair's first
                        // element is true; otherwise the old selection stays shown.
                        if (first) {
                            mSelectionData.content?.value = value
                            mSelectView.text = v.text
                        }
                    }

                };
                listener?.loading(
                    mCoreMsg, mSelectionData.hashCode(), mLoadingBar, mArrowIv
                )
            } else {
                mSelectionData.content?.value = value;
                mSelectView.text = v.text
            }
            // Returns true from the menu click callback for both preview and normal cards.
            true
        }
        pop.showPop(mSelectView)
        // With no listener this counts as not urgent, so the pop window is not watched.
        val urgentEvent = listener?.isUrgentEvent() ?: false
        if (urgentEvent) {
            listenPopWindowIfNeed(mSelectView, pop)
        }

    }

    /**
     * 下拉的内容  最终取值value 文本显示content/placeholder
     */
    private fun generateSelectionView(msgSelection: CardMsg.CardMsgSelection): KMaxTextSizeTextView {
        val textView = KMaxTextSizeTextView(mContainerLayout.context)
        // The wider end padding leaves space before the arrow, and the text is ellipsized rather
        // than running into it.
        textView.setPadding(textPadding, 0, padding * 4, 0)
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.textSize = 14f
        textView.setMaxTextSize(maxTextSize)
        UiModeHelper.setHintTextColor(textView, R.color.kd_color_text_tertiary)
        UiModeHelper.setTextColor(textView, R.color.kd_color_text_primary)
        textView.gravity=Gravity.CENTER_VERTICAL
        val textValue = msgSelection.content?.value
        val textHint = msgSelection.content?.placeholder
        // An empty or missing placeholder falls back to the string resource hint.
        if (TextUtils.isEmpty(textHint)) {
            textView.setHint(R.string.kim_ui_card_please_input_hint)
        } else {
            textView.hint = msgSelection.content?.placeholder
        }
        var textContent = getSelectContent(msgSelection.options, textValue)
        // Example: options [a→"Apple"] with value "a" shows "Apple"; value "b" matches nothing, so
        // the raw "b" is shown instead.
        if (textContent.isEmpty() && !textValue.isNullOrEmpty()) {
            textContent = textValue
        }
        textView.text = textContent
        return textView
    }

    private fun generateArrowImage(): ImageView {
        val imageView = ImageView(mContainerLayout.context)
        imageView.setImageResource(R.drawable.kim_ui_ic_arrow_down_gray)
        UiModeHelper.setImageTint(imageView, R.color.kd_color_chat_icon)
        return imageView
    }


    private fun getSelectContent(
        options: List<CardMsg.CardMsgSelectionOption>?, value: String?
    ): String {
        var content = ""
        if (options == null || TextUtils.isEmpty(value)) {
            return content
        }
        for (option in options) {
            if (option.value == value) {
                // The first option with a matching value wins; if its content is null, this
                // returns "" early and the caller falls back to the raw value.
                content = option.content ?: return content
                break
            }
        }
        return content
    }

    override fun onDestroy() {
        TODO("Not yet implemented")
    }

    /**
     * 创建包含所有元素的不可变 List
     */
    private fun <T> List<T>.toImmutableList(): List<T> {
        // Copies the elements first, so later changes to the source list do not show through the
        // wrapper.
        return Collections.unmodifiableList(this.toMutableList())
    }

}
