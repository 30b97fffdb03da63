package cn.edu.elvevel.base.data.retrofit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse
import kotlinx.coroutines.launch

/**
 * Runs request in the owner's lifecycle scope and hands its result to the callbacks the builder
 * sets; the request is cancelled when the owner is destroyed.
 */
fun <T> launchAndCollect(
    owner: LifecycleOwner,
    request: suspend () -> ApiResponse<T>,
    listenerBuilder: ResultBuilder<T>.() -> Unit
) {
    owner.lifecycleScope.launch {
        request().parseData(listenerBuilder)
    }
}
