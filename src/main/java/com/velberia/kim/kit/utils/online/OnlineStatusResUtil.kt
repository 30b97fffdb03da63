/*
 * Maps an online status code to a status icon drawable in three icon sets: a plain set, a shaped
 * group-member set and a pad set. Each method picks a resource for mobile online, PC online, PC
 * temporary leave or offline, and otherwise keeps the caller's default. Int.MIN_VALUE marks that
 * there is no resource, so an unknown status with no default gives null rather than a drawable.
 */
package com.velberia.kim.kit.utils.online

import android.graphics.drawable.Drawable

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object OnlineStatusResUtil {

    @JvmStatic
    @JvmOverloads
    fun getStatusRes(
        @OnlineStatusHelper.OnlineStatus onlineStatus: Int,
        defaultDrawableRes: Int = Int.MIN_VALUE
    ): Drawable? {
        // The status-to-resource mapping is shared with getStatusResId; only loading the drawable
        // happens here.
        val drawableRes = getStatusResId(onlineStatus, defaultDrawableRes)
        return if (drawableRes != Int.MIN_VALUE) {
            WResourcesUtil.getDrawable(drawableRes)
        } else null
    }

    /**
     * Returns the resource id without loading it. For INVISIBLE or any unlisted code, the given
     * default comes back unchanged, so (-1, Int.MIN_VALUE) returns Int.MIN_VALUE.
     */
    @JvmStatic
    fun getStatusResId(
        @OnlineStatusHelper.OnlineStatus onlineStatus: Int,
        defaultDrawableRes: Int
    ): Int {
        var drawableRes = defaultDrawableRes
        when (onlineStatus) {
            OnlineStatusHelper.OnlineStatus.MOBILE_ONLINE -> drawableRes =
                R.drawable.kim_ui_ic_online_phone
            OnlineStatusHelper.OnlineStatus.PC_ONLINE -> drawableRes =
                R.drawable.kim_ui_ic_online_pc
            OnlineStatusHelper.OnlineStatus.PC_TEMP_LEAVE -> drawableRes =
                R.drawable.kim_ui_ic_online_pc_temp_leave
            OnlineStatusHelper.OnlineStatus.OFFLINE -> drawableRes =
                R.drawable.kim_ui_ic_online_offline
        }
        return drawableRes
    }



    @JvmStatic
    @JvmOverloads
    fun getShapedStatusRes(
        @OnlineStatusHelper.OnlineStatus onlineStatus: Int,
        defaultDrawableRes: Int = Int.MIN_VALUE
    ): Drawable? {
        // Covers the same four status cases as getStatusRes but uses the group-member icon set,
        // with the mapping written inline here instead of going through getStatusResId.
        var drawableRes = defaultDrawableRes
        when (onlineStatus) {
            OnlineStatusHelper.OnlineStatus.MOBILE_ONLINE -> drawableRes =
                R.drawable.kim_ui_ic_group_member_online_phone
            OnlineStatusHelper.OnlineStatus.PC_ONLINE -> drawableRes =
                R.drawable.kim_ui_ic_group_member_online_pc
            OnlineStatusHelper.OnlineStatus.PC_TEMP_LEAVE -> drawableRes =
                R.drawable.kim_ui_ic_group_member_online_pc_temp_leave
            OnlineStatusHelper.OnlineStatus.OFFLINE -> drawableRes =
                R.drawable.kim_ui_ic_group_member_offline
        }
        return if (drawableRes != Int.MIN_VALUE) {
            WResourcesUtil.getDrawable(drawableRes)
        } else null
    }


    @JvmStatic
    @JvmOverloads
    fun getPadShapedStatusRes(
        @OnlineStatusHelper.OnlineStatus onlineStatus: Int,
        defaultDrawableRes: Int = Int.MIN_VALUE
    ): Drawable? {
        // Uses the pad icon set with the same four cases. A caller default other than
        // Int.MIN_VALUE is loaded as a drawable even when the status is unknown.
        var drawableRes = defaultDrawableRes
        when (onlineStatus) {
            OnlineStatusHelper.OnlineStatus.MOBILE_ONLINE -> drawableRes =
                R.drawable.kim_ui_ic_pad_online_phone
            OnlineStatusHelper.OnlineStatus.PC_ONLINE -> drawableRes =
                R.drawable.kim_ui_ic_pad_online_pc
            OnlineStatusHelper.OnlineStatus.PC_TEMP_LEAVE -> drawableRes =
                R.drawable.kim_ui_ic_pad_online_temp_leave
            OnlineStatusHelper.OnlineStatus.OFFLINE -> drawableRes =
                R.drawable.kim_ui_ic_pad_online_offline
        }
        return if (drawableRes != Int.MIN_VALUE) {
            WResourcesUtil.getDrawable(drawableRes)
        } else null
    }
}
