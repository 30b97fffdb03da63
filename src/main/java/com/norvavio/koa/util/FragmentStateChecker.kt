/*
 * Checks that a Fragment, its host Activity or a FragmentManager can still change the UI or commit
 * transactions, returning false for null instead of throwing.
 */
package com.norvavio.koa.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 检查 Fragment 及其宿主是否处于可以操作界面、提交事务的状态
 */
object FragmentStateChecker {

    /**
     * Fragment 已添加、未移除，且宿主 Activity 未结束
     */
    @JvmStatic
    fun isValidFragmentState(fragment: Fragment?): Boolean {
        if (fragment == null || !fragment.isAdded || fragment.isRemoving || fragment.isDetached) {
            return false
        }
        // No Activity means the fragment is not hosted, which also counts as invalid.
        val activity = fragment.activity ?: return false
        return !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Fragment 作为宿主可用：状态有效，且它的子 FragmentManager 还能提交事务
     */
    @JvmStatic
    fun isValidHostState(fragment: Fragment?): Boolean {
        // The first check returns false for null, so fragment is non-null by the time the !! runs.
        return isValidFragmentState(fragment) && isValidManagerState(fragment!!.childFragmentManager)
    }

    /**
     * FragmentManager 未销毁，且状态尚未保存
     */
    @JvmStatic
    fun isValidManagerState(manager: FragmentManager?): Boolean {
        // After the state is saved, commit() throws IllegalStateException, so callers checking
        // this first can avoid that.
        return manager != null && !manager.isDestroyed && !manager.isStateSaved
    }
}
