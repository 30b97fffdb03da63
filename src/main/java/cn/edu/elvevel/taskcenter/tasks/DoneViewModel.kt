/*
 * Fetches handled process lists through ApiRepository and forwards detail and rating requests to
 * it. getDone returns nothing: it publishes its result by setting doneLiveData, which callers
 * observe. The two suspend functions must be called from the caller's own coroutine.
 */
package cn.edu.elvevel.taskcenter.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse
import cn.edu.elvevel.taskcenter.bean.TaskBeans.ProcessPo
import cn.edu.elvevel.taskcenter.net.ApiRepository
import kotlinx.coroutines.launch

class DoneViewModel : ViewModel() {
    /**
     * The repository is created on first use and then reused by all three calls.
     */
    private val repository: ApiRepository by lazy {
        ApiRepository()
    }
    val doneLiveData = MutableLiveData<ApiResponse<List<ProcessPo>>>()

    fun getDone(
        onGoing: Boolean,
        start: Int,
        limit: Int,
        order: String = "auto",
        keyword: String,
        sep: Boolean
    ) {
        // The coroutine is cancelled when the view model is cleared. If calls overlap, each sets
        // the value when it finishes, so the last to complete wins.
        viewModelScope.launch {
            // sep == true sends no filter (null); false is passed through
            doneLiveData.value =
                if (onGoing)
                    // onGoing only picks the repository method, and both receive identical
                    // arguments.
                    repository.getDoneGoing(
                        start,
                        limit,
                        order,
                        keyword,
                        if (sep) null else sep
                    )
                else
                    repository.getDone(
                        start,
                        limit,
                        order,
                        keyword,
                        if (sep) null else sep
                    )
        }
    }

    suspend fun getProcessDetail(id: String, system: String) =
        repository.getProcessDetail(id, system)

    suspend fun rateProcess(id: String, rate: String, mark: String) =
        repository.rateProcess(id, rate, mark)
}
