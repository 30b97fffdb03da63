/*
 * Passes shared text to the app's clipping flow. appLink validates the text through
 * KDScissorStorageManage.checkUrl, starts the handler's activity with the parsed data, then
 * registers the handler under that data's id. If the text is rejected, only linkNotSupport is
 * called.
 */
package cn.norvavio.sdklib.function.scissorstorage

import android.content.Context
import android.content.Intent
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.scissorstorage.scissorstorage.KDScissorStorageManage

class KDScissorStorageFunction{
    //在新任务中启动处理剪存的页面
    private fun launch(context: Context? = null, activityClass: Class<*>, openData: KDScissorStorageManage.ScissorStorageOpenData) {
        // With no context given, the app's context is used. That is why the new-task flag below is
        // needed: starting an activity from a non-Activity context requires it.
        val ctx = context ?: KDUtils.getApp()
        val intent = Intent(ctx ,activityClass).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The receiving activity reads the parsed open data back under this extra key.
            putExtra("SCISSOR_STORAGE_DATA", openData)
        }
        ctx.startActivity(intent)
    }
    /*
        url地址交给APP处理
     */
    fun appLink(text :String, context: Context?, handler : IKDScissorStorageHandler ){
        val kdStorageData = KDScissorStorageManage.checkUrl(text)
        if (kdStorageData == null) {
            handler.linkNotSupport()
            return
        }
        launch(context,handler.scissorStorageActivityClass(), kdStorageData)
        // The handler is registered after the launch, keyed by the same scissorStorageId that was
        // sent to the activity.
        val resultPath = kdStorageData.scissorStorageId
        KDScissorStorageManage.registerTaskHandle(handler, resultPath)
    }

    /**
     * Both subclasses expose their file through result, so callers can read it without checking
     * whether the import ran in the foreground or background.
     */
    sealed class ScissorStorageResult {
        abstract val result: KDFile
        //这里是前台导入
        class SuccessForeground(val kdFile: KDFile): ScissorStorageResult(){
            override val result: KDFile
                get() = kdFile
        }
        //这里是后台导入
        class SuccessBackground(val kdFile: KDFile): ScissorStorageResult(){
            override val result: KDFile
                get() = kdFile
        }
    }
    interface IKDScissorStorageHandler{
        fun scissorStorageActivityClass(): Class<*>
        fun scissorStorageSuccess(result: ScissorStorageResult)
        /**
         * Empty by default, so handlers that ignore unsupported links need not override it.
         */
        fun linkNotSupport(){}
    }

}
