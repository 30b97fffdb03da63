/*
 * Supplies the fixed action menu for online preview as a Flowable that emits one list. Each
 * subscription builds a new list of share, open, save and cancel items in that order. The list is
 * built on an IO thread and delivered on the Android main thread.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.web.preview.PreviewCancelMenuItem
import com.velberia.kim.sdk.docs.web.preview.PreviewOpenMenuItem
import com.velberia.kim.sdk.docs.web.preview.PreviewSaveMenuItem
import com.velberia.kim.sdk.docs.web.preview.PreviewShareMenuItem
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object KPreviewOnlineRepository {
    fun acquireOperateList(): Flowable<List<KMenuItem>> {
        // Emits the list once and then completes. LATEST backpressure keeps only the newest list
        // if the subscriber falls behind.
        return Flowable.create<List<KMenuItem>>({
            val list = mutableListOf<KMenuItem>()
            list.add(PreviewShareMenuItem())
            list.add(PreviewOpenMenuItem())
            list.add(PreviewSaveMenuItem())
            list.add(PreviewCancelMenuItem())
            it.onNext(list)
            it.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
