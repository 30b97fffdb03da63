/*
 * Keeps text copied inside the app from being pasted elsewhere when copying outside is forbidden.
 * While the app is active, clip changes arrive through onPrimaryClipChanged and are persisted via
 * SecurityControlSP as ClipTextData. On going inactive, the clipboard is overwritten with a hint
 * clip. On becoming active again, the saved clip replaces the hint, or the clipboard is cleared if
 * nothing was saved. Callers must report every transition through onAppActiveStateChange, which
 * also adds and removes the clip listener.
 */
package com.velberia.kim.kit.security

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

import com.velberia.kim.expand.R
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * @Description: 剪贴板控制
 */
object SecurityClipboard : ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * The hint clip is recognized only by this description label, so any clip carrying it is
     * treated as the hint, whatever its text.
     */
    private const val LABEL_OUTSIDE_SHOW = "text-outside-hint"
    private var clipboardManager: ClipboardManager =
        WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    private val outsideShowClipData = ClipData.newPlainText(
        LABEL_OUTSIDE_SHOW,
        AppUtil.getFormatStringWithAppName(R.string.kim_ui_hint_only_support_paste_inside)
    )
    /**
     * Last clip seen: set by the clip callback or by the check on becoming active, and read when
     * going inactive.
     */
    private var currentContent: ClipData? = null
    /**
     * True once the clipboard changed while the app was active or the saved clip was restored;
     * reset on each activation, so a clip already there from outside is left as is.
     */
    private var hasNewClipDataFromApp = false

    // app 的状态激活状态缓存
    private var cacheAppActive: Boolean = false

    //应用状态改变时回调
    fun onAppActiveStateChange(active: Boolean) {
        WLog.log(CHAT_SECURE_CONTROL, "onAppActiveState = $active")

        // 判断状态缓存
        if (cacheAppActive == active) {
            // Repeated reports of the same state are ignored, so the listener is not added twice;
            // since the cache starts false, an initial inactive report does nothing.
            return
        }
        cacheAppActive = active

        // 应用从激活状态到变为后台，或从后台变为激活状态都需要进行状态判断，否则不需要处理
        // 设置监听
        if (active) {
            // Only clips set after this point count as coming from the app.
            hasNewClipDataFromApp = false
            addPrimaryClipChangedListener()
        } else {
            // Removed before the hint clip is written below, so that write does not reach
            // onPrimaryClipChanged.
            removePrimaryClipChangedListener()
        }

        // Listener registration above happens even when the policy is off, so clips copied in the
        // app are still saved.
        if (!SecurityControlConfig.isForbidCopyOutside()) {
            return
        }

        WLog.debugLog(
            CHAT_SECURE_CONTROL,
            "当前clipboardManager.primaryClip = ${clipboardManager.primaryClip}"
        )
        // 设置剪切板的值，使粘贴只支持粘贴应用内容
        if (active) {
            // 恢复剪切板内容
            val primaryClipData = clipboardManager.primaryClip
            // An outside clip becomes currentContent with hasNewClipDataFromApp still false, so it
            // is not replaced on leaving unless a later change is seen.
            if (primaryClipData != null) {
                //判断是否包含私有标记
                if (isOutsideShowClipData(primaryClipData)) {
                    // 说明是外部设置的，要清除剪切板或者恢复内部剪切板内容
                    val clipData = getClipboardData()
                    // Null when nothing is saved or the saved mime is neither text/plain nor
                    // text/html; the clipboard is then cleared.
                    if (clipData != null) {
                        // 说明当前有内部数据，要恢复剪切板内容
                        clipboardManager.setPrimaryClip(clipData)
                        currentContent = clipData
                        // Marked as app content so the restored clip is swapped for the hint again
                        // on the next deactivation.
                        hasNewClipDataFromApp = true
                    } else {
                        // 说明无内部剪切数据，进行清除剪切板的操作
                        clearClipboard()
                        currentContent = null
                    }
                } else {
                    //如果不包含私有标记则使用当前的primaryClipData
                    currentContent = primaryClipData
                }
            } else {
                currentContent = null
            }
        } else {
            WLog.log(CHAT_SECURE_CONTROL, "hasNewClipDataFromApp = $hasNewClipDataFromApp")
            WLog.debugLog(CHAT_SECURE_CONTROL, "currentContent = $currentContent")
            // 说明是 app 中剪切的数据，进行外部消息替换
            if (hasNewClipDataFromApp) {
                currentContent?.also {
                    if (isOutsideShowClipData(it)) {
                        WLog.log(
                            CHAT_SECURE_CONTROL,
                            "当前剪切板是外部提示内容"
                        )
                        // Non-local return: ends onAppActiveStateChange without saving the hint as
                        // app data.
                        return
                    }
                    // 保存内部数据,并修改当前剪切板内容
                    saveClipboardData(it)
                    // 修改当前剪切板内容
                    clipboardManager.setPrimaryClip(outsideShowClipData)
                    WLog.log(
                        CHAT_SECURE_CONTROL,
                        "修改剪切板为外部提示内容"
                    )
                }
            }
        }
    }

    /**
     * 保存剪切板数据
     */
    private fun saveClipboardData(clipData: ClipData) {
        SecurityControlSP.saveClipboardData(convertToClipTextData(clipData))
    }

    /**
     * 获取剪切板数据
     */
    private fun getClipboardData(): ClipData? = convertToClipData(SecurityControlSP.getClipboardData())

    private fun addPrimaryClipChangedListener() {
        WLog.debugLog(CHAT_SECURE_CONTROL, "addPrimaryClipChangedListener")
        clipboardManager.addPrimaryClipChangedListener(this)
    }

    private fun removePrimaryClipChangedListener() {
        WLog.debugLog(CHAT_SECURE_CONTROL, "removePrimaryClipChangedListener")
        clipboardManager.removePrimaryClipChangedListener(this)
    }

    /**
     * 判断是否当前剪切板内容为 “仅支持粘贴应用内部内容”
     */
    private fun isOutsideShowClipData(clipData: ClipData): Boolean {
        return clipData.description.label == LABEL_OUTSIDE_SHOW
    }

    /**
     * 判断两次的剪切板内容是否一样
     */
    private fun contentIsEquale(o1: ClipData?, o2: ClipData?): Boolean {
        // Equal or both null gives true, exactly one null gives false, otherwise the two clips'
        // string forms are compared.
        if (o1 == o2) {
            return true
        }
        return if (o1 == null || o2 == null) {
            false
        } else {
            o1.toString() == o2.toString()
        }
    }

    /**
     * 转换剪切板内容格式
     * 目前只支持纯文本和 html 文本，其余格式暂不支持
     */
    private fun convertToClipTextData(clipData: ClipData?): ClipTextData? {
        return when {
            clipData == null -> {
                null
            }
            // Example: a clip with two items, or whose description lists no MIME type, yields
            // null; otherwise only the first MIME type decides.
            clipData.itemCount != 1 || clipData.description.mimeTypeCount <= 0 -> {
                //暂时只支持单项目且元素不为空，的剪切板数据
                null
            }
            // A missing item text is stored as an empty string.
            clipData.description.getMimeType(0) == "text/plain" -> {
                // 纯文本保存，暂不支持图片及文件
                ClipTextData(
                    label = clipData.description.label?.toString(),
                    mime = "text/plain",
                    text = clipData.getItemAt(0).text?.toString() ?: ""
                )
            }
            // Keeps both the plain text and the HTML of the first item; missing HTML becomes an
            // empty string.
            clipData.description.getMimeType(0) == "text/html" -> {
                // html 文本保存
                ClipTextData(
                    label = clipData.description.label?.toString(),
                    mime = "text/html",
                    text = clipData.getItemAt(0).text?.toString() ?: "",
                    htmlText = clipData.getItemAt(0).htmlText ?: ""
                )
            }
            else -> {
                null
            }
        }
    }

    private fun convertToClipData(clipData: ClipTextData?): ClipData? {
        return when {
            clipData == null -> null
            // Any mime other than text/plain or text/html yields null.
            clipData.mime == "text/plain" -> {
                ClipData.newPlainText(clipData.label, clipData.text)
            }
            clipData.mime == "text/html" -> {
                ClipData.newHtmlText(clipData.label, clipData.text, clipData.htmlText ?: "")
            }
            else -> {
                null
            }
        }
    }

    private fun clearClipboard() {
        // clearPrimaryClip exists only from Android P (API 28).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboardManager.clearPrimaryClip()
        } else {
            // 低版本没有 clearPrimaryClip，设置一个空内容代替清除
            val clipData = ClipData.newPlainText(null, null)
            clipboardManager.setPrimaryClip(clipData)
        }
    }

    /**
     * Runs only while registered, between an active and an inactive report; every change seen here
     * counts as app content and is persisted unless it is the hint clip.
     */
    override fun onPrimaryClipChanged() {
        hasNewClipDataFromApp = true
        currentContent = clipboardManager.primaryClip
        WLog.debugLog(CHAT_SECURE_CONTROL, "onPrimaryClipChanged currentContent=$currentContent")
        currentContent?.also {
            if (isOutsideShowClipData(it)) {
                // Non-local return out of onPrimaryClipChanged, so the hint clip is not saved.
                return
            }
            // 说明是 app 中剪切板的数据
            saveClipboardData(it)
        }
    }
}
