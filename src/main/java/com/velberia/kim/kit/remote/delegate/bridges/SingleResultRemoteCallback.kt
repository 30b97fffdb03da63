package com.velberia.kim.kit.remote.delegate.bridges

import com.velberia.kim.core.api.callback.IResultCallback
import java.io.Serializable

/**
 * 本地单一数据回调
 */
class SingleResultRemoteCallback<T : Serializable>(iResultCallback: IResultCallback<T>) :
    PrimaryResultRemoteCallback<T>(iResultCallback)
