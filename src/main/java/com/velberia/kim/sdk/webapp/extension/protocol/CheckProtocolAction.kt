/*
 * Runs an AI agreement check for a page. It fetches the latest agreements, asks which of them the
 * user has already accepted, and shows a dialog listing the rest. It then runs a real-name
 * certification check. Each step starts inside the previous request's callback or a dialog click,
 * so control runs one way from checkProtocolVersion through to checkReadName. The listener is told
 * DIS_AGREE, AGREE, CERTIFICATION or CERTIFICATION_SUCCESS along the way. The instance keeps one
 * dialog fragment and a checked flag, so only its first checkProtocolVersion call does any work.
 */
package com.velberia.kim.sdk.webapp.extension.protocol

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.webapp.CheckProtocolActionListener
import com.velberia.kim.api.webapp.ProtocolActionEnum
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.CommonResponse
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.webapp.api.ProtocolAccountService
import com.velberia.kim.sdk.webapp.api.ProtocolWoaService
import com.velberia.kim.sdk.webapp.api.model.AccountIdentity
import com.velberia.kim.sdk.webapp.api.model.AgreeAgreement
import com.velberia.kim.sdk.webapp.api.model.LatestAgreementResult
import com.velberia.kim.sdk.webapp.extension.protocol.ui.AIAgreementUpdateDialogFragment
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class CheckProtocolAction {

    companion object {
        private const val TAG = "CheckProtocolAction"
    }

    /**
     * The same fragment is reused for every show, so the isVisible test in
     * scheduleShowAgreementUpdateDialog refers to this instance.
     */
    private var mPrivacyPolicyDialogFragment: AIAgreementUpdateDialogFragment =
        AIAgreementUpdateDialogFragment()

    @Volatile
    private var checked = false

    fun checkProtocolVersion(
        activity: FragmentActivity,
        fragment: Fragment,
        listener: CheckProtocolActionListener?
    ) {
        // The test and the set happen under one lock, so two threads calling at once cannot both
        // get past it.
        synchronized(this) {
            if (checked) {
                // 重复调用
                return
            }
            // The flag is set before the private-environment check, so a skipped run still counts
            // as done.
            checked = true
        }
        WLog.log(TAG, "checkProtocolVersion this:${this.hashCode()}")
        // In a private environment it returns before any request, and the listener is never
        // called.
        if (PrivateUtil.isPrivate()) {
            WLog.log(TAG, "checkProtocolVersion isPrivate return")
            // 私有化环境不需要校验
            return
        }
        checkAgreementUpdate(activity, fragment, listener)
    }

    /**
     * 检测并更新协议
     */
    private fun checkAgreementUpdate(
        activity: FragmentActivity,
        fragment: Fragment,
        listener: CheckProtocolActionListener?
    ) {
        val queryAgreementNames = AIAgreementUtil.getQueryAgreementNames()
        // On failure it only logs. No dialog is shown, the certification check does not run, and
        // the listener hears nothing.
        ProtocolAccountService.INSTANCE.getLatestAgreements(queryAgreementNames, AIAgreementUtil.getQueryFrom())
            .subscribe(object : WResult.Callback<LatestAgreementResult> {
                override fun onFailure(error: WCommonError) {
                    WLog.logError(TAG, "请求协议($queryAgreementNames)最新信息失败：$error")
                }

                override fun onSuccess(result: LatestAgreementResult) {
                    WLog.log(TAG, "请求协议($queryAgreementNames)最新信息成功")
                    handleLatestAgreementResult(activity, fragment, result, listener)
                }
            })
    }

    private fun handleLatestAgreementResult(
        activity: FragmentActivity,
        fragment: Fragment,
        result: LatestAgreementResult,
        listener: CheckProtocolActionListener?
    ) {
        // An empty latest list ends the flow here, with no certification check and no listener
        // call.
        if (result.data.isNullOrEmpty()) {
            WLog.log(TAG, "cloud server ai agreement is empty")
            return
        }

        val list = result.data
        if (list.isNullOrEmpty()) {
            return
        }
        // Ids are joined with commas. For example, ids a and b become "a,b".
        val queryAgreementNames = list.map {
            it.id
        }.joinToString(separator = ",")

        ProtocolAccountService.INSTANCE.getAcceptedAgreements(queryAgreementNames, AIAgreementUtil.getQueryFrom())
            .subscribe(object : WResult.Callback<AgreeAgreement> {
                override fun onFailure(error: WCommonError) {
                    WLog.logError(TAG, "getAcceptedAgreements error:$error")
                    // If the accepted list cannot be fetched, the dialog is skipped and the flow
                    // goes straight to the certification check.
                    checkReadName(activity, listener)
                }

                override fun onSuccess(agreement: AgreeAgreement) {
                    // A null acceptedIds counts as nothing accepted, so every latest agreement
                    // goes into the dialog.
                    val acceptedIds = agreement.acceptedIds ?: emptyList()
                    // For example, latest ids [a, b] and accepted [a] leave [b].
                    val noAcceptList = list.filter {
                        !acceptedIds.contains(it.id)
                    }

                    if (noAcceptList.isEmpty()) {
                        WLog.log(
                            TAG,
                            "handleLatestAgreementResult all agreement is agree"
                        )
                        checkReadName(activity, listener)
                        return
                    }

                    WLog.log(TAG, "cloud server ai agreement：${WJsonUtil.toJson(noAcceptList)}")
                    val createAgreementList = AIAgreementUtil.createAgreementList(noAcceptList)
                    // Only the unaccepted agreements become dialog rows, so a later Agree reports
                    // only those ids.
                    scheduleShowAgreementUpdateDialog(activity, fragment, createAgreementList, listener)
                }
            })
    }


    private fun isValidFragmentManagerState(activity: FragmentActivity): Boolean {
        return FragmentStateChecker.isValidManagerState(activity.supportFragmentManager)
    }

    /**
     * 弹窗展示协议
     */
    private fun scheduleShowAgreementUpdateDialog(
        activity: FragmentActivity,
        fragment: Fragment,
        agreementItemData: List<AIAgreementUpdateDialogFragment.AIAgreementItemData>?,
        listener: CheckProtocolActionListener?
    ) {
        // If FragmentStateChecker rejects the manager state, the flow stops here. There is no
        // dialog, no certification check and no listener call.
        if (!isValidFragmentManagerState(activity)) {
            WLog.log(TAG, "scheduleShowAgreementUpdateDialog isValidFragmentManagerState is not ok")
            return
        }
        // An already visible dialog is not shown a second time.
        if (mPrivacyPolicyDialogFragment.isVisible) {
            return
        }
        WLog.log(
            TAG,
            "scheduleShowAgreementUpdateDialog  mPrivacyPolicyDialogFragment is null:"
                    + (mPrivacyPolicyDialogFragment == null)
        )
        mPrivacyPolicyDialogFragment
            .isUpdate(false)
            .setAgreementItemData(agreementItemData.orEmpty())
            .setClickListener(object : AIAgreementUpdateDialogFragment.ClickListener {
                override fun onClick(
                    dialog: AIAgreementUpdateDialogFragment,
                    view: View,
                    event: Int
                ) {
                    WLog.log(TAG, "scheduleShowAgreementUpdateDialog onClick")
                    // The rows are read back from the dialog itself, not taken from the list
                    // captured when it was shown.
                    handleAgreementUpdateDialogClick(
                        activity,
                        fragment,
                        dialog,
                        view, event,
                        dialog.getAgreementItemData(),
                        listener
                    )
                }
            }).show(
                activity.supportFragmentManager,
                "ai protocol dialog"
            )
    }

    private fun handleAgreementUpdateDialogClick(
        activity: FragmentActivity,
        fragment: Fragment,
        dialog: AIAgreementUpdateDialogFragment,
        view: View,
        event: Int,
        agreementItemData: List<AIAgreementUpdateDialogFragment.AIAgreementItemData>,
        listener: CheckProtocolActionListener?
    ) {
        // Any event other than 2, 5, 6 or 7 is ignored.
        when (event) {
            // 不同意
            2 -> {
                WLog.log(
                    TAG,
                    "AIAgreementUpdateDialogFragment BTN_DISAGREE"
                )
                // The click listener is cleared before dismissing, so no further clicks reach this
                // handler.
                dialog.setClickListener(null)
                dialog.dismissAllowingStateLoss()

                //已经拒绝使用ai的协议
                var customProcess: Boolean? = listener?.doProtocol(ProtocolActionEnum.DIS_AGREE, null)?.let {
                    return@let it
                }

                //没有自定义处理才走默认的关闭页面逻辑
                if (customProcess != true) {
                    // Inside a sub chat frame, the sub frame found through the activity is closed
                    // rather than the given fragment. Nothing is closed if the fragment found is
                    // not a BaseFragment.
                    if (MultiFrameHelper.isOnSubChatFrame(fragment)) {
                        //在子窗口中时，查找子窗口并关闭
                        val findSubChatFrameFragment =
                            MultiFrameHelper.findSubChatFrameFragment(activity)

                        if (findSubChatFrameFragment is BaseFragment) {
                            findSubChatFrameFragment.finishFragment()
                        }
                    } else {
                        if (fragment is BaseFragment) {
                            fragment.finishFragment()
                        }
                    }
                }
            }

            // 隐私保护政策
            5 -> {

                // Matches on the agreement name, not its id. The first match's content opens in
                // the browser with the more menu and floating button hidden, and the dialog stays
                // open. With no match the click does nothing.
                val agreement = agreementItemData.filter {
                    it.agreementData.name == AIAgreementUtil.AI_AGREEMENT_PRIVACY_PROTECTION
                }
                if (agreement.isNotEmpty()) {
                    KimBrowser.from(view.context)
                        .setMoreVisible(false)
                        .setFloatingVisible(false)
                        .start(agreement[0].agreementData.content)
                }
            }

            // 服务协议
            6 -> {
                // Same lookup and browser launch as the privacy case, but for the service
                // agreement name.
                val agreement = agreementItemData.filter {
                    it.agreementData.name == AIAgreementUtil.AI_AGREEMENT_AGREEMENT
                }
                if (agreement.isNotEmpty()) {
                    KimBrowser.from(view.context)
                        .setMoreVisible(false)
                        .setFloatingVisible(false)
                        .start(agreement[0].agreementData.content)
                }
            }

            // 同意
            7 -> {
                WLog.log(
                    TAG,
                    "AIAgreementUpdateDialogFragment BTN_AGREE"
                )
                // The dialog closes and AGREE goes to the listener before the server hears of the
                // agreement. The listener's return value is not used on this path.
                dialog.dismissAllowingStateLoss()
                //自定义处理同意协议逻辑
                listener?.doProtocol(ProtocolActionEnum.AGREE, null)
                //上报已同意的协议
                val queryAgreementNames = agreementItemData.map { it.agreementData.id }
                    .joinToString(separator = ",")
                // The report is not awaited. Its failure is only logged, and the certification
                // check below runs whether it succeeds or not.
                ProtocolAccountService.INSTANCE.agreeAgreements(queryAgreementNames, AIAgreementUtil.getQueryFrom())
                    .subscribe(object : WResult.Callback<CommonResponse> {
                        override fun onFailure(error: WCommonError) {
                            WLog.logError(TAG, "agreeAgreements error:$error")
                        }

                        override fun onSuccess(t: CommonResponse) {
                            WLog.log(TAG, "agreeAgreements onSuccess result:$t")
                        }
                    })

                checkReadName(activity, listener)
            }
        }
    }

    /**
     * 用户实名制校验
     */
    private fun checkReadName(activity: Activity, listener: CheckProtocolActionListener?) {
        // On failure it only logs, and the listener gets neither CERTIFICATION nor
        // CERTIFICATION_SUCCESS.
        ProtocolWoaService.INSTANCE.hadCertification()
            .subscribe(object : WResult.Callback<AccountIdentity> {
                override fun onFailure(error: WCommonError) {
                    WLog.logError(TAG, "hadCertification error:$error")
                }

                override fun onSuccess(identity: AccountIdentity) {
                    WLog.log(TAG, "hadCertification onSuccess result:$identity")
                    // Both conditions must hold. For example, needVerify true with verified 1, or
                    // needVerify false with any value, goes to the success branch.
                    if (identity.needVerify && identity.verified == 0) {
                        //需要实名认证，去实名认证
                        listener?.doProtocol(ProtocolActionEnum.CERTIFICATION, null)

                        WLog.log(
                            TAG,
                            "hadCertification onSuccess openCertificationPage activity:${activity == null}"
                        )
                        // CERTIFICATION is sent before the page opens. If getLinkUpService returns
                        // null, the safe call skips opening the page.
                        KIM.getService()
                            .getLinkUpService(KIMISdkDocsService::class.java)?.openCertificationPage(activity)
                    } else {
                        listener?.doProtocol(ProtocolActionEnum.CERTIFICATION_SUCCESS, null)
                    }
                }
            })
    }
}
