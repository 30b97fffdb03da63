/*
 * Persists a set of security-control switches and one clipboard record in a single named
 * preference store obtained through WSharedPreferences. Each boolean switch has its own key and a
 * matching save/get pair: saves go through edit() followed by apply(), and reads return false for
 * a key that was never written. The clipboard record is turned into JSON by WJsonUtil on save and
 * parsed back into ClipTextData on read, so both directions must use the same class shape.
 */
package com.velberia.kim.kit.security

import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences

object SecurityControlSP {
    /**
     * Name of the one preference store that every method in this object opens, so all keys below
     * live side by side in it.
     */
    private const val SP_SECURE_CONTROL = "secure_control"
    /**
     * Holds the JSON text of the last saved ClipTextData, not individual clipboard fields.
     */
    private const val SP_KEY_SECURE_CONTROL_clipboard = "secure_control_clipboard"
    private const val SP_KEY_SECURE_CONTROL_FORBID_SAVE_MEDIA = "secure_control_forbid_save_media"
    private const val SP_KEY_SECURE_CONTROL_FORBID_COPY_OUTSIDE= "secure_control_forbid_copy_outside"
    private const val SP_KEY_SECURE_CONTROL_FORBID_SAVE_OR_OPEN_FILE= "secure_control_forbid_save_or_open_file"
    private const val SP_KEY_SECURE_CONTROL_FORBID_SCREENSHOT= "secure_control_forbid_screenshot"
    private const val SP_KEY_SECURE_CONTROL_FORBID_WEB_SHARE= "secure_control_forbid_web_share"

    /**
     * A later save overwrites the previous record under the same key, so only one clipboard record
     * is kept at a time.
     */
    fun saveClipboardData(clipData: ClipTextData?) {
        WSharedPreferences.get(SP_SECURE_CONTROL).edit().putString(SP_KEY_SECURE_CONTROL_clipboard, WJsonUtil.toJson(clipData)).apply()
    }

    fun getClipboardData(): ClipTextData? {
        // When nothing has been saved yet, getString returns the given default, and what comes
        // back then depends on how WJsonUtil.fromJson treats that input.
        var json =
            WSharedPreferences.get(SP_SECURE_CONTROL).getString(SP_KEY_SECURE_CONTROL_clipboard, "")
        return WJsonUtil.fromJson(json, ClipTextData::class.java)
    }

    fun saveStateForbidSaveMedia (forbid:Boolean) {
        WSharedPreferences.get(SP_SECURE_CONTROL).edit().putBoolean(SP_KEY_SECURE_CONTROL_FORBID_SAVE_MEDIA,forbid).apply()
    }
    /**
     * The false default means a switch that was never saved reads as allowed.
     */
    fun getStateForbidSaveMedia ():Boolean {
        return  WSharedPreferences.get(SP_SECURE_CONTROL).getBoolean(SP_KEY_SECURE_CONTROL_FORBID_SAVE_MEDIA,false)
    }

    fun saveStateForbidCopyOutside (forbid:Boolean) {
        WSharedPreferences.get(SP_SECURE_CONTROL).edit().putBoolean(SP_KEY_SECURE_CONTROL_FORBID_COPY_OUTSIDE,forbid).apply()
    }
    fun getStateForbidCopyOutside ():Boolean {
        return  WSharedPreferences.get(SP_SECURE_CONTROL).getBoolean(SP_KEY_SECURE_CONTROL_FORBID_COPY_OUTSIDE,false)
    }

    fun saveStateForbidSaveOrOpenFile (forbid:Boolean) {
        WSharedPreferences.get(SP_SECURE_CONTROL).edit().putBoolean(SP_KEY_SECURE_CONTROL_FORBID_SAVE_OR_OPEN_FILE,forbid).apply()
    }
    fun getStateForbidSaveOrOpenFile ():Boolean {
        return  WSharedPreferences.get(SP_SECURE_CONTROL).getBoolean(SP_KEY_SECURE_CONTROL_FORBID_SAVE_OR_OPEN_FILE,false)
    }

    fun saveStateForbidScreenshot (forbid:Boolean) {
        WSharedPreferences.get(SP_SECURE_CONTROL).edit().putBoolean(SP_KEY_SECURE_CONTROL_FORBID_SCREENSHOT,forbid).apply()
    }
    fun getStateForbidScreenshot ():Boolean {
        return  WSharedPreferences.get(SP_SECURE_CONTROL).getBoolean(SP_KEY_SECURE_CONTROL_FORBID_SCREENSHOT,false)
    }

    fun saveStateForbidWebShare (forbid:Boolean) {
        WSharedPreferences.get(SP_SECURE_CONTROL).edit().putBoolean(SP_KEY_SECURE_CONTROL_FORBID_WEB_SHARE,forbid).apply()
    }
    fun getStateForbidWebShare ():Boolean {
        return  WSharedPreferences.get(SP_SECURE_CONTROL).getBoolean(SP_KEY_SECURE_CONTROL_FORBID_WEB_SHARE,false)
    }
}
