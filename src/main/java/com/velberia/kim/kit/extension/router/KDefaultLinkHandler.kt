package com.velberia.kim.kit.extension.router

import android.content.Context
import android.net.Uri
import com.velberia.kim.kit.UrlRouter
import com.norvavio.woa.lib.meatframe.Meat

/**
 *@desc 默认的跳转处理类
 */
abstract class KDefaultLinkHandler : Meat {

    /**
     * 默认的跳转逻辑
     */
    abstract fun defaultHandler(context: Context, uri: Uri, params: UrlRouter.Params?, finishAfterStart: Boolean)

    /**
     * 默认的Http跳转逻辑
     */
    abstract fun defaultHttpHandler(context: Context?, uri: Uri, params: UrlRouter.Params?, finishAfterStart: Boolean): Boolean
}
