/*
 * Gson-serialized favorite record holding its source and an optional mutable list of tags.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

//收藏数据
class KIMCollectFavorite : Serializable {
    @SerializedName("src")
    var src: FavoriteSrc? = null

    @SerializedName("tags")
    var tags: MutableList<String>? = null
}
