/*
 * Image-model loader that turns an avatar origin model into a URL string by delegating to the
 * shared AvatarSignatureTransformer instance.
 */
package com.velberia.kim.kit.utils.imageloader

import com.velberia.kim.kit.utils.imageloader.transformer.AvatarSignatureTransformer
import com.norvavio.woa.sdk.imagecore.model.AvatarOriginModel
import com.norvavio.woa.sdk.imagecore.model.IModelLoader

/**
 * 把 [AvatarOriginModel] 转化为 [String]
 */
class AvatarOriginModelLoader : IModelLoader<AvatarOriginModel,String> {

    override fun fetchData(model: AvatarOriginModel): String {
        return AvatarSignatureTransformer.getInstance().avatarOrigin2Url(model)
    }
}
