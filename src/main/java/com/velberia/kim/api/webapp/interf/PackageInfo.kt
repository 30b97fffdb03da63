package com.velberia.kim.api.webapp.interf

/**
 * 应用包信息
 */
data class PackageInfo (
    /**
     * 安装包路径
     */
    val path: String,

    /**
     * 应用版本号
     */
    val version: String
)
