/*
 * Download dialog configured through a nested Builder: setDownloadTaskParams records the URL and
 * file name and returns the same builder for chaining, and create hands that builder to a new
 * dialog, which keeps it in its builder property.
 */
package com.velberia.kim.sdk.docs.widget

import com.norvavio.woa.lib.wui.dialog.DownloadingDialogFragment

class DocDownloadDialog(var builder: Builder) : DownloadingDialogFragment() {
    class Builder {
        var downloadUrl: String? = null
        var fileName: String? = null

        fun setDownloadTaskParams(url: String?, fileName: String?): Builder {
            downloadUrl = url
            this.fileName = fileName

            return this
        }

        fun create(): DocDownloadDialog{
            return DocDownloadDialog(this)
        }
    }

    override fun showDownloadState() {
        TODO("Not yet implemented")
    }

    override fun cancelDownload() {
        TODO("Not yet implemented")
    }

    override fun openFile(path: String) {
        TODO("Not yet implemented")
    }
}
