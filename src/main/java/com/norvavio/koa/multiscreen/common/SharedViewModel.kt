/*
 * Holds other ViewModels by string key inside one ViewModel, keeping them referenced while it
 * lives. onCleared neither empties the map nor clears the stored models.
 */
package com.norvavio.koa.multiscreen.common

import androidx.lifecycle.ViewModel
import com.norvavio.woa.lib.wlog.WLog

private const val TAG = "multiframe"

/**
 * 按key保存共享的ViewModel
 */
class SharedViewModel : ViewModel() {

    private val mViewModelStoreMap = HashMap<String, ViewModel>()

    override fun onCleared() {
        WLog.debugLog(
            TAG,
            "SharedViewModel, onCleared"
        )
        super.onCleared()
    }

    fun shareViewModel(key: String, viewModel: ViewModel) {
        // Putting an existing key replaces the earlier model.
        mViewModelStoreMap[key] = viewModel
    }

    fun getShareViewModel(key: String) : ViewModel? {
        return mViewModelStoreMap.get(key)
    }

    fun unShareViewModel(key: String) {
        mViewModelStoreMap.remove(key)
    }
}
