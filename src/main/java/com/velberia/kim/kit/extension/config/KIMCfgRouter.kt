/*
 * Router hook that subclasses extend to open the main page, start a Fragment-based route or start
 * an Activity-based route. Every hook is empty by default, so a route a subclass does not override
 * does nothing. One method also reports the router page's launch mode.
 */
package com.velberia.kim.kit.extension.config

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.meatframe.KIMFunConfig

abstract class KIMCfgRouter : KIMFunConfig() {
    /**
     * 启动主页面
     */
    open fun goMainPage(context: Context?, arguments: Bundle?) {

    }

    /**
     * Passes null arguments to the two-argument form, so overriding that form alone handles both
     * calls.
     */
    open fun goMainPage(context: Context?) {
        goMainPage(context, null)
    }

    /**
     * RouterPageActivity启动的路由，页面通过Fragment切换，需重写此方法实现业务组件。
     * @param context 上下文
     * @param next Fragment.class
     * @param arguments [Bundle]
     */
    open fun onStartRouteFragment(
        context: Context?,
        pageName: String,
        next: Class<out BaseFragment>,
        arguments: Bundle
    ){

    }

    /**
     * 使用activity启动的业务组件
     * @param context 上下文
     * @param intent [Intent]
     */
    open fun onStartRouteActivity(
        context: Context?,
        pageName: String,
        intent: Intent
    ) {

    }

    /**
     *  设置RouterPageActivity的启动模式
     */
    open fun setRouterPageActivityMode(): Boolean{
        // Returns true unless a subclass overrides it.
        return true
    }
}
