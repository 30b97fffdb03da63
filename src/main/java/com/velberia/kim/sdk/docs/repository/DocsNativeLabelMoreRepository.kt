/*
 * Builds the fixed "more" menu for a label and calls the server to rename or delete a label. The
 * menu is a header row showing the label name, then a rename row with id 1 and a delete row with
 * id 2. Both server calls run on the io scheduler and deliver on the Android main thread, and each
 * reports its outcome as a string map.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeLabelMoreHeadBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelMoreItemBean
import com.velberia.kim.sdk.docs.util.DiffUtilItem
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object DocsNativeLabelMoreRepository {

    /**
     * 生成标签item
     */
    fun acquireLabelMoreData(labelName: String): Flowable<List<DiffUtilItem>> {
        // The list is built inside map on Flowable.just, so it is created fresh for each
        // subscription, on the subscriber's thread, since no scheduler is set.
        return Flowable.just(true).map {
            val data = mutableListOf<DiffUtilItem>()
            val head = DocsNativeLabelMoreHeadBean(labelName, R.drawable.folder_label_format)
            val rename = DocsNativeLabelMoreItemBean(
                    1,
                    R.drawable.docs_ic_native_more_rename,
                    WResourcesUtil.getString(R.string.doc_native_more_rename))
            val delete = DocsNativeLabelMoreItemBean(
                    2,
                    R.drawable.docs_ic_native_more_delete,
                    WResourcesUtil.getString(R.string.doc_native_more_delete))
            data.add(head)
            data.add(rename)
            data.add(delete)
            data
        }
    }

    /**
     * 修改标签名称
     */
    fun renameLabelName(tagId: Long, name: String): Flowable<Map<String, String>> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .renameLabel(tagId, mapOf("name" to name))
            .map {
                // The server's echoed tagId must equal the requested one to count as "ok"; for
                // example, asking for 42 and getting 42 back yields ok. A network error is not
                // mapped and reaches the subscriber as onError.
                if (it.tagId == tagId) {
                    mapOf("result" to "ok")
                } else {
                    mapOf("result" to "fail")
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 删除标签
     */
    fun deleteLabel(tagId: Long): Flowable<Map<String, String>> {
        // The server's response map is passed through unchanged, with no success check here.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .deleteLabel(tagId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
