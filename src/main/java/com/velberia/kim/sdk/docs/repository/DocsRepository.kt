/*
 * Turns the document web-service calls into Flow, RxJava Flowable, suspend-function or background
 * send APIs. Every method looks up its service through WWebServiceManager.getService at call time,
 * so the object keeps no state between calls.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.api.Woa365ApiWebService
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.model.YunModel
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.recognize.SendCardModel
import com.velberia.kim.sdk.docs.util.CoroutinesUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow

object DocsRepository {
    fun getDocMoreInfo(sid: String): Flow<YunModel.YunFileContent> {
        return CoroutinesUtil.doFlow(
            {
                // The !! throws if the awaited share-info result is null, so a missing body
                // surfaces as an error rather than a null item.
                WWebServiceManager.getService(WoaWebService::class.java)
                    .getYunShareInfo(sid)
                    .await()!!
            }, {
                // Both error handlers rethrow the error they receive instead of handling it here.
                throw  it
            }, {
                throw  it
            }
        )
    }

    /**
     * 判断文档是否是密级文档
     * linkId @param {string} 文档linkID
     */
    fun judgeDocIsSecure(linkId: String): Flowable<Boolean> {
        // The file's attributes take two chained requests: the link id resolves to drive and file
        // ids, then those ids fetch the attributes. The second request runs only when the first
        // returns data.
        return WWebServiceManager.getService(Woa365ApiWebService::class.java).acquireFileMetaInfoWithLinkId(linkId)
            .flatMap { metaInfoBean ->
                if (metaInfoBean.data == null) {
                    // A link with no metadata is treated as not secure.
                    Flowable.just(false)
                } else {
                    WWebServiceManager.getService(Woa365ApiWebService::class.java).acquireFileMDetailInfo(
                        metaInfoBean.data!!.driveId, metaInfoBean.data!!.fileId
                    ).map { fileMetaDetailBean ->
                        fileMetaDetailBean.data?.extAttrs?.let { fileExtAttrsBeans ->
                            fileExtAttrsBeans.forEach { fileExtAttrsBean ->
                                    fileExtAttrsBean.entries.forEach { (key, value) ->
                                        if (key == "value" && value == "SECURITY_DOC") {
                                            // Any attribute map holding the pair
                                            // value=SECURITY_DOC marks the document secure, and
                                            // return@map stops at the first match. For example,
                                            // [{name=x, value=SECURITY_DOC}] gives true.
                                            return@map true
                                        }
                                    }
                            }
                        }
                        // This is reached when extAttrs is null, empty or has no matching entry.
                        false
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The safe call yields null when getContacts returns no request object.
     */
    suspend fun  getDocCreateUser(userId : String?) =  WWebServiceManager.getService(WoaWebService::class.java).getContacts(userId)?.await()

    suspend fun queryDocStarMark(fileId : String?): Map<String,String>? {
        // The awaited response is cast to a string map, and a null response stays null.
        return WWebServiceManager.getService(WoaWebService::class.java).queryYunDocStar(fileId)?.await() as Map<String, String>?
    }

    suspend fun updateDocStarMark(docStarMark : DocStarMarkReq?): Flow<Map<String,String>?> {
        return CoroutinesUtil.doFlow(
            {
                WWebServiceManager.getService(WoaWebService::class.java).updateDocStarMark(docStarMark)?.await() as Map<String, String>?

            }, {
                throw  it
            }, {
                throw  it
            }
        )
    }

    fun sendCardData(assumerId: String, chatId: String, templateMsg: Any){
        // A chatId that is not a whole number, such as "abc", returns without sending, while "123"
        // becomes 123L.
        val cId = chatId.toLongOrNull() ?: return

        // The send is started on the network IO executor, so this method returns before the
        // request finishes.
        ThreadManager.getInstance().networkIO().execute {
            val model = SendCardModel(23, templateMsg);
            WWebServiceManager.getService(WoaWebService::class.java).sendMessage(assumerId, cId, model)?.subscribe(object: WResult.Callback<CommonResult?> {
                override fun onSuccess(result: CommonResult?) {

                }

                // Failures are only logged and success is ignored, so the caller never learns the
                // outcome.
                override fun onFailure(error: WCommonError) {

                    WLog.log("sendCardData onFailure ${error.message}")
                }

            })
        }
    }
}
