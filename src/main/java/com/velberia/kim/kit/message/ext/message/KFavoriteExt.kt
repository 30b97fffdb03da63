package com.velberia.kim.kit.message.ext.message

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.api.KIMCollectFavorite

/**
 * Describe: 消息的收藏扩展字段
 */
class KFavoriteExt (@SerializedName("ext") val favorite: KIMCollectFavorite)
