/*
 * Supplies image loading for a CustomCacheKeyModel by returning its url string, which may be null,
 * as the fetched data.
 */
package com.velberia.kim.sdk.docs.extension.image

import com.norvavio.woa.sdk.imagecore.model.CustomCacheKeyModel
import com.norvavio.woa.sdk.imagecore.model.IModelLoader

/**
 * 自定义缓存Key类型
 */
class CustomCacheKeyLoader : IModelLoader<CustomCacheKeyModel, String> {

    override fun fetchData(model: CustomCacheKeyModel): String? {
        return model.url
    }
}
