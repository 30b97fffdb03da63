package com.velberia.kim.kit.db.base

import androidx.annotation.Keep

/**
 * @description IM 数据库加密配置信息
 */
@Keep
class KIMDatabaseEncryptConfig(val spName: String, val passwordKey: String)
