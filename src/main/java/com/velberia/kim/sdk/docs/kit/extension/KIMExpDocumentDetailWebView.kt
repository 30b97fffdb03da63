package com.velberia.kim.sdk.docs.kit.extension

/**
 * 网页文档详情页的文件详情扩展：“更多”面板从网页详情页打开时使用
 */
abstract class KIMExpDocumentDetailWebView : KIMExpDocumentDetail()
