/*
 * Singleton registry that turns highlight records from a message's JSON ext field into spans.
 * Handlers register by type. updateHighlight parses ext into KChatMsgExtraContent, keeps
 * highlights whose type has a handler and whose range fits the text, and lets each matching
 * handler apply its spans. It then gives every registered handler a decorate pass over the whole
 * text. getTextHighlightData goes the other way, collecting highlights from styled text. Handler
 * exceptions are logged and skipped, so one handler does not stop the others.
 */
package com.velberia.kim.kit.ui.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.SparseArray
import android.widget.TextView
import androidx.core.util.valueIterator
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight

/**
 * 用于解析接口的高亮数据
 */
class KMsgHighlightManager private constructor() {

    companion object {

        /**
         * Built on first access through a lazy delegate, which is synchronized by default, so all
         * callers share one manager.
         */
        val instance: KMsgHighlightManager by lazy { KMsgHighlightManager() }
    }

    /**
     * SparseArray keeps keys sorted, so handlers are visited in ascending type order during the
     * decorate and extraction passes.
     */
    private val handlerMap = SparseArray<KMsgHighlightHandler>()

    fun register(handler: KMsgHighlightHandler) {
        // A second handler with the same type overwrites the first.
        handlerMap.put(handler.type(), handler)
    }

    enum class Scene {
        MESSAGE_LIST, //消息列表
        DETAIL, //消息展开
        SUMMARY, //文本超长文件消息展示
        EDIT
    }

    /**
     * Options for the non-deprecated overloads: needDecorate set to false skips the whole-text
     * decorate pass, and scene reaches handlers through their Params overloads.
     */
    class Params {
        var highlightColor: Int? = null //高亮字体颜色
        var needDecorate = true
        var scene: String = Scene.MESSAGE_LIST.name
    }

    /**
     * Maps a cell style to a scene name: 1 gives MESSAGE_LIST, 4 gives SUMMARY, and any other
     * value, such as 0 or 2, gives DETAIL.
     */
    fun getHighLightScene(cellStyle: Int): String {
        return when (cellStyle) {
            1 -> Scene.MESSAGE_LIST.name
            4 -> Scene.SUMMARY.name
            else -> Scene.DETAIL.name
        }
    }

    /**
     * Older entry point that takes a scene string; it parses ext the same way as the Params
     * version but always runs the decorate pass.
     */
    @Deprecated("")
    fun updateHighlight(
        text: String,
        textView: TextView,
        coreMessage: KIMCoreMessage,
        listener: KHighlightClickedListener? = null,
        scene: String = Scene.MESSAGE_LIST.name
    ): CharSequence {
        val exts = coreMessage.ext
        // A null or empty ext, a null parse result, or missing highlights all return the plain
        // text, with no spans and no decorate pass.
        if (exts.isNullOrEmpty()) return text
        val chatExtra =
            WJsonUtil.fromJson(coreMessage.ext, KChatMsgExtraContent::class.java) ?: return text
        val highlightsData = chatExtra.ext?.highlights ?: return text
        val spannable = SpannableStringBuilder(text)
        return updateHighlight(spannable, highlightsData, textView, coreMessage, listener, scene)
    }

    /**
     * Unlike the Params overload, this writes spans straight into the caller's builder rather than
     * into a copy.
     */
    @Deprecated("")
    fun updateHighlight(
        spannable: SpannableStringBuilder,
        highlights: List<KHighlight>?,
        textView: TextView,
        coreMessage: KIMCoreMessage?,
        listener: KHighlightClickedListener? = null,
        scene: String = Scene.MESSAGE_LIST.name
    ): CharSequence {
        if (highlights != null) {
            //1.将获取得不到的数据过滤掉
            val canHandleHighlights = highlights.filter { handlerMap[it.type].isNotNull() }
            //2.过滤掉不合法数据
            val validHierarchyHighlights =
                canHandleHighlights.filter { it.isValid && it.spanStart >= 0 && it.spanEnd <= spannable.length }
            //3.逐个处理，会包括一些不在highlights中的标记
            validHierarchyHighlights.forEach {
                // A failing handler is logged and the loop moves on to the next highlight.
                try {
                    handlerMap[it.type]?.updateHighlight(
                        spannable,
                        it,
                        textView,
                        coreMessage,
                        listener,
                        scene
                    )
                } catch (e: Exception) {
                    WLog.log("HighlightHandlerManager", "handler $it cause exception" + e.message)
                }
            }
        }
        //4.各处理器统一处理
        handlerMap.valueIterator().forEach {
            try {
                it.decorateHighLight(spannable, textView, coreMessage, scene)
            } catch (e: Exception) {
                WLog.log("HighlightHandlerManager", "$it decorate cause exception" + e.message)
            }
        }
        return spannable
    }

    /**
     * Params-based entry point; parsing matches the deprecated version, and what happens after
     * parsing follows the params.
     */
    fun updateHighlight(
        text: String,
        textView: TextView,
        coreMessage: KIMCoreMessage,
        params: Params,
        listener: KHighlightClickedListener? = null
    ): CharSequence {
        val exts = coreMessage.ext
        if (exts.isNullOrEmpty()) return text
        val chatExtra =
            WJsonUtil.fromJson(coreMessage.ext, KChatMsgExtraContent::class.java) ?: return text
        val highlightsData = chatExtra.ext?.highlights ?: return text
        val spannable = SpannableStringBuilder(text)
        return updateHighlight(spannable, highlightsData, textView, coreMessage, params, listener)
    }

    fun updateHighlight(
        source: SpannableStringBuilder,
        highlights: List<KHighlight>?,
        textView: TextView,
        coreMessage: KIMCoreMessage?,
        params: Params,
        listener: KHighlightClickedListener? = null
    ): CharSequence {
        // Copies the text together with its spans, so the caller's builder is left unchanged and
        // new spans land only on the returned text.
        val spannable = SpannableStringBuilder(source)
        if (highlights != null) {
            //1.将获取得不到的数据过滤掉
            val canHandleHighlights = highlights.filter { handlerMap[it.type].isNotNull() }
            //2.过滤掉不合法数据
            val validHierarchyHighlights =
                canHandleHighlights.filter { it.isValid && it.spanStart >= 0 && it.spanEnd <= spannable.length }
            //3.逐个处理，会包括一些不在highlights中的标记
            validHierarchyHighlights.forEach {
                try {
                    // Calls the handler's Params overload, which by default passes on only
                    // params.scene.
                    handlerMap[it.type]?.updateHighlight(
                        spannable,
                        it,
                        textView,
                        coreMessage,
                        params,
                        listener
                    )
                } catch (e: Exception) {
                    WLog.log("HighlightHandlerManager", "handler $it cause exception" + e.message)
                }
            }
        }
        // With needDecorate false, only the highlights from the list are applied.
        if (params.needDecorate) {
            //4.各处理器统一处理
            handlerMap.valueIterator().forEach {
                try {
                    it.decorateHighLight(spannable, textView, coreMessage, params)
                } catch (e: Exception) {
                    WLog.log("HighlightHandlerManager", "$it decorate cause exception" + e.message)
                }
            }
        }
        return spannable
    }

    /**
     * Collects highlights from every handler in type order; a null or empty result adds nothing,
     * and a handler that throws is logged and skipped.
     */
    fun getTextHighlightData(source: Spanned): List<KHighlight>? {
        val highlightData = mutableListOf<KHighlight>()
        handlerMap.valueIterator().forEach {
            try {
                val data = it.getHighlightData(source)
                if (!data.isNullOrEmpty()) {
                    highlightData.addAll(data)
                }
            } catch (e: Exception) {
                WLog.log("HighlightHandlerManager", "$it getHighlightData cause exception" + e.message)
            }
        }
        // Returns null rather than an empty list when no handler found anything.
        return if (highlightData.isEmpty()) null else highlightData
    }

}
