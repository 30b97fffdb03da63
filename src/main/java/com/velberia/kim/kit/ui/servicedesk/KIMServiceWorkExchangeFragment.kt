/*
 * Form for transferring a work ticket to another service person. The target is chosen on
 * KIMServiceSelectionFragment and arrives as a SelectedServicePersonEvent in onReceiveEvent. An
 * optional note and an exit-chat checkbox complete the form. Submitting calls the inherited
 * viewModel's transferWork, and the outcome comes back through the observed getTransferResult. On
 * success a stat is reported, a ServiceDeskGoBackEvent goes to the work panel and the page closes.
 * A customer-service limit error asks for confirmation and resubmits with the checkbox set.
 */
package com.velberia.kim.kit.ui.servicedesk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiFragmentServcieWorkExchangeBinding
import com.velberia.kim.kit.provider.api.servicedesk.error.ServiceDeskErrorBinding
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.net.WCommonError
import chat.event.SelectedServicePersonEvent
import chat.event.ServiceDeskGoBackEvent
import servicedesk.helper.ConfirmDialogHelper
import servicedesk.helper.RealNameFormatter.formatName
import app.helpdesk.stat.HelpdeskMsgBoxStats

class KIMServiceWorkExchangeFragment : KAbsServiceAppBarFragment() {

    private lateinit var mBinding: KimUiFragmentServcieWorkExchangeBinding

    /**
     * Long.MIN_VALUE is kept when no ticket id argument was passed.
     */
    private var ticketId = Long.MIN_VALUE

    /**
     * Used only as the key passed to the transfer stat reports.
     */
    private var chatName: Long = 0L

    /**
     * Changed only through setChecked, which keeps the checkbox image in step; it is sent as the
     * flag to transferWork and in ServiceDeskGoBackEvent.
     */
    private var checked = false

    /**
     * Latest selection; while null, submitting only shows a toast.
     */
    private var selectedEvent: SelectedServicePersonEvent? = null

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    /**
     * Valid only after onCreateView has set mBinding.
     */
    override fun getTitleBar(): CommonTitleBar {
        return mBinding.appbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            ticketId = it.getLong(KEY_TICKET_ID, Long.MIN_VALUE)
            chatName = it.getLong(KEY_CHAT_NAME, 0)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return KimUiFragmentServcieWorkExchangeBinding.inflate(inflater, container, false).apply {
            mBinding = this
        }.root
    }

    /**
     * Keeps the whole event for later submission and shows the formatted name; other event types
     * are handled only by the superclass.
     */
    override fun onReceiveEvent(event: KIMEvent) {
        super.onReceiveEvent(event)
        if (event is SelectedServicePersonEvent) {
            selectedEvent = event
            mBinding.itemServiceWorkExchangeTo.setValueText(
                formatName(
                    event.person.name.orEmpty(),
                    event.person.customer?.name
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClicks()
        subscribeData()
    }

    private fun bindClicks() {
        WClickDebounceUtil.debounce(mBinding.btnServiceWorkExchange) { validateAndSubmit() }
        WClickDebounceUtil.debounce(mBinding.itemServiceWorkExchangeTo, ::openServiceSelection)
        // Both the checkbox image and its label flip the same flag.
        mBinding.checkboxServiceWorkNoteExitChat.setOnClickListener(::onCheckClick)
        mBinding.tvServiceWorkNoteExitChat.setOnClickListener(::toggleChecked)
    }

    private fun subscribeData() {
        // A null error means success; see onExchangeResult.
        viewModel.getTransferResult().observe(viewLifecycleOwner, ::onExchangeResult)
    }

    private fun openServiceSelection(view: View) {
        // 选择转接目标（这里复用客服选择页面）
        KIMServiceSelectionFragment.openWithTicket(this, ticketId)
    }

    private fun onCheckClick(view: View) {
        setChecked(!checked)
    }

    private fun toggleChecked(view: View) {
        setChecked(!checked)
    }

    private fun validateAndSubmit() {
        // The note is trimmed and becomes empty when the field is blank.
        val note = mBinding.etServiceWorkNoteExchange.text?.trim()?.toString().orEmpty()
        val person = selectedEvent?.person

        if (person == null) {
            WToastUtil.show(R.string.service_work_tip_input_exchange_person)
            return
        }
        // When the chosen person has no customer id, this returns silently, with no toast and no
        // progress shown.
        val customerId = person.customer?.id ?: return
        // Progress is shown before the request and dismissed at the start of onExchangeResult,
        // whatever the result.
        showProgress("")
        viewModel.transferWork(ticketId, customerId.toLong(), checked, note)
    }

    private fun onExchangeResult(result: WCommonError?) {
        dismissProgress()
        if (result == null) {
            HelpdeskMsgBoxStats.reportWorkOrderTransmitClick(chatName, true)
            KIMTalkManager.sendEvent2TopReceiver(KIMServiceWorkPanelFragment::class.java, ServiceDeskGoBackEvent(checked))
            finishFragment(false)
        } else if (ServiceDeskErrorBinding.instance().isErrTicketCustServLimit(result.result)) {
            // 超出客服接待上限时弹窗确认，确认后勾选并重新提交
            ConfirmDialogHelper(requireContext()).showConfirm(
                WResourcesUtil.getString(R.string.service_work_tip_err_custom_service_limit_msg)
            ) {
                // Sets the flag first, then resubmits with the same selected person and the note
                // read again from the field.
                setChecked(true)
                validateAndSubmit()
            }
        } else {
            // Any other error only records a failed stat; no message is shown and the page stays
            // open.
            HelpdeskMsgBoxStats.reportWorkOrderTransmitClick(chatName, false)
        }
    }

    /**
     * Sets the field and the checkbox drawable together so they cannot drift apart.
     */
    private fun setChecked(boolean: Boolean) {
        checked = boolean
        mBinding.checkboxServiceWorkNoteExitChat.setImageResource(
            if (checked) {
                R.drawable.ic_checkbox_checked
            } else {
                R.drawable.ic_checkbox_uncheck
            }
        )
    }

    companion object {

        private const val KEY_TICKET_ID = "ticketId"

        internal const val KEY_CHAT_NAME = "chatName"

        /**
         * 前往转接页面
         * @param ticketId 工单ID
         */
        @JvmStatic
        fun openExchange(baseFragment: BaseFragment, ticketId: Long, chatName: Long) {
            // The ticket id and chatName go into the bundle under the keys that onCreate reads
            // back.
            KIM.service.goPage(
                KIMServiceWorkExchangeFragment::class.java.getPageName(),
                baseFragment.requireContext(),
                bundleOf(
                    KEY_TICKET_ID to ticketId,
                    KEY_CHAT_NAME to chatName
                )
            )
        }
    }
}
