/*
 * Extension-form wrappers for the bridge functions. Each one passes its receiver to the same-named
 * function that takes it as an argument and returns that result unchanged, so the delegates can
 * write remoteCallback.getOperationCallbackWrapper(). A nullable receiver is passed on as it is,
 * so the bridge function decides what a null callback becomes. Java callers see these as static
 * methods of KIMCoreBridgesExt, with the receiver as the first parameter.
 */
@file:JvmName("KIMCoreBridgesExt")

package com.velberia.kim.kit.remote.delegate.bridges

import android.os.IInterface
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.callback.IMediaUploadCallback
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.core.api.callback.OnReceiveCustomTransparentMessageListener
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.ISendMediaRemoteCallback
import com.velberia.kim.kit.remote.ISendMessageRemoteCallback
import java.io.Serializable

/*
 * The bridges in extension form, as the delegates call them on the remote callback or lifecycle owner.
 */

fun LifecycleOwner?.observeOnLifecycleDestroy(onDestroy: Runnable) = observeOnLifecycleDestroy(this, onDestroy)

/**
 * The receiver may be null; a null interface goes on to isBinderDeath(IInterface?) unchanged.
 */
fun IInterface?.isBinderDeath() = isBinderDeath(this)

internal fun <T> IResultCallback<List<T>>.toListTCallback(): IResultCallback<List<T>> = toListTCallback(this)

/**
 * The list and single-value wrappers need a Serializable T, while the primary-value wrapper below
 * puts no bound on T.
 */
internal fun <T : Serializable> IResultRemoteCallback?.getResultCallbackWrapper(): IResultCallback<List<T>> =
    getResultCallbackWrapper(this)

internal fun <T : Serializable> IResultRemoteCallback?.getSingleResultCallbackWrapper(): IResultCallback<T> =
    getSingleResultCallbackWrapper(this)

internal fun <T> IResultRemoteCallback?.getPrimaryResultCallbackWrapper(): IResultCallback<T> =
    getPrimaryResultCallbackWrapper(this)

internal fun IResultRemoteCallback?.getOperationCallbackWrapper(): IOperationCallback = getOperationCallbackWrapper(this)

internal fun ISendMessageRemoteCallback?.getSendMsgResultCallbackWrapper(): ISendMessageCallback =
    getSendMsgResultCallbackWrapper(this)

/**
 * The two send wrappers and the receive-listener wrappers take a non-null receiver, unlike the
 * result wrappers above.
 */
internal fun ISendMediaRemoteCallback.getOnSendMediaListenerWrapper(): ISendMediaMessageCallback =
    getOnSendMediaListenerWrapper(this)

internal fun ISendMediaRemoteCallback.getIMediaUploadCallbackWrapper(): IMediaUploadCallback =
    getIMediaUploadCallbackWrapper(this)

/**
 * The receive-listener wrappers are public, while the result and send wrappers are internal to the
 * module.
 */
fun ICommonRemoteCallback.getOnReceiveMessageListenerWrapper(): OnReceiveMessageListener =
    getOnReceiveMessageListenerWrapper(this)

fun ICommonRemoteCallback.getOnReceiveTransparentMessageListenerWrapper(): OnReceiveTransparentMessageListener =
    getOnReceiveTransparentMessageListenerWrapper(this)

fun ICommonRemoteCallback.getKIMOnReceiveTransparentMessageListenerWrapper(): KIMOnReceiveTransparentMessageListener =
    getKIMOnReceiveTransparentMessageListenerWrapper(this)

fun ICommonRemoteCallback.getOnReceiveCustomTransparentMessageRemoteListenerWrapper(): OnReceiveCustomTransparentMessageListener =
    getOnReceiveCustomTransparentMessageRemoteListenerWrapper(this)
