/*
 * Maps an avatar origin model to a URL string through a swappable strategy held by one lazily
 * created shared instance.
 */
package com.velberia.kim.kit.utils.imageloader.transformer

import com.norvavio.woa.sdk.imagecore.model.AvatarOriginModel

class AvatarSignatureTransformer {
    var signatureTransInter: SignatureTransInter? = DefaultSignatureTrans()

    companion object {
        @Volatile
        private var instance: AvatarSignatureTransformer? = null
        fun getInstance(): AvatarSignatureTransformer {
            return instance ?: synchronized(this) {
                instance ?: AvatarSignatureTransformer().also { instance = it }
            }
        }
    }

    fun avatarOrigin2Url(avatarOriginModel: AvatarOriginModel): String {
        // Yields an empty string when signatureTransInter has been set to null.
        return signatureTransInter?.signature2Url(avatarOriginModel) ?: ""
    }
}
