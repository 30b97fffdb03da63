/*
 * Declares what a host offers for fragment navigation across panels chosen by ContainerIndex and
 * across bottom tabs. Fragments can be started with a LaunchMode and optional arguments, and they
 * can be finished with a TransferMessage result. Other calls send messages to a fragment or class,
 * or query tops, previous fragments and per-panel counts. The host can also clear stacks, switch
 * tabs, report panel sizes and containers, and handle the back press and activity destruction.
 * Only signatures are fixed here, so ordering and stack behaviour belong to implementations.
 */
package com.norvavio.koa.multiscreen.frame

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.common.TransferMessage

interface FrameAbility {
    /**
     * 跳转[Fragment]
     */
    fun startFragment(clazz: Class<*>, launchMode: LaunchMode, arguments: Bundle? = null)

    /**
     * 返回到上一级[Fragment]
     */
    fun finishFragment(fragment: Fragment, data: TransferMessage?)

    /**
     * 发消息给[Fragment]的上一级等待结果
     */
    fun sendMessage(target: Fragment, data: TransferMessage)

    /**
     * 发消息给[Fragment]的上一级等待结果
     */
    fun sendMessage(target: Class<*>, data: TransferMessage)

    /**
     * 获取栈顶的Fragment
     */
    fun getTopFragment(): Fragment?

    /**
     * 获取指定面板内容Fragment的栈顶
     */
    fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment?

    /**
     * 获取指定面板内容Fragment的栈容量
     */
    fun getContainerFragmentCount(containerIndex: ContainerIndex): Int

    /**
     * 获取栈顶向下一个Fragment
     */
    fun getPreviousFragment(): Fragment?

    /**
     * 注入一个空白的占位Fragment用于空状态页
     */
    fun injectEmptyFragment(clazz: Class<*>)

    /**
     * Takes the same parameters as startFragment, and arguments again defaults to null.
     */
    fun startFragmentWithNoAnimation(clazz: Class<*>, launchMode: LaunchMode, arguments: Bundle?=null)

    /**
     * 返回键是否消耗这个事件
     */
    fun backPressed(): Boolean

    /**
     * 切去指定的底部Tab
     */
    fun switchTab(tabIndex: Int)

    /**
     * 清空所有面板的[Fragment]栈
     */
    fun clearFragments()

    /**
     * 清空某一个面板的[Fragment]栈
     */
    fun clearFragmentsInPanel(containerIndex: ContainerIndex)

    /**
     * 获取指定容器的宽高
     */
    fun getPanelSize(containerIndex: ContainerIndex): Pair<Int, Int>

    /**
     * 获取当前选中的底部Tab
     */
    fun getCurrentTabId(): Int

    fun getMainLayout(): MainLayout?

    /**
     * 根据[ContainerIndex]获取对应的容器[ViewGroup]
     */
    fun getFragmentContainer(containerIndex: ContainerIndex): ViewGroup?

    fun onActivityDestroyed()
}
