package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 聊天文件列表页（KIMChatFileListFragment）的宿主 Activity，由 KDocsSdkApplication 登记给路由
 */
class KIMChatFileListActivity : KIMBaseActivity<KIMChatFileListFragment>()
