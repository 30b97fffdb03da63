/*
 * Opens web links in an outside app, first asking for confirmation unless the user has turned the
 * dialog off, and builds regex patterns from wildcard host entries. showSecurityDialog reads a
 * flag kept in shared preferences, then calls openByOuterBrowser either at once or after the user
 * confirms. Host entries come from a fixed default set and a comma-separated server setting.
 * getRegex turns each entry into a regex, and getWhiteListPattern caches the compiled list until
 * the set of server entries changes.
 */
package com.velberia.kim.kit.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.velberia.kim.expand.R
import com.velberia.kim.kit.KIM
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog
import java.util.regex.Pattern

object KSecurityUtil {

    private const val SP_KEY_IS_SHOW_DIALOG = "IsShowDialog"
    private const val SP_NAME = "SecurityDialog"

    private var sSecurityEnabled = true

    /**
     * When the flag is off, the link opens at once. Otherwise the dialog shows the URL after the
     * message text, and only the positive button opens it. The negative button does nothing and
     * leaves the flag on.
     */
    fun showSecurityDialog(context: Context, url: String) {
        if (!isShowSecurityDialog()) {
            openByOuterBrowser(context, url)
        } else {
            val dialog = ConfirmDialog(context)
            dialog.setTitleCenter(false)
            dialog.setTitle(R.string.kim_ui_security_dialog_title)
            dialog.setMessage(context.getString(R.string.kim_ui_security_dialog_content) + url)
            dialog.setCheckText(R.string.kim_ui_dot_not_remind_again)
            dialog.setOnSelectedListener(object : ConfirmDialog.OnSelectedListener {
                override fun onPositive() {
                    // Confirming with the box ticked stores false, so later calls open links
                    // without the dialog.
                    if (dialog.isChecked) {
                        setShowSecurityDialog(false)
                    }
                    openByOuterBrowser(context, url)
                }

                override fun onNegative() {
                }
            })
            dialog.setPositiveText(R.string.kim_ui_open_by_system_browser)
            dialog.setPositiveColor(R.color.kd_color_text_brand)
            dialog.show()
        }
    }

    /**
     * Returns without doing anything for a null context, a finishing Activity or an empty URL, so
     * callers need no checks of their own.
     */
    internal fun openByOuterBrowser(context: Context?, url: String) {
        if (context != null) {
            if (context is Activity && context.isFinishing)
                return
            if (TextUtils.isEmpty(url))
                return

            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context such as the Application.
                if (context !is Activity) {
                    // activity 启动不需要添加此flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val DEFAULT_WHITE_LIST = setOf(
        "*.kdocs.cn",
        "*.norvavio.cn",
        "*.velberia.com",
        "*.kingsoft.net",
        "*.ksord.com",
        "*.ksosoft.com",
        "*.wpsplus.com"
    )

    /**
     * Compiled once when the object initializes. The set above must be declared first so it
     * already holds its value here.
     */
    private val DEFAULT_WHITE_LIST_PATTERN = getPattern(DEFAULT_WHITE_LIST)


    fun isSecurityUrl(url: String): Boolean {
        // 当前不做白名单检查
        return true
    }

    private fun isWhiteListUrl(url: String): Boolean {
        for(pattern in getWhiteListPattern()) {
            var matcher = pattern.matcher(url)
            if (matcher.find()) {
                return true
            }
        }
        return false
    }

    /**
     * Converts one entry to a regex. Example: "*.a.cn" has no colon, so it gets a scheme prefix.
     * Its leading "*." becomes an optional subdomain group and that dot is skipped, which gives
     * ^([a-zA-Z0-9]+):\/\/(?:[a-zA-Z0-9-]+\.)?a.cn. Other characters are appended as they are.
     */
    private fun getRegex(origin: String): String {
        val sb = StringBuilder()
        if (origin.indexOf(":") == -1) {
            //没有协议头的匹配任意协议
            sb.append("^([a-zA-Z0-9]+):\\/\\/")
        }
        var i = 0
        while (i < origin.length) {
            var ch = origin[i]
            if (ch == '*') {
                //以*.开头的允许任意二级域名访问（包含直接使用根域名访问）
                if (i + 1 < origin.length
                    && origin[i + 1] == '.'
                ) {
                    // A "*" between two dots, as in "a.*.b", stands for exactly one label, and the
                    // following dot is kept.
                    if (i - 1 >= 0
                        && origin[i - 1] == '.'
                    ) {
                        sb.append("([a-zA-Z0-9-]+)")
                    } else {
                        sb.append("(?:[a-zA-Z0-9-]+\\.)?")
                        i++
                    }
                } else {
                    // A "*" that is not followed by a dot matches letters only.
                    sb.append("([a-zA-Z]+)")
                }
            } else {
                sb.append(ch)
            }
            i++
        }
        return sb.toString()
    }

    private fun isShowSecurityDialog(): Boolean {
        return WSharedPreferences.get(SP_NAME).getBoolean(
            SP_KEY_IS_SHOW_DIALOG,
            true
        )
    }

    internal fun setShowSecurityDialog(isShow: Boolean) {
        WSharedPreferences.get(SP_NAME).edit().putBoolean(
            SP_KEY_IS_SHOW_DIALOG,
            isShow
        ).apply()
    }

    private var currentWhiteList: Set<String>? = null
    private var currentWhiteListPattern: ArrayList<Pattern>? = null
    /**
     * When the parsed set equals the last one, the cached list is returned. Otherwise the list is
     * rebuilt with the server patterns first and the defaults after them. An empty or missing
     * setting parses to null and is cached as null.
     */
    private fun getWhiteListPattern(): ArrayList<Pattern> {
        val whiteListStr: String? = KIM.getControl().getCacheCropSetting("kim_white_list", "") as String?
        val whiteList = if (whiteListStr.isNullOrEmpty()) {
            null
        } else {
            whiteListStr.split(",").toSet()
        }
        if (currentWhiteList == whiteList && currentWhiteListPattern != null) {
            return currentWhiteListPattern!!
        }
        val result = ArrayList<Pattern>()
        currentWhiteListPattern = result
        getPattern(whiteList)?.let {
            result.addAll(it)
        }
        currentWhiteList = whiteList
        result.addAll(DEFAULT_WHITE_LIST_PATTERN!!)
        return result
    }

    private fun getPattern(whiteList: Set<String>?): ArrayList<Pattern>? {
        if (whiteList.isNullOrEmpty()) {
            return null
        }
        val result = ArrayList<Pattern>()
        for(item in whiteList) {
            result.add(Pattern.compile(getRegex(item)))
        }
        return result
    }

    fun setSecurityEnabled(isEnabled: Boolean) {
        sSecurityEnabled = isEnabled
    }

}
