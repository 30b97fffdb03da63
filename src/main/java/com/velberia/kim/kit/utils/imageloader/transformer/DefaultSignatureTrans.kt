/*
 * The default strategy uses the avatar's signature as the URL, unchanged.
 */
package com.velberia.kim.kit.utils.imageloader.transformer

import com.norvavio.woa.sdk.imagecore.model.AvatarOriginModel

class DefaultSignatureTrans : SignatureTransInter {
    override fun signature2Url(avatarOriginModel: AvatarOriginModel): String {
        return avatarOriginModel.signature
    }
}
