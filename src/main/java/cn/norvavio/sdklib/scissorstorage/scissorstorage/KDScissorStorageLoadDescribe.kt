/*
 * Holds the save description and the two hint texts the fragment shows for the attach and detach
 * states, with defaults used when the host supplies none.
 */
package cn.norvavio.sdklib.scissorstorage.scissorstorage

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

data class KDScissorStorageLoadDescribe(
    val saveDescribe: SpannableStringBuilder = SpannableStringBuilder(
        "文档将保持至我的云文档/应用/网页收藏"
    ).also {
        /**
         * Colours from the first occurrence of the marked phrase to the end of the text; inclusive
         * flags extend the span over text inserted at either edge.
         */
        it.setSpan(
            ForegroundColorSpan(Color.parseColor("#417FF9")),
            it.indexOf("我的云文档"),
            it.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    },
    val hintTextForeground: String = "正在加载保存任务，请勿离开...",
    val hintTextBackground: String = "后台自动保存中，无需在此等待，\n保存完成后可在首页文件列表找到",
)
