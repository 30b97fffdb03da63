/*
 * Binds one clipping session to KDScissorStorageManage, keyed by the open data's scissorStorageId.
 * It lazily gets that id's LiveData from the manager and passes submit and reopen calls on with
 * the session URL. When cleared, it asks the manager to release the LiveData for the same id. If
 * the open data is null, the URL and id both fall back to empty strings.
 */
package cn.norvavio.sdklib.scissorstorage.scissorstorage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDIThirdInsertView

/**
 * 剪报助手viewModel
 */
class KDScissorStorageViewModel(
    val scissorStorageOpenData: KDScissorStorageManage.ScissorStorageOpenData?
) : ViewModel() {

    /**
     * liveDat用于ui根据任务状态刷新
     */
    val liveData by lazy { KDScissorStorageManage.createLiveData(scissorStorageOpenData?.scissorStorageId ?: "") }

    /**
     * 页面加载相关
     */
    val pageLoadLivaData by lazy { MutableLiveData<ScissorStoragePage>() }

    /**
     * 提交任务
     */
    fun submit(insertView: KDIThirdInsertView?) {
        KDScissorStorageManage.submitUrlConvertDocs(
            scissorStorageOpenData?.url ?: "", scissorStorageOpenData?.scissorStorageId ?: "", insertView)
    }

    fun reopenTask(taskId: String?, insertView: KDIThirdInsertView) {
        // The manager takes the task id second and the storage id last, unlike
        // submitUrlConvertDocs; taskId may be null.
        KDScissorStorageManage.reopenTask(scissorStorageOpenData?.url ?: "", taskId, insertView,
            scissorStorageOpenData?.scissorStorageId ?: "")
    }

    var errorMsg: String? = null
    var lastTaskId: String? = null

    override fun onCleared() {
        super.onCleared()
        // Releases the same id key that liveData was created with; this runs even if liveData was
        // never read.
        KDScissorStorageManage.destroyLivaDat(scissorStorageOpenData?.scissorStorageId ?: "")
    }

    /**
     * 页面状态
     */
    enum class ScissorStoragePage {
        /**
         * 转换中
         */
        doing,

        /**
         * 失败
         */
        fail,

        /**
         * 成功
         */
        success
    }
}
