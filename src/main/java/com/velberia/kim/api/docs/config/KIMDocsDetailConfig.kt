package com.velberia.kim.api.docs.config

/**
 * 文档详情自定义配置 (KIM.docsModule.docsDetailConfig); the host replaces it with its own instance.
 */
open class KIMDocsDetailConfig
