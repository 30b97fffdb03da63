/*
 * Compound view that shows an AI search hint and opens an AI search web page when tapped. setKey
 * stores the keyword and shows either a default hint or a formatted hint with its bracketed part
 * coloured; the click listener reads that stored keyword at tap time, builds the page URL, wraps
 * it in an in-app webapp route and starts it through UrlRouter.
 */
package com.velberia.kim.kit.ui.ai

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.expand.R
import com.velberia.kim.kit.UrlRouter
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.sdk.entry.WpsServiceEntry

@Suppress("DEPRECATION")
class KAISearchEntryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private lateinit var mAIHintView: TextView

    /**
     * Empty means no keyword, and a tap then sends an empty query.
     */
    private var mKey = ""

    companion object {
        private const val TAG = ""
        private const val UTM = "xiezuo_android"
    }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.kim_ui_ai_search_entry_view,
            this,
            true
        )
        initView()
    }

    private fun initView() {
        mAIHintView = findViewById<TextView>(R.id.search_hint)
        // Inside init the view has no parent yet, so rootView is this view itself.
        rootView.setOnClickListener {
            val id = "aisearch"
            // The t parameter puts the current time in milliseconds into each URL; the query is
            // encoded here and the whole URL is encoded again below as the route's url parameter.
            val url = "${
                WpsServiceEntry.getService("kuc").baseUrl()
            }/kgp2/mobile-ai-search/home?t=${System.currentTimeMillis()}&utm=${UTM}&query=${WUrlUtil.encode(mKey)}"
            val ksoxzUrl = "ksoxz://app.example/webapp?app_id=$id&url=${WUrlUtil.encode(url)}"
            UrlRouter.with(context).url(ksoxzUrl).start()
        }
    }

    fun setKey(key: String?) {
        if (key.isNullOrEmpty()) {
            mKey = ""
            mAIHintView.text = WResourcesUtil.getString(R.string.ai_search_entry_default_hint)
        } else {
            mKey = key
            val string = WResourcesUtil.getString(R.string.ai_search_entry_hint, key)
            // Highlight the text between the corner brackets
            val startQuo = string.indexOf('「')
            val endQuo = string.indexOf('」')
            val spannableStringBuilder = SpannableStringBuilder(string)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    WResourcesUtil.getColor(R.color.kd_color_text_public)
                ), startQuo + 1, endQuo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mAIHintView.text = spannableStringBuilder
        }
    }
}
