/*
 * Holds the HTML conversion state for observers sharing this view model.
 */
package cn.norvavio.sdklib.scissorstorage.scissorstorage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDHtmlConvertState

class KDScissorStorageExtViewModel : ViewModel() {
    //Html 转换状态
    val htmlStateLivedata by lazy {
        // Starts at the default state, created on first access.
        MutableLiveData(KDHtmlConvertState.default)
    }
}
