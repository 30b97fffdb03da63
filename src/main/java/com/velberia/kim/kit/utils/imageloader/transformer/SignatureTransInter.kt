/*
 * Strategy contract for turning an avatar origin model into a URL string.
 */
package com.velberia.kim.kit.utils.imageloader.transformer

import com.norvavio.woa.sdk.imagecore.model.AvatarOriginModel

interface SignatureTransInter {
    fun signature2Url(avatarOriginModel: AvatarOriginModel): String
}
