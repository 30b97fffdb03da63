package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 云文档首页页（KIMDocumentHomeFragment）的宿主 Activity，由 KDocsSdkApplication 登记给路由
 */
class KIMDocumentHomeActivity : KIMBaseActivity<KIMDocumentHomeFragment>()
