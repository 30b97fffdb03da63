/*
 * Binds a TextView to a set of IRTStyle objects and drives them from text edits, rich-content
 * loading and span clicks. The constructor indexes each style by styleType(), and insert-type
 * styles also by message class. It then installs a TextWatcher and an RTMovementMethod on the
 * view. After each edit, the changed range goes to all styles. desc2Span appends RTContent
 * sections to the view, and cleanContent strips IRTSpan spans and empties it. The monitoring flag
 * that gates the watcher is a single value shared by all instances.
 */
package com.norvavio.woa.lib.wui.richtext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.richtext.element.IRTDesc
import com.norvavio.woa.lib.wui.richtext.element.RTContent
import com.norvavio.woa.lib.wui.richtext.element.RTSection
import com.norvavio.woa.lib.wui.richtext.events.RTMovementMethod
import com.norvavio.woa.lib.wui.richtext.spans.IRTClickableSpan
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan
import com.norvavio.woa.lib.wui.richtext.style.IRTStyle
import com.norvavio.woa.lib.wui.richtext.style.RTInsertStyle
import com.norvavio.woa.lib.wui.richtext.style.RTInsertStyle.InsertStyleMsg
import java.util.concurrent.ConcurrentHashMap

/**
 * 富文本外部调用接口
 */
class RTController : RTControllerInter {

    private var mTextView: TextView

    //接收点击事件
    private var mRTMovementMethod = RTMovementMethod()
    private var mTextWatcher: TextWatcher

    /**
     * Keyed by styleType(); a later style with the same key replaces the earlier one. applyStyle
     * and the button binding in the secondary constructor both look up styles here.
     */
    private var mApplyStyleMap =
        ConcurrentHashMap<String, IRTStyle>()

    /**
     * Holds only styles that are RTInsertStyle, keyed by insertStyleMsgClass, so insertStyleMsg
     * can route a message to the style that handles it.
     */
    private var mInsertStyleMap = ConcurrentHashMap<Class<out InsertStyleMsg>,
            RTInsertStyle<out InsertStyleMsg>>()

    /**
     * @param [textView] 会监听文本的变化
     * @param [styleClassList] 支持的样式对象
     * */
    constructor(textView: TextView, styleClassList: List<IRTStyle>) {
        styleClassList.forEach {
            //所有的样式都执行监听
            mApplyStyleMap[it.styleType()] = it
            //将当前的textView注入
            it.textView = textView
            (it as? RTInsertStyle<*>)?.apply {
                mInsertStyleMap[insertStyleMsgClass] = this
            }
        }
        // The watcher is built before the view is stored but registered only after every style has
        // been indexed. Because it reads mApplyStyleMap at edit time, all styles are already
        // present.
        mTextWatcher = setupTextWatcher()
        mTextView = textView
        // From here on, any text change to the view reaches the watcher, including changes made by
        // desc2Span and cleanContent.
        mTextView.addTextChangedListener(mTextWatcher)
        //设置点击监听事件
        mTextView.movementMethod = mRTMovementMethod
    }

    /**
     * @param [editText] 添加样式操作的控件
     * @param [styleBtnList] 需要被控制的富文本按钮
     * @param [styleClassList] 支持的样式对象
     * */
    constructor(
        editText: EditText,
        styleBtnList: List<IRTStyle.SelectBtn>,
        styleClassList: List<IRTStyle>
    ) : this(editText,styleClassList){
        //关联btn事件，和样式操作一一对应
        for (selectBtn in styleBtnList){
            // Buttons whose styleType() matches no registered style are ignored.
            mApplyStyleMap[selectBtn.styleType()]?.selectBtn = selectBtn
        }
    }

    /**
     * 样式应用操作，[isApply]：true 表示注入样式，false 表示移除样式
     * */
    override fun applyStyle(styleName : String, isApply: Boolean) {
        // An unknown style name does nothing; otherwise the change goes through the style's
        // isSelected setter.
        mApplyStyleMap[styleName]?.let {
            it.isSelected = isApply
        }
    }

    override fun <E : InsertStyleMsg> insertStyleMsg(styleMsg: E) {
        // The lookup uses the message's exact runtime class, so a subclass of a registered message
        // class finds no style and the call does nothing.
        mInsertStyleMap[styleMsg::class.java]?.apply {
            (this as? RTInsertStyle<E>)?.insertStyleMsg(styleMsg)
        }
    }

    override fun setSpanClickListener(irtClickSpanListener: IRTClickSpanListener) {
        mRTMovementMethod.irtClickSpanListener = irtClickSpanListener
    }

    /**
     * Returns null until a listener is set, and again after removeSpanClickListener.
     */
    override fun getSpanClickListener() : IRTClickSpanListener ?= mRTMovementMethod.irtClickSpanListener

    override fun removeSpanClickListener() {
        mRTMovementMethod.irtClickSpanListener = null
    }

    /**
     * 光标监听，样式控制都依靠这个进行
     * */
    private fun setupTextWatcher(): TextWatcher {
        return object : TextWatcher {
            /**
             * Range of the latest change: written by onTextChanged and read by afterTextChanged of
             * the same edit.
             */
            var startPos = 0
            var endPos = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (MONITORING) {
                    WLog.debugLog("beforeTextChanged:: s = $s, start = $start, count = $count, after = $after")
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (MONITORING) {
                    WLog.debugLog("onTextChanged:: s = $s, start = $start, count = $count, before = $before")
                    // start to start + count covers the new text: typing "ab" at offset 5 gives 5
                    // to 7. A pure deletion has count 0, so both ends equal start.
                    startPos = start
                    endPos = start + count
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (MONITORING) {
                    WLog.log("afterTextChanged:: s = $s")
                    WLog.log("User deletes: start == $startPos endPos == $endPos")
                    // Every registered style gets the same range, selected or not, and decides for
                    // itself what to do with it.
                    mApplyStyleMap.values.forEach {
                        it.applyStyle(s, startPos, endPos)
                    }
                }
            }
        }
    }

    /**
     * Appends to whatever the view already holds; replacing content needs cleanContent first.
     */
    override  fun desc2Span(rtContent: RTContent): Boolean {
        rtContent.elements.forEachIndexed { index , it ->
            parseElementSection(it)
            // Newlines go only between sections: three sections get two, with none after the last.
            if (index != rtContent.elements.size - 1) {
                mTextView.append("\n")
            }
        }
        // This implementation always returns false.
        return false
    }


    override  fun cleanContent() {
        val editableText = mTextView.editableText
        // editableText is null when the view's text is not Editable; in that case no spans are
        // removed.
        if (editableText != null) {
            val irtSpans = editableText.getSpans(0, editableText.length, IRTSpan::class.java)
            for (irtSpan: IRTSpan in irtSpans) {
                editableText.removeSpan(irtSpan)
            }
        }
        // Setting empty text fires the watcher, so with monitoring on, every style receives
        // applyStyle for the range 0 to 0.
        mTextView.text = ""
    }

    private fun parseElementSection(rtSection: RTSection) {
        // The section appends its own content first, then each of its elements in order, and each
        // gets this controller.
        rtSection.appendToText(mTextView,this)
        for (iElementDesc: IRTDesc in rtSection.elements) {
            parseElement(iElementDesc)
        }
    }

    private fun parseElement(iSpanElement: IRTDesc) {
        iSpanElement.appendToText(mTextView, this)
    }

    interface IRTClickSpanListener {
        fun onClick(v : View,rtClickableSpan: IRTClickableSpan) :Boolean
    }

    /**
     * Sets the shared companion flag, so it affects every RTController, not only this one.
     */
    fun startMonitor() {
        MONITORING = true
    }

    fun stopMonitor() {
        MONITORING = false
    }

    companion object {
        /**
         * Gates both the range capture and the style application in the watcher; it starts true.
         */
        private var MONITORING: Boolean = true
    }
}
