/*
 * Builds the option list for a cooperator's permission menu and wraps the two web calls that
 * change or revoke that permission. fetchCooperatorPermissionData picks which options appear from
 * the file extension, using the two nested enums as allow-lists. It then marks the option whose
 * localized title equals the caller's current permission. The update and remove calls pass their
 * request objects straight to WoaAppWebService. All three public methods subscribe on the io
 * scheduler and deliver results on the Android main thread.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorOperateItemBean
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareCooperatorRemovePermissionReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareCooperatorUpdatePermissionReq
import com.velberia.kim.sdk.docs.util.DiffUtilItem
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 协作者权限信息
 */
object DocsNativeShareCooperatorRepository {
    private const val TAG = "DocsNativeShareCooperatorRepository"

    /**
     * 获取设置权限下协作者权限列表
     */
    fun fetchCooperatorPermissionData(
        fileName: String,
        currentPermission: String
    ): Flowable<List<DiffUtilItem>> {
        // The list is built inside the emitter when a subscriber arrives, so the resource lookups
        // run on the io thread set below. Exactly one list is emitted and then the stream
        // completes, so the LATEST backpressure choice only ever sees that single item.
        return Flowable.create<List<DiffUtilItem>>({
            val items: MutableList<DiffUtilItem> = mutableListOf()
            // 是否编辑权限
            if (
                SupportWriteEntryType.create(fileName) != SupportWriteEntryType.unSupport
            ) {
                // Selection compares currentPermission with the localized title, not with the
                // server value, so the caller must pass the displayed text; a server string such
                // as "write" matches none of the items.
                val canWriteTitle = WResourcesUtil.getString(R.string.docs_native_link_can_write)
                items.add(
                    DocsNativeShareCooperatorOperateItemBean(
                        permission = canWriteTitle,
                        serverPermission = "write",
                        select = currentPermission == canWriteTitle,
                        textColor = R.color.color_0C0F17
                    )
                )
            }

            // 分享保存权限：需支持编辑且为V7版本
            if (
                (SupportWriteEntryType.create(fileName) != SupportWriteEntryType.unSupport) &&
                (PrivateUtil.isV7)
            ) {
                // Example: on a V7 build, "report.docx" resolves to docx in both enums, giving
                // five items in the order write, share_save, comment, read, remove; when
                // PrivateUtil.isV7 is false the share_save item is left out.
                val canSaveTitle = WResourcesUtil.getString(R.string.docs_native_link_can_share)
                items.add(
                    DocsNativeShareCooperatorOperateItemBean(
                        permission = canSaveTitle,
                        serverPermission = "share_save",
                        select = currentPermission == canSaveTitle,
                        textColor = R.color.color_0C0F17
                    )
                )
            }

            // 是否可以评论权限
            if (SupportCommentEntryType.create(fileName) != SupportCommentEntryType.unSupport) {
                // Comment support is checked against its own enum, which also lists pom, pof, kw
                // and dbt, so "a.kw" yields comment, read and remove but no write or share_save
                // item.
                val canCommentTitle = WResourcesUtil.getString(R.string.docs_native_link_can_comment)
                items.add(
                    DocsNativeShareCooperatorOperateItemBean(
                        permission = canCommentTitle,
                        serverPermission = "comment",
                        select = currentPermission == canCommentTitle,
                        textColor = R.color.color_0C0F17
                    )
                )
            }

            // 是否可以查阅权限
            val canReadTitle = WResourcesUtil.getString(R.string.docs_native_link_can_view)
            // Read is added for every file regardless of extension, so even an unsupported name
            // such as "notes.md" still gets the read and remove items.
            items.add(
                DocsNativeShareCooperatorOperateItemBean(
                    permission = canReadTitle,
                    serverPermission = "read",
                    select = currentPermission == canReadTitle,
                    textColor = R.color.color_0C0F17
                )
            )

            // 移除协作者权限
            val removeTitle =
                WResourcesUtil.getString(R.string.docs_native_share_cooperator_operate_remove)
            // The remove entry is always appended last, is never preselected, carries the
            // "default" server value and its own text color, and is flagged isLastItem.
            items.add(
                DocsNativeShareCooperatorOperateItemBean(
                    permission = removeTitle,
                    serverPermission = "default",
                    select = false,
                    textColor = R.color.color_E12E2E,
                    isLastItem = true
                )
            )

            it.onNext(items)
            it.onComplete()
        }, BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 调用服务更新协作者权限
     */
    fun updateCooperatorPermission(
        updatePermissionReq: DocsNativeShareCooperatorUpdatePermissionReq
    ):Flowable<Map<String, String>> {
        // The request is passed through unchanged; the service call is subscribed on the io
        // scheduler and its result is delivered on the Android main thread.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .updateCooperatorPermission(updatePermissionReq)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 移除协作者权限
     */
    fun removeCooperatorPermission(
        removePermissionReq: DocsNativeShareCooperatorRemovePermissionReq
    ):Flowable<Map<String, String>>  {
        // Same threading as the update call; only the service method and the request type differ.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .removeCooperatorPermission(removePermissionReq)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Allow-list of extensions that may be offered write and share_save. Constant names must stay
     * lowercase, because create lowercases the extension before the case-sensitive valueOf lookup.
     */
    enum class SupportWriteEntryType {
        unSupport, wps, wpt, doc, docx, dotx, dot, rtf, xml, docm, dotm, wdoc, wpss, wpso, otl,
        et, ett, ets, xls, xlsx, xlsm, xlsb, xlam, xltx, xltm, xlt, xla, xlw, odc, uxdc, dbf, prn, wxls, csv, eto,
        dps, dpt, pptx, ppt, pptm, ppsx, pps, ppsm, potx, pot, potm, wpd, wppt, dps0, ksheet, pdf, txt, text,uof;
        companion object {
            fun create(fileName: String): SupportWriteEntryType {
                return try {
                    // Any extension that is not a constant name makes valueOf throw, and the
                    // exception is caught and mapped to unSupport. For example, "A.DOCX" becomes
                    // docx, while an extension spelled "unsupport" fails the lookup and also lands
                    // on unSupport through the catch.
                    valueOf(WFileUtil.getFileExtension(fileName).lowercase())
                } catch (e: Exception) {
                    unSupport
                }
            }
        }
    }

    /**
     * Broader allow-list for the comment option; it contains every write extension and adds pom,
     * pof, kw and dbt.
     */
    enum class SupportCommentEntryType {
        unSupport, wps, wpt, doc, docx, dotx, dot, rtf, xml, docm, dotm, wdoc, wpss, wpso, otl, et, ett, ets, xls, xlsx, xlsm, xlsb, xlam, xltx,
        xltm, xlt, xla, xlw, odc, uxdc, dbf, prn, wxls, csv, eto, dps, dpt, pptx, ppt, pptm, ppsx, pps, ppsm, potx, pot, potm, wpd, wppt, dps0,
        ksheet, pdf, txt, text, pom, pof, kw, dbt,uof;

        companion object {
            fun create(fileName: String): SupportCommentEntryType {
                return try {
                    // Same lookup as the write enum: lowercase the extension and fall back to
                    // unSupport on any exception.
                    valueOf(WFileUtil.getFileExtension(fileName).lowercase())
                } catch (e: Exception) {
                    unSupport
                }
            }
        }
    }
}
