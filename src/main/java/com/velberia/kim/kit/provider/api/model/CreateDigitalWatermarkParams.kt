package com.velberia.kim.kit.provider.api.model

import com.google.gson.annotations.SerializedName

/**
 * 申请数字水印的请求体
 * @param sceneType 场景类型
 */
class CreateDigitalWatermarkParams(
    @SerializedName("scene_type") val sceneType: String,
)
