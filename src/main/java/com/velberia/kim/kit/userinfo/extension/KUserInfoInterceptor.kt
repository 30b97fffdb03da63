/*
 * Handles deeplinks of type 2 whose path is /userDetail by finding a user id in the query and
 * opening the user detail page, and passes every other link to the next interceptor. Three query
 * keys are tried in a fixed order: xz_user_id is used directly, user_id is first mapped through
 * KUserIdMappingService on the disk IO thread, and company_uid is decoded by a server request that
 * needs app_id and a LifecycleOwner context. A matching link always ends the chain at once, even
 * when the page opens later or never opens. The page is opened on the main thread, followed by
 * processFinishAfterStart.
 */
package com.velberia.kim.kit.userinfo.extension

import android.content.Context
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KUserIdMappingService
import com.velberia.kim.kit.extension.router.KDeeplinkInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.userinfo.KEUserInfoHelper
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.CompanyUidDecodeResp
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KUserInfoInterceptor : KDeeplinkInterceptor() {
    companion object {
        const val PATH_USER_DETAIL = "/userDetail"
        const val KEY_WPS_USER_ID = "user_id"
        private const val KEY_XZ_USRE_ID = "xz_user_id"
        private const val KEY_COMPANY_UID = "company_uid"
        //kim deeplink中自带appid字段
        private const val KEY_APP_ID = "app_id"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // Only links with this type and exactly this path are handled here; all others reach
        // doNext at the bottom.
        if (chain.data.type == 2) {
            if (PATH_USER_DETAIL == chain.data.uri.path) {
                val context = chain.data.context
                // The first key whose value parses as a Long wins, so ?xz_user_id=abc&user_id=42
                // skips xz_user_id and opens user 42 through the user_id branch.
                var params = WUrlUtil.getQueryParameter(chain.data.uri, KEY_XZ_USRE_ID)
                params?.toLongOrNull()?.let {
                    // This is the only branch that opens the page synchronously on the calling
                    // thread.
                    openUserDetailPage(context, "", it)
                    processFinishAfterStart(chain.data)
                    return chain.end(chain.data)
                }
                params = WUrlUtil.getQueryParameter(chain.data.uri, KEY_WPS_USER_ID)
                params?.toLongOrNull()?.let {
                    // The mapping runs asynchronously, so the chain ends before the page opens; a
                    // null mapping result opens nothing.
                    userDetailByWpsUserId(chain.data, "", it)
                    return chain.end(chain.data)
                }
                params = WUrlUtil.getQueryParameter(chain.data.uri, KEY_COMPANY_UID)
                // company_uid is not parsed as a number, so any present value, even an empty one,
                // enters this branch.
                if (params != null) {
                    // The decode request subscribes against the context's lifecycle, so without a
                    // LifecycleOwner the link is consumed and nothing happens.
                    if (context !is LifecycleOwner) {
                        return chain.end(chain.data)
                    }
                    val appId = WUrlUtil.getQueryParameter(chain.data.uri, KEY_APP_ID)
                    // A missing or empty app_id shows the decode-failed toast and sends no
                    // request.
                    if(TextUtils.isEmpty(appId)){
                        WToastUtil.show(R.string.company_uid_decode_failed)
                    }else{
                        userDetailByCompanyUID(context,appId,params,chain.data)
                    }
                    return chain.end(chain.data)
                }
                // The path matched but no key was usable; the link is still consumed and no page
                // opens.
                return chain.end(chain.data)
            }
        }
        return chain.doNext(chain.data)
    }

    private fun userDetailByCompanyUID(context: Context, appId:String,companyUID: String, data: KUrlChainData) {
        userDetailByCompanyUid(context, appId, companyUID, object : WResult.Callback<CompanyUidDecodeResp> {
            override fun onFailure(error: WCommonError) {
                // On failure, the toast shows the network error when the device is offline and the
                // decode error otherwise.
                if (WNetworkUtil.isNetworkAvailable()) {
                    WToastUtil.show(R.string.company_uid_decode_failed)
                } else {
                    WToastUtil.show(R.string.network_error)
                }
            }

            override fun onSuccess(result: CompanyUidDecodeResp) {
                var companyUids = result.companyUids
                // A null or empty list is treated the same as a failed decode.
                if (companyUids.isNullOrEmpty()) {
                    WToastUtil.show(R.string.company_uid_decode_failed)
                    return
                }
                // Only the first decoded entry is used, and a null userId ends silently with no
                // toast.
                val userId: Long? = companyUids[0].userId
                userId?.let {
                    // The page is opened on the main thread because this code does not assume the
                    // callback arrives there.
                    ThreadManager.getInstance().mainThread().execute {
                        openUserDetailPage(context, "", userId)
                        processFinishAfterStart(data)
                    }
                }
            }
        })
    }

    private fun userDetailByCompanyUid(
        context: Context,appId:String,
        companyUid: String?,
        callback: WResult.Callback<CompanyUidDecodeResp>
    ) {
        if (context !is LifecycleOwner) {
            return
        }
        // If companyUid is null or empty, companyUids is never set and the request is sent without
        // it.
        val params = CompanyUidDecodeParams()
        companyUid?.let {
            if(!TextUtils.isEmpty(companyUid)){
                params.companyUids = arrayOf(companyUid)
            }
        }
        // The subscription is tied to the context's lifecycle.
        UserInfoRequestService.INSTANCE.companyUidDecode(appId,params).subscribe((context as LifecycleOwner?)!!, callback)
    }

    private fun userDetailByWpsUserId(data: KUrlChainData, actionName: String, userId: Long) {
        // getWoaUid is called on the disk IO executor, and the page is opened back on the main
        // thread.
        ThreadManager.getInstance().diskIO().execute {
            val it = KUserIdMappingService.INSTANCE.getWoaUid(userId, null, true)
            if (it != null) {
                ThreadManager.getInstance().mainThread().execute {
                    openUserDetailPage(data.context, actionName, it)
                    processFinishAfterStart(data)
                }
            }
        }
    }

    /**
     * A null context makes this a no-op. When KEUserInfoHelper is enabled, only userId and
     * selectChatId are passed on; otherwise all four values go into the bundle for the
     * KIMUserDetailFragment route, with actionName stored under assumerId.
     */
    private fun openUserDetailPage(context: Context?, actionName: String, userId: Long,selectChatId:Long = 0, applyId:Long =0L) {
        context?.let {
            if (KEUserInfoHelper.enable()) {
                KEUserInfoHelper.openUserDetailPage(context,userId, selectChatId)
            } else {
                val bundle = bundleOf("detail_user_id" to userId, "chat_id" to selectChatId, "apply_id" to applyId, "assumerId" to actionName)
                KIM.getService().goPage("KIMUserDetailFragment", context, bundle)
            }
        }
    }
}
