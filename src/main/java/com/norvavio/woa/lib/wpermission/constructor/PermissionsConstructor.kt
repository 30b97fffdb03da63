/*
 * Builds a list of permission requests through chained calls and hands it to a viewless
 * PermissionFragment. Each permissions() call starts a new PermissionRequest and moves the one
 * being edited onto the list. The rationale, deniedPrompt and callback setters only change the
 * request being edited, so they must follow a permissions() call or they do nothing. request()
 * appends that last request and attaches the fragment to the activity.
 */
package com.norvavio.woa.lib.wpermission.constructor

import android.app.Activity

import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wpermission.model.PermissionRequest
import com.norvavio.woa.lib.wpermission.ui.PermissionFragment

import java.util.LinkedList

open class PermissionsConstructor constructor(private val activity: Activity) {

    // 当前需要编辑的请求参数
    private var mPermissionRequest: PermissionRequest? = null
    // 需要申请的所有权限列表组装成链表
    private var mPermissionRequestList: LinkedList<PermissionRequest>? = null

    /**
     * 需要申请的权限集合
     */
    fun permissions(vararg perms: String): PermissionsConstructor {
        // The list is created on the first permissions() call; before that call request() sends
        // nothing.
        if (mPermissionRequestList == null) {
            mPermissionRequestList = LinkedList()
        }
        // 将当前这个权限请求添加到链表
        mPermissionRequest?.let {
            mPermissionRequestList!!.add(it)
        }
        // The vararg arrives as an array and is cast to fit the PermissionRequest constructor.
        // Example: permissions(A).permissions(B) leaves the list as [A] with B being edited, and
        // request() then makes it [A, B].
        mPermissionRequest = PermissionRequest(perms as Array<String>)
        return this
    }

    /**
     * 权限说明文本
     */
    fun rationale(title: String, content: String): PermissionsConstructor {
        mPermissionRequest?.rationaleTitle = title
        mPermissionRequest?.rationaleContent = content
        return this
    }

    /**
     * 权限说明文本
     */
    fun rationale(title: Int, content: Int): PermissionsConstructor {
        // The Int overloads resolve string resource IDs through the activity, so they must be
        // valid string resources.
        mPermissionRequest?.rationaleTitle = activity.getString(title)
        mPermissionRequest?.rationaleContent = activity.getString(content)
        return this
    }

    /**
     * 权限说明文本
     */
    fun rationale(content: String): PermissionsConstructor {
        mPermissionRequest?.rationaleContent = content
        return this
    }

    /**
     * 权限说明文本
     */
    fun rationale(content: Int): PermissionsConstructor {
        mPermissionRequest?.rationaleContent = activity.getString(content)
        return this
    }

    /**
     * 拒绝权限提示文本
     */
    fun deniedPrompt(title: String, content: String): PermissionsConstructor {
        mPermissionRequest?.deniedTitle = title
        mPermissionRequest?.deniedContent = content
        return this
    }

    /**
     * 拒绝权限提示文本
     */
    fun deniedPrompt(title: Int, content: Int): PermissionsConstructor {
        mPermissionRequest?.deniedTitle = activity.getString(title)
        mPermissionRequest?.deniedContent = activity.getString(content)
        return this
    }

    /**
     * 拒绝权限提示文本
     */
    fun deniedPrompt(content: String): PermissionsConstructor {
        mPermissionRequest?.deniedContent = content
        return this
    }

    /**
     * 拒绝权限提示文本
     */
    fun deniedPrompt(content: Int): PermissionsConstructor {
        mPermissionRequest?.deniedContent = activity.getString(content)
        return this
    }

    fun callback(callback: WPermission.PermissionCallback): PermissionsConstructor {
        mPermissionRequest?.callback = callback
        return this
    }

    /**
     * 只允许Activity做权限申请处理
     */
    fun request() {
        // A finishing or destroyed activity gets no fragment, and no callback is ever called.
        if (activity.isFinishing || activity.isDestroyed) return

        if (mPermissionRequest != null) {
            if (mPermissionRequestList != null) {
                // 将当前权限请求添加到链表尾部
                mPermissionRequestList!!.add(mPermissionRequest!!)
                // The fragment is added with no container and an empty tag, and
                // executePendingTransactions runs the commit now rather than on a later pass of
                // the main loop.
                val transaction = activity.fragmentManager.beginTransaction()
                val fragment = PermissionFragment()
                fragment.mRequestList = mPermissionRequestList!!
                transaction.add(fragment, "").commit()
                activity.fragmentManager.executePendingTransactions()
            }
        }
    }
}
