/*
 * Replace-style page status whose view is the file-not-exist layout. The view is inflated without
 * attaching it to the parent, so whoever shows the status decides where it goes.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

/**
 * - 此文件为了容纳自定义的[PageBaseStatus]的类
 */
internal class FileNotExistReplaceStatus : ReplacePageStatus() {

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View =
            inflate.inflate(R.layout.docs_fragment_doc_native_status_file_not_exisit, parent, false)
}
