package com.velberia.kim.kit.extension.router

import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.Meat

/**
 * 链接类型解析: runs before the KUrlInterceptor chain and sets KUrlChainData.type (URL_TYPE_HTTP, URL_TYPE_XZ_APPLINK)
 * for the interceptors after it.
 */
abstract class KTypeParserInterceptor : KIMInterceptor<KUrlChainData>(), Meat
