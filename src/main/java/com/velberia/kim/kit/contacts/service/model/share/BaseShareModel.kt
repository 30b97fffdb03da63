package com.velberia.kim.kit.contacts.service.model.share

import java.io.Serializable

/**
 * 分享内容的模型，按类型找到对应的分享处理器
 */
interface BaseShareModel : Serializable
