/*
 * Builds the shared request parameters and dialog rows for the AI agreement check in
 * CheckProtocolAction. It provides the comma-joined agreement names, a client tag picked by
 * PrivateUtil.isWoa(), and a mapping from AgreementData to dialog items.
 */
package com.velberia.kim.sdk.webapp.extension.protocol

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.webapp.extension.protocol.ui.AIAgreementUpdateDialogFragment
import com.norvavio.woa.sdk.login.internal.model.AgreementData

object AIAgreementUtil {

    /**
     * 服务协议（ai服务）
     */
    const val AI_AGREEMENT_AGREEMENT = "wps_ai_service"

    /**
     * 隐私保护政策（ai服务）
     */
    const val AI_AGREEMENT_PRIVACY_PROTECTION = "WPS_AI_service_privacy"

    private const val AGREEMENT_FROM_XIEZUO = "xiezuo_android"

    private const val AGREEMENT_FROM_WOA = "woa_android"

    @JvmStatic
    fun getQueryFrom(): String {
        // The same tag goes with the latest, accepted and agree requests in CheckProtocolAction.
        return if (PrivateUtil.isWoa()) AGREEMENT_FROM_WOA else AGREEMENT_FROM_XIEZUO
    }

    @JvmStatic
    fun createAgreementItemData(agreementData: AgreementData): AIAgreementUpdateDialogFragment.AIAgreementItemData {
        // Every item is built with false as its second argument.
        return AIAgreementUpdateDialogFragment.AIAgreementItemData(agreementData, false)
    }

    @JvmStatic
    fun createAgreementList(data: List<AgreementData>): List<AIAgreementUpdateDialogFragment.AIAgreementItemData> {
        // Keeps input order. An empty input gives an empty list.
        return data.map {
            createAgreementItemData(it)
        }.toList()
    }

    @JvmStatic
    fun getQueryAgreementNames(): String {
        // Joins the privacy constant and then the service constant with a single comma and no
        // spaces.
        return "$AI_AGREEMENT_PRIVACY_PROTECTION,$AI_AGREEMENT_AGREEMENT"
    }

}
