/*
 * Publishes a Resource stream that shows locally cached data and refreshes it from the network at
 * most once. Construction attaches the memory or local LiveData to a MediatorLiveData. The first
 * value that passes shouldFetch launches loadFromRemote on the network IO dispatcher. A success
 * stores the data via saveLocal and reaches observers as SUCCESS only when the local source emits
 * again. An error is published on the main thread as ERROR, together with the last local data.
 */
package com.velberia.kim.kit.provider.data.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.norvavio.woa.lib.utils.ThreadManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class NetworkBoundResource<ResultType>(private val scope: CoroutineScope? = null) {
    private var hasFetch = false
    private var error: Error? = null
    private var status: Status = Status.LOADING
    private val result = MediatorLiveData<Resource<ResultType>>()
    private var data: ResultType? = null

    /**
     * Overrides of loadFromMemory, loadFromLocal and shouldFetch run here, before subclass
     * properties are initialized.
     */
    init {
        result.value = Resource(status = status)
        val memory = loadFromMemory()
        // saveMemory is called only for a source freshly loaded from local storage, not for one
        // already found in memory.
        val dbSource: LiveData<ResultType> = memory ?: loadFromLocal().also {
            saveMemory(it)
        }
        result.addSource(dbSource) { newData ->
            this.data = newData
            setValue(Resource(status = status, data = newData, error = error))
            // hasFetch limits fetching to once per instance, even when later local emissions also
            // pass shouldFetch.
            if (!hasFetch && this.shouldFetch(newData)) {
                hasFetch = true
                fetchFromNetwork(dbSource)
            }
        }
    }

    protected open fun loadFromMemory(): LiveData<ResultType>? {
        return null
    }

    protected open fun saveMemory(livedata: LiveData<ResultType>) {
    }


    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val scope1 = scope ?: GlobalScope
        scope1.launch(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
            val apiResponse = loadFromRemote()
            when (apiResponse) {
                is ApiSuccessResponse -> {
                    this@NetworkBoundResource.status = Status.SUCCESS
                    this@NetworkBoundResource.error = null
                    @Suppress("UNCHECKED_CAST")
                    saveLocal(apiResponse.data as ResultType)
                }
                is ApiErrorResponse -> {
                    // LiveData values must be set on the main thread, hence the switch. dbSource
                    // is removed first because MediatorLiveData rejects adding the same source
                    // with a different observer. The new observer only republishes and never
                    // fetches again.
                    withContext(MainScope().coroutineContext){
                        result.removeSource(dbSource)
                        this@NetworkBoundResource.status = Status.ERROR
                        this@NetworkBoundResource.error = apiResponse.error
                        setValue(
                            Resource(
                                status = status,
                                data = data,
                                error = error
                            )
                        )
                        result.addSource(dbSource) { newData ->
                            setValue(Resource(status = status, data = newData, error = error))
                        }
                    }

                }
            }
        }
    }

    private fun setValue(resource: Resource<ResultType>) {
        if (result.value != resource) {
            result.value = resource
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> {
        return result
    }

    protected open fun shouldFetch(data: ResultType?) = true


    protected abstract suspend fun loadFromRemote(): ApiResponse<ResultType>

    protected abstract fun loadFromLocal(): LiveData<ResultType>

    protected abstract suspend fun saveLocal(data: ResultType)


}
