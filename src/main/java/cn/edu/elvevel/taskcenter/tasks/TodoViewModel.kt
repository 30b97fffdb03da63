package cn.edu.elvevel.taskcenter.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse
import cn.edu.elvevel.taskcenter.bean.TaskBeans.TaskPo
import cn.edu.elvevel.taskcenter.net.ApiRepository

import kotlinx.coroutines.launch

class TodoViewModel : ViewModel() {
    private val repository by lazy { ApiRepository() }
    val todoLiveData = MutableLiveData<ApiResponse<List<TaskPo>>>()
    /**
     * viewModelScope runs on the main thread, so setting value directly is allowed; the request is
     * cancelled when the ViewModel is cleared.
     */
    fun getTodo() {
        viewModelScope.launch {
            todoLiveData.value = repository.getTodo()
        }
    }
}
