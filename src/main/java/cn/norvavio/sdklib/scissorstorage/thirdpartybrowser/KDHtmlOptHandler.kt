/*
 * Reads a WebView's whole document HTML through JavaScript and unescapes it. The result is written
 * to a new timestamped file in the html_convert_dir directory on the IO dispatcher. The outcome is
 * posted to the shared LiveData as Success with the file path, or as Error. Callers use
 * onPageFinishGetHtml or pageLoadError, and both feed the same LiveData.
 */
package cn.norvavio.sdklib.scissorstorage.thirdpartybrowser

import android.webkit.WebView

import androidx.lifecycle.MutableLiveData

import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.utils.kdAppScope

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.text.StringEscapeUtils

/**
 * 文件处理工具类
 */
class KDHtmlOptHandler(val jsHtmlLivaData: MutableLiveData<HtmlOptResult>) {

    /**
     * webView加载完成时调用
     */
    fun onPageFinishGetHtml(webView: WebView, onFinish: () -> Unit = {}) {
        // The callback gets the HTML as an escaped JavaScript string literal in quotes, which
        // optHtml strips and unescapes; onFinish runs once optHtml has started the write, not
        // after the file exists.
        webView.evaluateJavascript(
            "document.documentElement.outerHTML"
        ) { s ->
            optHtml(s)
            onFinish.invoke()
        }
    }

    /**
     * 出错时调用
     */
    fun pageLoadError() {
        jsHtmlLivaData.value = HtmlOptResult.Error
    }

    fun optHtml(jsHtmlOut: String?) {
        // A result of two characters or fewer, such as an empty quoted literal, holds no HTML.
        if (jsHtmlOut.isNullOrEmpty() || jsHtmlOut.length <= 2) {
            jsHtmlLivaData.value = HtmlOptResult.Error
            return
        }
        // 处理转义字符转
        kdAppScope.launch {
            val outPutFile = withContext(Dispatchers.IO) {
                // Drops the first and last characters, the wrapping quotes, so "<html>…</html>" in
                // quotes becomes the bare markup.
                val subHtml = jsHtmlOut.substring(1, jsHtmlOut.length - 1)
                val unescapeJava = StringEscapeUtils.unescapeEcmaScript(subHtml)
                val outHtml = KDPathAbility.getOtherPath("html_convert_dir") +
                    File.separator + System.currentTimeMillis() + ".html"
                KDFileUtils.createFileByDeleteOldFile(outHtml)
                val outPutFile = File(outHtml)
                outPutFile.writeText(unescapeJava)
                outHtml
            }
            // The value is set only after the IO block has written the file and returned its path.
            jsHtmlLivaData.value = HtmlOptResult.Success(outPutFile)
        }
    }

    sealed class HtmlOptResult {
        abstract val htmlPath: String?

        /**
         * 处理成功
         */
        class Success(private val result: String) : HtmlOptResult() {
            override val htmlPath: String
                get() = result

        }

        /**
         * 处理出错
         */
        object Error : HtmlOptResult() {
            override val htmlPath: String?
                get() = null
        }
    }

}
