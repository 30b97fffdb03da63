/*
 * Records which Fragment and Activity classes should carry a watermark and keeps weak references
 * to the live instances of those classes. Classes must be registered with addWatermarkFragment or
 * addWatermarkActivity before addFragment or addActivity is called, because those only track pages
 * whose exact runtime class is registered. canShow also requires the page's watermarkGroup() to be
 * in the group config list. The opened lists are concurrent deques of weak references, so tracking
 * a page does not keep it alive.
 */
package com.norvavio.koa

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * 标注动态水印的页面记录器
 */
object WatermarkPageRecorder {

    /**
     * 水印页面分组配置
     */
    private var watermarkGroupConfig = arrayListOf<String>()

    /**
     * Returns the live list rather than a copy, so callers fill in the group names through it;
     * while it is empty, canShow is always false.
     */
    fun getWatermarkGroupConfig(): ArrayList<String> = watermarkGroupConfig

    /**
     * 需要添加水印的界面列表
     */
    private val watermarkFragmentList = mutableListOf<Class<out Any?>>()

    /**
     * 已经添加了的Fragment列表(弱引用)
     */
    private val openedFragmentList = ConcurrentLinkedDeque<WeakReference<BaseFragment>>()

    fun getOpenedFragmentList(): ConcurrentLinkedDeque<WeakReference<BaseFragment>> = openedFragmentList

    /**
     * 需要添加水印的界面列表
     */
    private val watermarkActivityList = mutableListOf<Class<out BaseActivity>>()

    /**
     * 已经添加了的Activity列表(弱引用)
     */
    private val openedActivityList = ConcurrentLinkedDeque<WeakReference<BaseActivity>>()

    fun getOpenedActivityList(): ConcurrentLinkedDeque<WeakReference<BaseActivity>> = openedActivityList

    /**
     * 是否能显示
     */
    fun canShow(fragment: BaseFragment): Boolean {

        // The check uses the exact runtime class through equals, so a subclass of a registered
        // class does not match.
        if (!watermarkFragmentList.contains(fragment::class.java)) {
            return false
        }

        // For example, a registered fragment whose watermarkGroup() is "A" shows only once "A" has
        // been added to the group config.
        return watermarkGroupConfig.contains(fragment.watermarkGroup())
    }

    /**
     * 是否能显示
     */
    fun canShow(activity: BaseActivity): Boolean {

        if (!watermarkActivityList.contains(activity::class.java)) {
            return false
        }

        return watermarkGroupConfig.contains(activity.watermarkGroup())
    }

    /**
     * 添加需要添加水印的Fragment
     */
    fun <T> addWatermarkFragment(clazz: Class<T>) {
        // No duplicate check is made; registering a class twice adds it twice.
        watermarkFragmentList.add(clazz)
    }

    /**
     * 添加需要添加水印的Activity
     */
    fun addWatermarkActivity(clazz: Class<out BaseActivity>) {
        watermarkActivityList.add(clazz)
    }

    /**
     * 添加Fragment
     */
    fun addFragment(fragment: BaseFragment) {
        // Pages of unregistered classes are ignored without any error.
        if (watermarkFragmentList.contains(fragment::class.java)) {
            openedFragmentList.add(WeakReference(fragment))
        }
    }

    /**
     * 移除Fragment
     */
    fun removeFragment(fragment: BaseFragment) {

        // Iterators over a ConcurrentLinkedDeque are weakly consistent, so removing entries during
        // forEach does not throw; entries match through ==, which calls equals.
        openedFragmentList.forEach {
            if (it.get() == fragment) {
                openedFragmentList.remove(it)
            }
        }
    }

    /**
     * 添加Activity
     */
    fun addActivity(activity: BaseActivity) {

        if (watermarkActivityList.contains(activity::class.java)) {
            openedActivityList.add(WeakReference(activity))
        }
    }

    /**
     * 移除Activity
     */
    fun removeActivity(activity: BaseActivity) {

        openedActivityList.forEach {
            if (it.get() == activity) {
                openedActivityList.remove(it)
            }
        }
    }
}
