/*
 * Persists, per logged-in user, each sticker collection's version string keyed by its id, plus the
 * comma-joined id order, in a preferences file named from the user id. recordVersions writes both
 * from a server VersionList. checkVersionDiff and checkOrderDiff compare fresh data against what
 * was stored. The list of changed ids lives only in memory and is replaced as a whole by
 * recorderChangedStickerIds.
 */
package com.velberia.kim.sticker.remote.manager

import com.velberia.kim.sticker.remote.service.entity.VersionList
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.login.LoginDataProvider

import java.util.LinkedList

/**
 * 表情包版本信息
 */
object StickerVersionManager {

    private const val SP_NAME = "sticker_versions"

    private const val KEY_ORDER = "orders"

    private val lastChangeStickerIds = LinkedList<Long>()

    @JvmStatic
    fun recordVersions(versionList: VersionList?) {
        versionList?.versionList?.forEach {
            recordVersion(it)
        }
        recordOrders(versionList)
    }

    @JvmStatic
    fun getVersion(id: Long): String? {
        return WSharedPreferences.get(getSpName())
            .getString(id.toString(), null)
    }

    @JvmStatic
    fun getStickerOrders(): List<Long>? {
        val orderStr = WSharedPreferences.get(getSpName())
            .getString(KEY_ORDER, null)
        // Parses the string written by recordOrders, so "12,7,30" becomes [12, 7, 30]; returns
        // null when no order is stored.
        return orderStr?.split(",")?.map { it.toLong() }
    }

    @JvmStatic
    fun checkVersionDiff(id: Long, newVersion: String?): Boolean {
        // A missing new version is never treated as a change.
        if (newVersion == null) {
            return false
        }
        // An id with no stored version returns null here and so counts as changed.
        return getVersion(id) != newVersion
    }

    @JvmStatic
    fun checkOrderDiff(versionList: List<VersionList.Version>?): Boolean {
        val oldOrderStr = WSharedPreferences.get(getSpName())
            .getString(KEY_ORDER, "")
        val newOrderStr = versionList?.joinToString(",") { it.id.toString() }
        return oldOrderStr != newOrderStr
    }

    fun recorderChangedStickerIds(changedIds: List<Long>) {
        this.lastChangeStickerIds.apply {
            clear()
            addAll(changedIds)
        }
    }

    @JvmStatic
    fun getChangedStickerIds(): List<Long> = lastChangeStickerIds

    private fun recordVersion(version: VersionList.Version?) {
        if (version == null) {
            return
        }
        WSharedPreferences.get(getSpName())
            .edit().putString(version.id.toString(), version.version).commit()
    }

    private fun recordOrders(versionList: VersionList?) {
        // An absent or empty list clears the stored order rather than writing an empty string.
        if (versionList?.versionList.isNullOrEmpty()) {
            WSharedPreferences.get(getSpName())
                .edit().remove(KEY_ORDER).commit()
            return
        }
        val orderStr = versionList?.versionList?.joinToString(",") {
            it.id.toString()
        }
        WSharedPreferences.get(getSpName())
            .edit().putString(KEY_ORDER, orderStr).commit()
    }

    private fun getSpName(): String {
        return SP_NAME + "_" + LoginDataProvider.getUserId()
    }
}
