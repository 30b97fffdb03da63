/*
 * A FuncModule holding the docs home and detail configurations; both start as default instances
 * and can be replaced.
 */
package com.velberia.kim.sdk

import com.velberia.kim.api.docs.config.KIMDocsDetailConfig
import com.velberia.kim.api.docs.config.KIMDocsHomeConfig
import com.velberia.kim.kit.extension.config.FuncModule

class KIMDocsModule : FuncModule {
    /**
     * 文档首页自定义配置
     */
    var docsHomeConfig = KIMDocsHomeConfig()
    /**
     * 文档详情自定义配置
     */
    var docsDetailConfig = KIMDocsDetailConfig()

}
