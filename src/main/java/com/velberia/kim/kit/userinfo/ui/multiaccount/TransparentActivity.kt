package com.velberia.kim.kit.userinfo.ui.multiaccount

import android.app.Activity
import android.os.Bundle

/**
 * 透明页：账号切换进程结束前由 MainProcessPullUpService 拉起，使主进程回到前台，打开后即关闭
 */
class TransparentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
