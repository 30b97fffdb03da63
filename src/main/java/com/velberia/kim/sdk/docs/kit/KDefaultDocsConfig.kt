package com.velberia.kim.sdk.docs.kit

import com.velberia.kim.api.docs.config.KIMDocsFunConfig
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.KDocsConfig

/**
 * 文档默认配置
 */
object KDefaultDocsConfig : KIMDocsFunConfig(
    disableOffice = PrivateUtil.isPublic,
    newDisableDocument = !KDocsConfig.isV7
)
