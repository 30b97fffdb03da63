/*
 * Persists the kit's notification, meeting-push, cloud-document and silence switches as booleans
 * in one preference file named kim_kit_notify, which is opened when the object is first used. Each
 * setting has a getter that supplies a fixed default when nothing is stored and a setter that
 * writes one key through edit().apply(). KIMSetting reads the ban-detail flag from here to
 * override whether push notifications show message details.
 */
package com.velberia.kim.kit.settings

import com.norvavio.woa.lib.utils.WSharedPreferences

internal object KSettingPrefs {
    private const val NOTIFICATION_SP_NAME = "kim_kit_notify"
    private const val NOTIFY_KEY_NOTIFY_NEW_MSG = "notify_new_msg"
    private const val NOTIFY_KEY_NOTIFY_SHOW_DETAILS = "notify_show_details"
    private const val NOTIFY_KEY_MUTE_WHEN_DESKTOP_ONLINE = "mute_when_desktop_online"
    private const val NOTIFY_KEY_MEETING_PUSH =  "meeting_push"
    private const val NOTIFY_KEY_MOBILE_CLOUD_DOCUMENT_SWITCH = "mobile_cloud_document_switch"
    private const val NOTIFY_KEY_BAN_PUSH_MSG_DETAIL = "ban_push_msg_detail"
    private const val NOTIFY_KEY_CORP_USERS_SILENT_SETTING = "corp_users_silent_setting"

    private val mNotificationPrefs = WSharedPreferences.get(NOTIFICATION_SP_NAME);

    /**
     * Defaults to true, so new-message notifications read as enabled until a false value is
     * written.
     */
    public fun getNotificationNewMsgEnabled(): Boolean {
        return mNotificationPrefs.getBoolean(NOTIFY_KEY_NOTIFY_NEW_MSG, true)
    }

    public fun setNotificationNewMsgEnabled(enable: Boolean) {
        mNotificationPrefs.edit()
            .putBoolean(NOTIFY_KEY_NOTIFY_NEW_MSG, enable)
            .apply()
    }

    fun getShowNotificationDetailEnabled(): Boolean {
        return mNotificationPrefs.getBoolean(NOTIFY_KEY_NOTIFY_SHOW_DETAILS, true)
    }

    fun setShowNotificationDetailEnabled(enable: Boolean) {
        mNotificationPrefs
            .edit()
            .putBoolean(NOTIFY_KEY_NOTIFY_SHOW_DETAILS, enable)
            .apply()
    }

    /**
     * Also defaults to true, so with nothing stored the mute-when-desktop-online switch reads as
     * on.
     */
    fun getMuteWhenDesktopOnlineEnabled(): Boolean {
        return mNotificationPrefs.getBoolean(NOTIFY_KEY_MUTE_WHEN_DESKTOP_ONLINE, true)
    }

    fun setMuteWhenDesktopOnlineEnabled(enable: Boolean) {
        mNotificationPrefs
            .edit()
            .putBoolean(NOTIFY_KEY_MUTE_WHEN_DESKTOP_ONLINE, enable)
            .apply()
    }

    fun setCanReceiveMeetingPushNotification(enable: Boolean) {
        mNotificationPrefs
            .edit()
            .putBoolean(NOTIFY_KEY_MEETING_PUSH, enable)
            .apply()
    }

    fun getCanReceiveMeetingPushNotification(): Boolean {
        return mNotificationPrefs.getBoolean(NOTIFY_KEY_MEETING_PUSH, true)
    }

    public fun setConvertToCloudDocsAuto(enable: Boolean) {
        mNotificationPrefs
            .edit()
            .putBoolean(NOTIFY_KEY_MOBILE_CLOUD_DOCUMENT_SWITCH, enable)
            .apply()
    }

    /**
     * The getter below returns true both when true is stored and when nothing is stored, so this
     * check lets callers tell a stored choice from the default.
     */
    public fun hasDocAutoCloudCache(): Boolean {
        return mNotificationPrefs.contains(NOTIFY_KEY_MOBILE_CLOUD_DOCUMENT_SWITCH)
    }

    public fun getConvertToCloudDocsAuto():Boolean {
        return mNotificationPrefs.getBoolean(NOTIFY_KEY_MOBILE_CLOUD_DOCUMENT_SWITCH, true)
    }

    public fun setBanPushMsgDetail(enable: Boolean) {
        mNotificationPrefs
            .edit()
            .putBoolean(NOTIFY_KEY_BAN_PUSH_MSG_DETAIL, enable)
            .apply()
    }


    /**
     * Defaults to false, unlike most keys here; when it is true, KIMSetting reports push details
     * as hidden regardless of the other detail setting.
     */
    public fun getBanPushMsgDetail():Boolean {
        return mNotificationPrefs.getBoolean(NOTIFY_KEY_BAN_PUSH_MSG_DETAIL, false)
    }

    public fun setCorpUserSilentSetting(silent: Boolean) {
        mNotificationPrefs
            .edit()
            .putBoolean(NOTIFY_KEY_CORP_USERS_SILENT_SETTING, silent)
            .apply()
    }

    /**
     * Defaults to false when the silent setting has never been written.
     */
    public fun getCorpUserSilentSetting(): Boolean {
        return mNotificationPrefs.getBoolean(NOTIFY_KEY_CORP_USERS_SILENT_SETTING, false)
    }

}
