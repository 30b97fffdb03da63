/*
 * Stores each sticker's version and the sticker display order in shared preferences that are
 * separate for each user. Each sticker id key maps to its version string, and the "orders" key
 * holds the ids joined by commas. recordVersions writes both. checkVersionDiff and checkOrderDiff
 * compare incoming data with what is stored. The last set of changed ids is kept only in memory.
 */
package com.norvavio.woa.sdk.sticker.manager

import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.sticker.service.entity.VersionList
import java.util.LinkedList

object StickerVersionManager {

    private const val SP_NAME = "sticker_versions"
    private const val KEY_ORDER = "orders"

    private val lastChangeStickerIds = LinkedList<Long>()

    @JvmStatic
    fun recordVersions(versionList: VersionList?) {
        versionList?.let {
            for (version in it.versionList.orEmpty()) {
                recordVersion(version)
            }
        }
        // Runs even for a null list, which clears the stored order.
        recordOrders(versionList)
    }

    @JvmStatic
    fun getVersion(stickerId: Long): String? {
        return WSharedPreferences.get(
            getSpName()
        ).getString(stickerId.toString(), null)

    }

    @JvmStatic
    fun getStickerOrders(): List<Long>? {
        return WSharedPreferences.get(
            getSpName()
        ).getString(KEY_ORDER, null)
            ?.split(",")
            ?.map {
                it.toLong()
            }
    }


    @JvmStatic
    fun checkVersionDiff(stickerId: Long, newVersion: String?): Boolean {
        if (newVersion == null) {
            // A null incoming version is never reported as a change.
            return false
        }
        val lastVersion = getVersion(stickerId)
        return lastVersion != newVersion
    }

    @JvmStatic
    fun checkOrderDiff(list: List<VersionList.Version>?): Boolean {
        val oldOrderString = WSharedPreferences.get(getSpName())
            .getString(KEY_ORDER, "")
        val newOrderString = list?.joinToString(",") { it.id.toString() }
        return oldOrderString != newOrderString
    }

    fun recorderChangedStickerIds(changedStickerIds: List<Long>) {
        // Replaces the list instead of appending to it; getChangedStickerIds returns this same
        // list object, so holders see later updates.
        lastChangeStickerIds.clear()
        lastChangeStickerIds.addAll(changedStickerIds)
    }

    @JvmStatic
    fun getChangedStickerIds(): List<Long> {
        return lastChangeStickerIds
    }

    private fun recordVersion(version: VersionList.Version?) {
        version ?: return
        WSharedPreferences.get(
            getSpName()
        ).edit()
            .putString(
                "${version.id}",
                version.version
            ).commit()

    }

    private fun recordOrders(versionList: VersionList?) {
        // A null or empty list removes the key, so getStickerOrders returns null afterwards.
        if (versionList?.versionList.isNullOrEmpty()) {
            WSharedPreferences.get(
                getSpName()
            ).edit()
                .remove(KEY_ORDER).commit()
            return
        }
        val orderString = versionList?.versionList
            ?.joinToString(separator = ",") {
                "${it.id}"
            }
        WSharedPreferences.get(
            getSpName()
        ).edit()
            .putString(KEY_ORDER, orderString).commit()
    }

    private fun getSpName(): String {
        // The file name depends on the current login user, for example user 7 gives
        // "sticker_versions_7".
        return "${SP_NAME}_${LoginDataProvider.getUserId()}"
    }

}
