/*
 * Describes a data package by its version, the directory paths it can access, an extra field, and
 * the sync and upgrade server addresses, read from JSON through the SerializedName keys. Every
 * property is a nullable String that defaults to null, so callers must handle absent values.
 */
package cn.norvavio.sdklib.compose.download.model

import com.google.gson.annotations.SerializedName

data class FileDataPackageInfo
(
        @SerializedName("pkg_version")          val pkg_version : String ?= null,           // 数据包版本
        @SerializedName("data_path")            val data_path :  String ?= null,            // 可访问的数据包根目录路径
        @SerializedName("sync_path")            val sync_path : String ?= null,             // 可访问的同步包根目录路径
        @SerializedName("cache_path")           val cache_path : String ?= null,            // 可访问的数据缓存目录
        @SerializedName("pkg_extends")          val pkg_extends :String ?= null,            // 数据包额外字段
        @SerializedName("sync_server")          val sync_server : String ?= null,           // 同步服务器
        @SerializedName("upgrade_server")       val upgrade_server : String ?= null         // 升级服务器
)
