/*
 * Looks up pages registered by name and opens them in one of two modes chosen by the shared
 * activityPageMode flag. In activity mode it starts the page's registered activity, and the
 * caller's Bundle goes inside the Intent under EXTRA_DATA. In fragment mode it opens the
 * registered fragment class, either in the context's frame, as a dialog, or inside
 * FragmentContainerActivity. In both modes a KIMCfgRouter callback sees the navigation first.
 * registerPage must run before goPage for a name, or goPage does nothing.
 */
package com.velberia.kim.kit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velberia.kim.kit.extension.config.KIMCfgRouter
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.wlog.WLog

/**
 * 主要作用是管理pageRouter注册和跳转
 */
object Router {
    private const val TAG = "Router"

    /**
     * Maps each page name to its (fragment class, activity class) pair. Registering the same name
     * again replaces the earlier pair.
     */
    @JvmStatic
    val pageRouterMap = mutableMapOf<String, Pair<Class<out BaseFragment>, Class<out BaseActivity>>>()

    /**
     * 是否是Activity跳转模式
     */
    @JvmStatic
    var activityPageMode = true

    /**
     * This flag is global, so changing it switches the mode for every later goPage call, not just
     * the caller's.
     */
    @JvmStatic
    fun setRouterPageActivityMode(isActivityRouterMode:Boolean){
        this.activityPageMode=isActivityRouterMode
    }
    /**
     *
     * 寻找注册的界面，按activity或fragment方式启动
     *
     */
    @JvmStatic
    fun goPage(
        pageName: String,
        context: Context?,
        args: Bundle
    ) {
        WLog.log(TAG, "goPage pageName:$pageName page:${pageRouterMap[pageName]}")
        // An unregistered name returns silently, without a callback or navigation.
        val page = pageRouterMap[pageName] ?: return
        //根据是否启用activity作为路由跳转载体选择目标类
        val fragmentClazz:Class<*> = if (activityPageMode) page.second else page.first
        //读取路由配置，未配置时创建默认实例
        KIM.getService()
        // The safe cast gives null when no KIMCfgRouter is stored under its class key.
        val routeConfig = KIM.kFun.configMaps[KIMCfgRouter::class.java] as? KIMCfgRouter
        // With no registered config, a default is made by reflection, which needs a public no-arg
        // constructor. If KIMCfgRouter were abstract, routeCallback stays null and both callbacks
        // are skipped.
        val routeCallback = if (routeConfig == null && !KIMCfgRouter::class.isAbstract) {
            KIMCfgRouter::class.java.newInstance()
        } else routeConfig
        if (activityPageMode) {
            //使用activity方式
            if (context == null || (context is Activity && context.isFinishing)) {
                // A null context or a finishing Activity stops the launch here, after the config
                // lookup but before any callback.
                WLog.log(TAG, "goPage return content is null:${context == null} isFinish:${(context is Activity && context.isFinishing)}")
                return
            }
            val intent = Intent()
            // The caller's args are nested as one Bundle under EXTRA_DATA, not merged into the
            // Intent's top-level extras.
            intent.putExtra(EXTRA_DATA, args)
            intent.setClass(context, fragmentClazz)
            // getInt returns 0 when the key is absent, so 0 means "no extra flags". A value such
            // as FLAG_ACTIVITY_CLEAR_TOP is ORed into the Intent.
            args.getInt(EXTRA_ACTIVITY_FLAG).apply {
                if (this != 0) {
                    intent.addFlags(this)
                }
            }
            //非Activity启动则添加此标记
            if (context !is Activity) {
                // A non-Activity context (for example an Application) has no task of its own, so
                // Android requires NEW_TASK to start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The callback gets the fully built Intent before startActivity, so changes it makes
            // to the Intent take effect.
            routeCallback?.onStartRouteActivity(
                context,
                pageName,
                intent
            )
            context.startActivity(intent)
            WLog.log(TAG, "goPage startActivity")
        } else {
            //使用fragment方式
            val fragmentClazz = page.first
            // In fragment mode the callback runs before the null-context check, so it is notified
            // even when nothing is opened.
            routeCallback?.onStartRouteFragment(
                context,
                pageName,
                fragmentClazz,
                args
            )
            WLog.log(TAG, "goPage fragmentClazz content is null:${context == null}")
            if (context == null) {
                return
            }
            if (MultiFrameHelper.isMultiFrameType(context) || MultiFrameHelper.hasSubChatFrame(
                    context
                )
            ) {
                // A missing key, or a value that is not a LaunchMode, falls back to
                // LaunchMode.NEW.
                val launchMode =
                    args.getSerializable(EXTRA_LAUNCH_MODE) as? LaunchMode ?: LaunchMode.NEW
                if (args.getBoolean(EXTRA_LAUNCH_NO_ANIMATION, false)) {
                    WLog.log(TAG, "goPage fragmentClazz startFragmentWithNoAnimation launchMode:$launchMode")
                    (context as FrameAbility).startFragmentWithNoAnimation(
                        fragmentClazz,
                        launchMode,
                        args
                    )
                } else {
                    WLog.log(TAG, "goPage fragmentClazz startFragment launchMode:$launchMode")
                    (context as FrameAbility).startFragment(
                        fragmentClazz,
                        launchMode,
                        args
                    )
                }
            } else if (MultiFrameHelper.isSupportDialogAbility(context)
                && MockedBaseDialogFragment::class.java.isAssignableFrom(fragmentClazz)
            ) {
                // The dialog is created through its no-arg constructor, and args become its
                // arguments Bundle.
                val dialogFragment = fragmentClazz.newInstance() as MockedBaseDialogFragment
                dialogFragment.arguments = args
                WLog.log(TAG, "goPage fragmentClazz SupportDialogAbility startFragment")
                (context as SupportDialogAbility).startFragment(dialogFragment)
            } else {
                WLog.log(TAG, "goPage fragmentClazz FragmentContainerActivity startActivity")
                // Fallback for contexts with no frame or dialog support, and for non-dialog
                // classes in dialog-capable contexts.
                FragmentContainerActivity.startActivity(context, args, fragmentClazz, 0)
            }
        }
    }

    /**
     * A later call with the same pageName overwrites the earlier entry.
     */
    @JvmStatic
    fun registerPage(
        pageName: String,
        fragment: Class<out BaseFragment>,
        activity:Class<out BaseActivity>,
    ) {
        pageRouterMap[pageName] = Pair(fragment,activity)
    }

    /**
     * Key for the nested args Bundle in activity mode. The other keys are read from args itself.
     */
    @JvmStatic
    val EXTRA_DATA =
        "extra_data"
    @JvmStatic
    val EXTRA_LAUNCH_MODE =
        "extra_launch_mode"
    @JvmStatic
    val EXTRA_ACTIVITY_FLAG =
        "extra_activity_flag"
    @JvmStatic
    val EXTRA_LAUNCH_NO_ANIMATION =
        "extra_activity_no_animation"
}
