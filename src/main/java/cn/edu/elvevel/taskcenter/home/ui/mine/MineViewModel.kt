/*
 * Fetches the profile for MineFragment. getProfile calls the repository with the current access
 * token inside viewModelScope and posts the ApiResponse to profileLiveData, which the fragment
 * observes.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse
import cn.edu.elvevel.taskcenter.bean.ProfilePo
import cn.edu.elvevel.taskcenter.net.ApiRepository
import cn.edu.elvevel.taskcenter.util.Global
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {

    private val repository: ApiRepository by lazy { ApiRepository() }

    val profileLiveData = MutableLiveData<ApiResponse<List<ProfilePo>>>()

    fun getProfile() {
        viewModelScope.launch {
            // Each call replaces the previous value. A request still running stops when the
            // ViewModel is cleared.
            profileLiveData.value = repository.fetchProfile(Global.getAccessToken())
        }
    }
}
