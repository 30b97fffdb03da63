package com.velberia.kim.sdk.docs.ui.certification

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * 实名认证页（KIMCertificationFragment）的宿主 Activity，由 KDocsSdkApplication 登记给路由，ContactUtil 直接打开
 */
class KIMCertificationActivity : KIMBaseActivity<KIMCertificationFragment>()
