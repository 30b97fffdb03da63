/*
 * Routes type-2 deeplinks whose path is exactly /addressbook to a contacts page opened at a given
 * department, and ends the chain for every such link. It first tries the numeric company_id and
 * dept_id. If those are unusable, it falls back to app_id, deco_company_id and deco_dept_id, which
 * go to the companyUidDecode service to get a real company id and department id. Either path then
 * asks departmentInfos for the department's absolute name path and id path.
 * getJumpDepartmentString turns those into a JSON breadcrumb list, and openDepartment passes it as
 * jumpDepartment to a single-select contacts page. Both requests are asynchronous, so failures
 * show up only as toasts or a debug log.
 */
package com.velberia.kim.kit.contacts.extension

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.api.model.CompanyUidDecodeBody
import com.velberia.kim.kit.contacts.api.model.CompanyUidDecodeResult
import com.velberia.kim.kit.contacts.model.BreadcrumbLevel
import com.velberia.kim.kit.contacts.model.DepartmentInfos
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.extension.router.KDeeplinkInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * @description 联系人列表
 * /addressbook?company_id={}&dept_id={}
 */
class KContactListInterceptor : KDeeplinkInterceptor() {

    companion object {
        const val PATH_ADDRESS_BOOK = "/addressbook"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // Any other type, or any other path such as "/addressbook/x", is passed on unchanged.
        if (chain.data.type != 2 ||
            PATH_ADDRESS_BOOK != chain.data.uri.path
        ) {
            return chain.doNext(chain.data)
        }

        val uri = chain.data.uri

        val companyId = WUrlUtil.getQueryParameter(uri, "company_id")
        val deptId = WUrlUtil.getQueryParameter(uri, "dept_id")
        // A context that is not an Activity, or one that is finishing, opens nothing, but the
        // chain still ends below.
        val activity = chain.data.context as? Activity

        // The decode fallback runs only when the plain ids are rejected; a true result means the
        // department request was sent, not that a page opened.
        if (activity != null && !activity.isFinishing && !openContactList(
                activity,
                companyId,
                deptId
            )
        ) {
            val appId = WUrlUtil.getQueryParameter(uri, "app_id")
            val decodeCompanyId = WUrlUtil.getQueryParameter(uri, "deco_company_id")
            val decodeDeptId = WUrlUtil.getQueryParameter(uri, "deco_dept_id")

            openContactList(activity, appId, decodeCompanyId, decodeDeptId)
        }
        // A matching link is consumed even when nothing could be opened.
        return chain.end(chain.data)
    }

    /**
     * Returns false when companyId is null or not a Long, or when deptId is null or empty. For
     * example, company_id "12a" gives false, so the decode path is tried. Otherwise it starts
     * handelDepartment and returns true without waiting for it.
     */
    private fun openContactList(activity: Activity, companyId: String?, deptId: String?): Boolean {
        val destCompanyId = parseLongOrNull(companyId ?: return false)
        return when {
            deptId.isNullOrEmpty() -> false
            destCompanyId == null -> false
            else -> {
                handelDepartment(activity, destCompanyId, deptId)
                true
            }
        }
    }

    /**
     * Any parse failure returns null: "abc" does, and so does a value past Long range such as
     * "99999999999999999999".
     */
    private fun parseLongOrNull(source: String?): Long? {
        return try {
            source?.toLong()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The caller ignores the result, and every path returns true. A non-FragmentActivity opens
     * nothing and shows no toast.
     */
    private fun openContactList(
        activity: Activity,
        appId: String,
        decodeCompanyId: String,
        decodeDeptId: String
    ): Boolean {
        if (activity !is FragmentActivity) {
            return true
        }
        // Both decoded ids are needed to send a request; if either is empty, the code falls
        // through to the toast at the end.
        if (!TextUtils.isEmpty(decodeCompanyId) && !TextUtils.isEmpty(decodeDeptId)) {
            return userDetailByCompanyUid(
                activity,
                appId,
                null,
                decodeCompanyId,
                decodeDeptId,
                object : WResult.Callback<CompanyUidDecodeResult> {
                    override fun onSuccess(result: CompanyUidDecodeResult) {
                        val companyIds = result.companyIds
                        val dept = result.deptIDS
                        // Only the first entry of each list is used. If that company id is null or
                        // that department id is empty, nothing happens and no toast is shown.
                        if (companyIds != null && companyIds.isNotEmpty() && dept != null && dept.isNotEmpty()) {
                            val companyId = companyIds[0].decodedCompanyId
                            val deptId = dept[0].decodeDeptID
                            if (companyId != null && !deptId.isNullOrEmpty()) {
                                handelDepartment(activity, companyId, deptId)
                            }
                        } else {
                            WToastUtil.show(R.string.company_uid_decode_failed)
                        }
                    }

                    override fun onFailure(wCommonError: WCommonError) {
                        // On failure, a decode-failed message is shown when the network is up, and
                        // a network message when it is not.
                        if (WNetworkUtil.isNetworkAvailable()) {
                            WToastUtil.show(R.string.company_uid_decode_failed)
                        } else {
                            WToastUtil.show(R.string.network_error)
                        }
                    }
                }
            )
        }
        WToastUtil.show(R.string.company_uid_decode_failed)
        return true
    }

    /**
     * The only caller passes null for encodedCompanyId, so in practice only companyIds and deptIDS
     * are filled. Each request field is set only when its argument is non-empty. An empty appId
     * shows a toast and sends nothing.
     */
    private fun userDetailByCompanyUid(
        activity: FragmentActivity,
        appId: String,
        encodedCompanyId: String?,
        decodedCompanyId: String?,
        deptId: String?,
        callback: WResult.Callback<CompanyUidDecodeResult>
    ): Boolean {
        val appID = appId
        if (TextUtils.isEmpty(appID)) {
            WToastUtil.show(R.string.company_uid_decode_failed)
            return true
        }
        val requestBody = CompanyUidDecodeBody()
        if (encodedCompanyId?.isEmpty() == false) {
            requestBody.companyUids = arrayOf(encodedCompanyId)
        }
        if (decodedCompanyId?.isEmpty() == false) {
            requestBody.companyIds = arrayOf(decodedCompanyId)
        }
        if (deptId?.isEmpty() == false) {
            requestBody.deptIDS = arrayOf(deptId)
        }
        // The request is keyed by appId, and the callback is subscribed together with the
        // activity.
        val observable = WoaWebService.INSTANCE.companyUidDecode(appID, requestBody)
        observable.subscribe(activity, callback)
        return true
    }

    /**
     * Looks up the department by numeric company id and department id, and opens it only when the
     * reply holds exactly one info entry. Zero or several entries are only written to the debug
     * log.
     */
    private fun handelDepartment(activity: Activity, companyId: Long, deptId: String) {
        WoaWebService.INSTANCE.departmentInfos(companyId, deptId)
            .subscribe(object : WResult.Callback<DepartmentInfos> {
                override fun onSuccess(departmentInfo: DepartmentInfos) {
                    val infos = departmentInfo.infos
                    if (infos?.size == 1) {
                        // The request is asynchronous, so the activity may have finished by the
                        // time the reply arrives; in that case nothing opens.
                        if (!activity.isFinishing) {
                            val info = infos[0]
                            val jumpDepartmentStr =
                                getJumpDepartmentString(info.compId, info.absPath, info.idPath)
                            // A null breadcrumb, from a missing path or a name/id count mismatch,
                            // becomes a toast.
                            if (!jumpDepartmentStr.isNullOrEmpty()) {
                                openDepartment(activity, jumpDepartmentStr)
                            } else {
                                WToastUtil.show(R.string.company_uid_decode_failed)
                            }
                        }
                    } else {
                        WLog.debugLog("wCommonError onSuccess() called departmentInfo= [$departmentInfo]")

                    }
                }

                override fun onFailure(wCommonError: WCommonError) {
                    if (WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(R.string.company_uid_decode_failed)
                    } else {
                        WToastUtil.show(R.string.network_error)
                    }
                }
            })
    }

    /**
     * Splits absPath on "/" and idsPath on ",", and builds one BreadcrumbLevel per level, each
     * carrying the cumulative path from the root down to it. For example, "A/B/C" with "1,2,3"
     * gives names A, B and C; absPaths "A", "A/B" and "A/B/C"; ids "1", "1,2" and "1,2,3"; and
     * businessIds 1, 2 and 3. The result is that list as JSON, or null.
     */
    fun getJumpDepartmentString(
        companyId: Long,
        absPath: String?,
        idsPath: String?
    ): String? {
        return if (absPath.isNullOrEmpty() || idsPath.isNullOrEmpty()) null
        else {
            val splitNames = absPath.split("/")
            val idsList = idsPath.split(",")
            val namesSize = splitNames.size
            val idSize = idsList.size
            // Mismatched counts, such as "A/B" with "1,2,3", give null instead of a partial list.
            if (idSize != namesSize) return null
            val resultList = mutableListOf<BreadcrumbLevel>()
            for (index in 0 until idSize) {
                val sbName = StringBuilder()
                val sbId = StringBuilder()
                // Each level's paths span from the root down to this level
                for (namePos in 0..index) {
                    sbName.append(if (namePos != 0) "/${splitNames[namePos]}" else splitNames[namePos])
                    sbId.append(if (namePos != 0) ",${idsList[namePos]}" else idsList[namePos])
                }
                val itemBean = BreadcrumbLevel().apply {
                    this.compId = companyId
                    this.name = splitNames[index]
                    this.absPath = sbName.toString()
                    this.id = sbId.toString()
                    // id and idPath both get the whole cumulative id chain, not just this level's
                    // own id.
                    this.idPath = sbId.toString()
                    // The level's own id is parsed with 0L given as the fallback value.
                    this.businessId = WConvertUtil.parseLong(idsList[index], 0L)
                }
                resultList.add(itemBean)
            }
            WJsonUtil.toJson(resultList)
        }
    }

    /**
     * Opens the contacts page in single-select mode, with funcType 0 and no default user, starting
     * at the department described by the breadcrumb JSON. A new KIMISdkContactsServiceImpl is
     * created on each call.
     */
    fun openDepartment(
        activity: Activity,
        jumpDepartmentString: String
    ) {
        val selectParam = KIMISdkContactsService.OpenContactSelectParam().apply {
            this.singleMode = true
            this.includeDefaultUser = false
            this.funcType = 0
            this.jumpDepartment = jumpDepartmentString
        }
        KIMISdkContactsServiceImpl().openContacts(activity, selectParam, null)
    }
}
