package cn.edu.elvevel.taskcenter.bean

import java.io.Serializable

/**
 * 最新版本信息：正式版与测试版（Beta）各一套版本号、说明和安装包名。
 */
data class VersionInfo(
    var version: String,
    var description: String,
    var apk: String,
    val versionBeta: String,
    val descriptionBeta: String,
    val apkBeta: String,
    val force: Boolean
) : Serializable
