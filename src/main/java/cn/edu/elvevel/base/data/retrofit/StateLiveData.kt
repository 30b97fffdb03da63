/*
 * Lets a lifecycle owner observe LiveData of ApiResponse values through the ResultBuilder callback
 * lambda, running parseData on each emitted value. A null emission throws at the !! assertion.
 */
package cn.edu.elvevel.base.data.retrofit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse

fun <T> MutableLiveData<ApiResponse<T>>.observeState(
    owner: LifecycleOwner,
    listenerBuilder: (ResultBuilder<T>.() -> Unit)
) {
    observe(owner) { t ->
        t!!.parseData(listenerBuilder)
    }
}

fun <T> LiveData<ApiResponse<T>>.observeState(
    owner: LifecycleOwner,
    listenerBuilder: (ResultBuilder<T>.() -> Unit)
) {
    observe(owner) { t ->
        t!!.parseData(listenerBuilder)
    }
}
