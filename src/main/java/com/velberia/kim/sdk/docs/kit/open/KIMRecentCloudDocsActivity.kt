package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 选择最近的云文档页（KIMRecentCloudDocsFragment）的宿主 Activity，由 KDocsSdkApplication 登记给路由
 */
class KIMRecentCloudDocsActivity : KIMBaseActivity<KIMRecentCloudDocsFragment>()
