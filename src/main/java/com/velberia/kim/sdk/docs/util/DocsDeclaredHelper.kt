/*
 * Calls a public no-argument method named mMethodName on the given Context. If that Context is
 * restricted or lacks the method, it walks down the ContextWrapper base chain instead. The method
 * and its receiver are resolved on the first invoke() and cached for later calls. A lookup
 * failure, or a failure during the call, is rethrown as IllegalStateException carrying
 * mExceptionMessage.
 */
package com.velberia.kim.sdk.docs.util

import android.content.Context
import android.content.ContextWrapper
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 在Context及其base Context链上查找名为mMethodName的无参public方法并调用
 */
class DocsDeclaredHelper(
    private val mContext: Context,
    private val mMethodName: String,
    private val mExceptionMessage: String
) {

    private var mResolvedMethod: Method? = null
    private var mResolvedContext: Context? = null

    fun invoke() {
        // If resolution throws, nothing is cached, so the next invoke() searches again.
        if (mResolvedMethod == null) {
            resolveMethod(mContext, mMethodName)
        }
        try {
            mResolvedMethod?.invoke(mResolvedContext)
        } catch (e: IllegalAccessException) {
            throw IllegalStateException(
                "Could not execute non-public method for " + mExceptionMessage, e
            )
        } catch (e: InvocationTargetException) {
            throw IllegalStateException("Could not execute method for $mExceptionMessage", e)
        }
    }

    private fun resolveMethod(context: Context, name: String) {
        var classContext: Context? = context
        while (classContext != null) {
            try {
                // Restricted contexts are skipped even when they have the method. getMethod also
                // finds inherited public methods.
                if (!classContext.isRestricted) {
                    mResolvedMethod = classContext.javaClass.getMethod(name)
                    mResolvedContext = classContext
                    return
                }
            } catch (ignored: NoSuchMethodException) {
                // Ignored.
            }
            // The walk stops at the first context that is not a ContextWrapper.
            classContext = if (classContext is ContextWrapper) {
                classContext.baseContext
            } else {
                null
            }
        }
        // This is reached only when no context in the chain yields the method.
        throw IllegalStateException(
            "Could not find method $mMethodName" +
                " in a parent or ancestor Context for $mExceptionMessage"
        )
    }

}
