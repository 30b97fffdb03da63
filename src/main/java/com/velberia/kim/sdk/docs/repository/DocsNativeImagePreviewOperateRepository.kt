/*
 * Builds the image preview's action menu and runs its save and cleanup actions as RxJava streams,
 * with the work done off the main thread and results delivered on the Android main thread.
 * fetchImagePreviewOperateInfo and saveImage return streams that do nothing until the caller
 * subscribes. clearImage subscribes itself and returns at once.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewDownloadInfoBean
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewOperateBean
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.liulishuo.filedownloader.FileDownloader
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

internal object DocsNativeImagePreviewOperateRepository {

    /**
     * Emits one list of two entries, id 1 for saving to the album and id 2 for cancel, then
     * completes; the labels are read from string resources on the io thread.
     */
    fun fetchImagePreviewOperateInfo(): Flowable<List<DocsNativeImagePreviewOperateBean>> {
        return Flowable.create<List<DocsNativeImagePreviewOperateBean>>({ emitter ->
            val operateList = mutableListOf<DocsNativeImagePreviewOperateBean>()
            // 保存至相册
            operateList.add(
                DocsNativeImagePreviewOperateBean(
                    1,
                    WResourcesUtil.getString(R.string.docs_native_image_preview_operate_save_album)
                )
            )
            // 取消
            operateList.add(
                DocsNativeImagePreviewOperateBean(
                    2,
                    WResourcesUtil.getString(R.string.docs_native_image_preview_operate_cancel)
                )
            )
            emitter.onNext(operateList)
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 保存图片
     * @param filePath 待保存的图片文件路径
     * @param outputFileName 输出图片文件名
     */
    fun saveImage(filePath: String, outputFileName: String?): Completable {
        // Completion is signalled only after saveImageToDisk returns; an exception it throws
        // reaches the subscriber as onError instead.
        return Completable.create { emitter ->
            DocsUtils.saveImageToDisk(
                File(filePath),
                outputFileName
            )
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun clearImage(cacheDownloadInfo: String?) {
        // Null or empty input returns before any stream is built, so nothing is scheduled.
        if (cacheDownloadInfo.isNullOrEmpty()) {
            return
        }
        // Runs on the shared single scheduler that saveImage also uses, so a clear and a save are
        // executed one after the other, never at the same time.
        Completable.create { emitter ->
            val downloadInfo = WJsonUtil.fromJson(
                cacheDownloadInfo,
                DocsNativeImagePreviewDownloadInfoBean::class.java
            )
            // If the JSON gives no bean, the task clear is skipped and the stream still completes.
            downloadInfo?.let {
                // 清除下载任务
                FileDownloader.getImpl().clear(downloadInfo.taskId, downloadInfo.dstPath)
            }
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            // 忽略清除结果及错误
            .subscribe({}, {})
    }
}
