/*
 * Builds the app's user-agent suffix and later flips its phone/tablet marker when the screen size
 * changes. uaForApp formats a fixed prefix, the app version, a fixed tag, the device id and one of
 * the two marker constants. resetIsTableUa rewrites an existing UA string so its marker matches
 * the current size. Both decide through isSmallSize, which re-reads the current configuration on
 * each call.
 */
package com.velberia.kim.sdk.webapp.util

import android.content.Context
import android.text.TextUtils
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil

object UaUtil {

    /**
     * 拼上UA的后缀: 有检查进行增删
     * 1. 是否折叠屏小尺寸：折叠屏小屏appIsPhone，其他appIsTablet
     */
    fun uaForApp(context: Context?) =
        String.format(
            "%s/%s (%s) device_id/%s %s",
            "android-woa",
            WAppRuntime.getVersionName(),
            "inner001",
            WDeviceUtil.getDeviceId(),
            when (isSmallSize(context)) {
                // A small size, including a null context, yields e.g. "android-woa/<version>
                // (inner001) device_id/<id> appIsPhone".
                true -> APP_IS_PHONE
                false -> APP_IS_TABLET //ua:是大尺寸的情况下，就是pad（包括平板和折叠屏大屏），是小尺寸就是手机（直板机和折叠屏小屏）
            }
        )


    /**
     * resetIsTableUa matches these exact strings inside earlier UAs, so renaming them stops older
     * strings from being rewritten.
     */
    const val APP_IS_TABLET = "appIsTablet"
    const val APP_IS_PHONE = "appIsPhone"

    /**
     * 屏幕尺寸变化时（例如折叠屏展开或折叠），UA中的appIsPhone/appIsTablet需要互相切换，
     * 这里根据当前屏幕尺寸判断是否需要重置UA
     *
     * @param userAgentString web中保存的相关UA
     */
    fun resetIsTableUa(context: Context?, userAgentString: String?): String? {
        return when {
            // Null or empty input comes back as an empty string, never null.
            userAgentString == null || TextUtils.isEmpty(userAgentString) -> {
                ""
            }
            // Without a context the size is not measured and the UA is left unchanged, unlike
            // isSmallSize, which assumes small.
            context == null -> {
                userAgentString
            }

            else -> {
                val isTablet = !isSmallSize(context)
                when {
                    // Tablet-to-phone is tested first, and replace swaps every occurrence; e.g.
                    // "... appIsTablet" on a small screen becomes "... appIsPhone".
                    userAgentString.contains(APP_IS_TABLET) && !isTablet -> {//需要替换的情况下
                        userAgentString.replace(
                            APP_IS_TABLET,
                            APP_IS_PHONE
                        )
                    }
                    (userAgentString.contains(APP_IS_PHONE)) && isTablet -> {//需要替换的情况下
                        userAgentString.replace(
                            APP_IS_PHONE,
                            APP_IS_TABLET
                        )
                    }
                    else -> {
                        // The marker already matches the size, or neither marker is present.
                        userAgentString
                    }
                }
            }
        }
    }

    /**
     * 是否是小尺寸，通过 WMultiScreenUtil的类配置融合获取到 是否是大尺寸。
     */
    private fun isSmallSize(context: Context?): Boolean {
        // A null context counts as small, so uaForApp falls back to the phone marker.
        if (context == null) return true
        // The current width in dp goes through WDisplayUtil.dip2px before WMultiScreenUtil judges
        // it, so folding or unfolding changes the answer on the next call.
        return WMultiScreenUtil.isSmallSize(context,
            WDisplayUtil.dip2px(
                context.resources.configuration.screenWidthDp * 1.0f))
    }
}
