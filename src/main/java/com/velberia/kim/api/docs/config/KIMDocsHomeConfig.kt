package com.velberia.kim.api.docs.config

/**
 * 文档首页自定义配置 (KIM.docsModule.docsHomeConfig); the host replaces it with its own instance.
 */
open class KIMDocsHomeConfig
