/*
 * Reacts to one download state before a manual cloud upload. Unless the file is still pending or
 * downloading, it opens the upload path selection for the item, then detaches.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem

class ManualUploadObserver(
    private val view: KEMessageDocFileView,
    private val item: MessageItem,
    private val anchor: View,
    private val downloadData: LiveData<KDownloadState>
) : Observer<KDownloadState> {

    override fun onChanged(state: KDownloadState?) {
        // A null state also passes this check, because both safe calls yield null rather than
        // true. The anchor's context must be a FragmentActivity, or the cast throws.
        if (state?.isPending() != true && state?.isDownloading() != true) {
            view.selectCloudUploadPath(
                item,
                anchor.context as FragmentActivity,
                item.message
            )
        }
        downloadData.removeObserver(this)
    }
}
