/*
 * Groups static helpers for haptic feedback, reading and writing the clipboard, and formatting
 * string resources with the app name. The product config is resolved lazily on the first call to
 * getFormatStringWithAppName. A non-blank product name from that config replaces the default
 * app_name resource.
 */
package com.velberia.kim.kit.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.annotation.StringRes
import com.velberia.kim.expand.R
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgProduct
import com.norvavio.woa.lib.utils.WAppRuntime

object AppUtil {

    /**
     * Lazy, so the lookup runs once on first use. If no config is registered and the class is
     * abstract, config stays null and the !! throws NullPointerException.
     */
    private val productConfig by lazy {
        KIM.getService()
        // 优先取已注册的配置，没有时尝试直接创建
        var config = KIM.kFun.configMaps[KIMCfgProduct::class.java] as? KIMCfgProduct
        if (config == null && !KIMCfgProduct::class.isAbstract) {
            config = KIMCfgProduct::class.java.newInstance()
        }
        config!!
    }

    @JvmStatic
    fun performVibrate(view: View) {
        // performHapticFeedback returns false when the view did not perform the feedback. Only
        // then is the device vibrated directly for 50 ms.
        if (!view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)) {
            val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(50)
        }
    }

    /**
     * 复制到剪切板里面
     */
    @JvmStatic
    fun copy2Clipboard(label: CharSequence?, text: CharSequence?) {
        val clipboard =
            WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * 获取剪贴板内的内容，并不会消费该内容
     */
    @JvmStatic
    fun getClipboardText(context: Context): String? {
        // Only the first clip item is read, coerced to text. An exception from the clipboard
        // service gives null, the same result as an empty clip.
        return try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipboard.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val text = clipData.getItemAt(0).coerceToText(context)
                text.toString()
            } else null
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getFormatStringWithAppName(@StringRes resId: Int): String {
        var appName = WAppRuntime.getApplication().getString(R.string.app_name)
        // A null or blank product name keeps the app_name resource.
        if (productConfig.productName?.isNotBlank() == true) {
            appName = productConfig.productName!!
        }
        val builderString = WAppRuntime.getApplication().getString(resId)
        // The resource string takes the app name as its single format argument, for example
        // through a %s placeholder.
        return String.format(builderString, appName)
    }

}
