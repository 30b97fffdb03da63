/*
 * Converts results of core IResultCallback calls into Bundle payloads for an IResultRemoteCallback
 * so they can cross the process boundary. Each wrapper first stops if isBinderDeath reports the
 * remote side gone. Otherwise it fills a Bundle from KBundlePool, putting a success value under
 * "result" or a failure's ErrorCode under "errorCode", and calls onSunccess or onFailed inside
 * safeCall. The three wrappers differ only in how the success value is stored: as an ArrayList, as
 * one Serializable, or by primitive type. toListTCallback works on the local side and forwards a
 * list result as a mutable copy.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

import java.io.Serializable

/**
 * 获取List<T>结果的回调适配器, 处理IPC结果返回值
 */
internal fun <T:Serializable>  getResultCallbackWrapper(iResultRemoteCallback: IResultRemoteCallback?): IResultCallback<List<T>> {
    return object : IResultCallback<List<T>> {
        override fun onSuccess(result: List<T>?) {

            // With a dead remote binder nobody can receive the result, so the event is dropped
            // before any Bundle is taken from the pool.
            if (iResultRemoteCallback.isBinderDeath()) return

            val data = KBundlePool.acquire()
            // The Bundle gets the class loader that loaded KIMCoreMessage so that Serializable
            // entries of this module's types can be resolved when it is unpacked.
            data.classLoader = KIMCoreMessage::class.java.classLoader
            data.putSerializable(
                "result", if (result.isNullOrEmpty()
                ) null
                else ArrayList(result)
            )

            safeCall {
                iResultRemoteCallback?.onSunccess(data)
            }
        }

        override fun onError(errorCode: ErrorCode) {
            if (iResultRemoteCallback.isBinderDeath()) return

            val data = KBundlePool.acquire()
            data.classLoader = ErrorCode::class.java.classLoader
            data.putSerializable("errorCode", errorCode)
            safeCall {
                iResultRemoteCallback?.onFailed(data)
            }
        }
    }
}

/**
 * 获取单个实体结果T的回调适配器, 处理IPC结果返回值
 */
internal fun <T:Serializable>  getSingleResultCallbackWrapper(iResultRemoteCallback: IResultRemoteCallback?): IResultCallback<T> {
    return object : IResultCallback<T> {
        override fun onSuccess(result: T?) {
            if (iResultRemoteCallback.isBinderDeath()) return

            val data = KBundlePool.acquire()
            data.classLoader = KIMCoreMessage::class.java.classLoader
            data.putSerializable("result", result)

            safeCall {
                iResultRemoteCallback?.onSunccess(data)
            }

        }

        override fun onError(errorCode: ErrorCode) {
            if (iResultRemoteCallback.isBinderDeath()) return

            val data = KBundlePool.acquire()
            data.classLoader = ErrorCode::class.java.classLoader
            data.putSerializable("errorCode", errorCode)
            safeCall {
                iResultRemoteCallback?.onFailed(data)
            }
        }

    }
}
/**
 * 获取基础数据类型T的回调适配器, 处理IPC结果返回值
 */
internal fun <T>  getPrimaryResultCallbackWrapper(iResultRemoteCallback: IResultRemoteCallback?): IResultCallback<T> {
    return object : IResultCallback<T> {
        override fun onSuccess(result: T?) {
            if (iResultRemoteCallback.isBinderDeath()) return

            val data = KBundlePool.acquire()
            data.classLoader = KIMCoreMessage::class.java.classLoader

            // String is matched before the Serializable branch because a String is also
            // Serializable and would otherwise not reach putString. For example, a result of 5
            // goes through putInt("result", 5). A null result, or one that matches no branch,
            // leaves "result" absent, yet onSunccess is still called with that Bundle.
            when (result) {
                is Boolean -> {
                    data.putBoolean("result", result)
                }

                is Int -> {
                    data.putInt("result", result)
                }

                is Long -> {
                    data.putLong("result", result)
                }

                is String -> {
                    data.putString("result", result)
                }

                is Serializable -> {
                    data.putSerializable("result", result)
                }
            }
            safeCall {
                iResultRemoteCallback?.onSunccess(data)
            }
        }

        override fun onError(errorCode: ErrorCode) {
            if (iResultRemoteCallback.isBinderDeath()) return
            val data = KBundlePool.acquire()
            data.classLoader = ErrorCode::class.java.classLoader
            data.putSerializable("errorCode", errorCode)
            safeCall {
                iResultRemoteCallback?.onFailed(data)
            }
        }

    }
}


internal fun <T>  toListTCallback(callback: IResultCallback<List<T>>): IResultCallback<List<T>>{
    return object : IResultCallback<List<T>> {
        override fun onSuccess(result: List<T>?) {
            // toMutableList hands the wrapped callback a new list, so changes it makes don't touch
            // the list passed in; a null result stays null.
            var newList = result ?.toMutableList()
            callback.onSuccess(newList)
        }

        override fun onError(errorCode: ErrorCode) {
            callback.onError(errorCode)
        }

    }
}
