/*
 * Holds the values that decide when cached messages must be refreshed: a timestamp cut-off and,
 * per platform, a list of version and user pairs. The constructor converts the protobuf map into
 * local VersionInfoList and VersionInfoItem objects once, and both query methods read only those
 * converted values.
 */
package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.proto.kim.msg.v3.VersionInfo

class ForceFlashVersion(
    sysTs: Long,
    msgFlashVersionTs: Long,
    map: Map<String, com.velberia.kim.proto.kim.msg.v3.VersionInfoList>?
) {
    @SerializedName("sys_ts")
    val sysTs: Long? = sysTs

    @SerializedName("msg_flash_version_ts")
    private val msgFlashVersionTs: Long? = msgFlashVersionTs

    @SerializedName("platform_versions")
    private val platformVersions: Map<String, VersionInfoList?>? = convertVersions(map)

    companion object

    private fun matchesValue(value: String?, other: String?): Boolean =
        other == value

    private fun convertVersions(map: Map<String, com.velberia.kim.proto.kim.msg.v3.VersionInfoList>?): Map<String, VersionInfoList?>? =
        if (map.isNullOrEmpty()) {
            null
        } else {
            map.mapValues { entry ->
                convertVersionList(entry.value)
            }
        }

    private fun convertVersionList(versionList: com.velberia.kim.proto.kim.msg.v3.VersionInfoList?): VersionInfoList? =
        if (versionList == null || versionList.versionsList.isNullOrEmpty()) {
            null
        } else {
            VersionInfoList().apply {
                versions = versionList.versionsList?.mapNotNull { value ->
                    convertVersionInfo(value)
                }
            }
        }

    private fun convertVersionInfo(versionInfo: VersionInfo?): VersionInfoItem? =
        if (versionInfo == null) {
            null
        } else {
            VersionInfoItem(versionInfo.version, versionInfo.user)
        }

    /**
     * A missing cut-off counts as 0; with msgFlashVersionTs 100, a sendTs of 99 returns true and
     * 100 returns false.
     */
    fun isBelowMsgFlashVersion(sendTs: Long) = sendTs < (msgFlashVersionTs ?: 0L)

    fun hasAndroidVersion(version: String?, user: String?): Boolean {
        var containsVersion = false
        if (platformVersions != null && platformVersions.containsKey("android")) {
            platformVersions["android"]?.versions?.takeIf {
                it.isNotEmpty()
            }?.let { versionInfoItems ->
                containsVersion = versionInfoItems.any { versionInfoItem ->
                    matchesValue(version, versionInfoItem.version) && user == versionInfoItem.user
                }
            }
        }
        return containsVersion
    }
}
