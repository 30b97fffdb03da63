/*
 * Reacts to a single download state for a file message. A downloaded file is opened locally. An
 * active download is offered for pausing, and any other state is offered for starting. Nothing is
 * opened if the file is missing.
 */
package com.velberia.kim.sdk.docs.kit.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.download.KDownloadState

class CheckFileLocalOpenObserver(
    private val downloadData: LiveData<KDownloadState>,
    private val view: KEMessageDocFileView,
    private val message: KIMCoreMessage,
    private val fileMessage: KIMCoreFileMessage
) : Observer<KDownloadState> {

    override fun onChanged(t: KDownloadState?) {
        t?.apply {
            when {
                isDownloaded() -> downloadFile?.let { view.localOpenFile(message, fileMessage, it) }

                isPending() || isDownloading() -> view.checkToPause(message, fileMessage)

                isPaused() || isFailed() -> {
                    view.checkToStart(message, fileMessage)
                }

                else -> {
                    view.checkToStart(message, fileMessage)
                }
            }
        }
        // This runs even for a null state, so the observer detaches after its first callback and
        // never reacts twice.
        downloadData.removeObserver(this)
    }

}
