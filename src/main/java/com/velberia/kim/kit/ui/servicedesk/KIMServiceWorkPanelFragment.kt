/*
 * Shows a service-desk work-order panel for one chat and keeps it in sync with the server. The
 * chat id arrives through the launch bundle, and the fetch for the panel starts in onCreate.
 * Results come back through the view model's LiveData into the observers set up in observeData,
 * which fill the views. User actions and events from other screens (tag, field-value and
 * main-service selections, go-back) become view-model calls or direct service requests, keyed on
 * the ticket held in workPanelInfo. workPanelInfo must be set before updateUi runs, because
 * isSystemFieldDisabled reads it.
 */
package com.velberia.kim.kit.ui.servicedesk

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.Router
import app.helpdesk.model.CascadeItemData
import app.helpdesk.model.CustomersViewData
import app.helpdesk.model.FieldValuesRequest
import app.helpdesk.model.MainServiceIdRequest
import app.helpdesk.model.SelectDataEvent
import app.helpdesk.model.SelectItemData
import app.helpdesk.model.ServiceDataEvent
import app.helpdesk.stat.HelpdeskMsgBoxStats
import chat.event.SelectedServiceWorkTagsEvent
import chat.event.ServiceDeskGoBackEvent
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiFragmentServcieWorkPanelBinding
import com.velberia.kim.kit.provider.api.WoaServiceDeskService
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkPanelInfo
import servicedesk.helper.ConfirmDialogHelper
import servicedesk.helper.ServiceDeskStateHolder
import servicedesk.helper.ServiceDeskUtils.getStatusText
import servicedesk.helper.ServiceDeskUtils.getTypeText
import servicedesk.helper.ServiceDeskUtils.isMainCustomService
import servicedesk.helper.ServiceDeskUtils.isMainCustomServiceId
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.ui.servicedesk.adapter.WorkNotesAdapter
import com.velberia.kim.kit.ui.servicedesk.controller.ServiceKeyboardAwareController
import com.velberia.kim.kit.ui.servicedesk.wiget.FieldValueCallback
import com.velberia.kim.kit.ui.servicedesk.wiget.KSimpleKeyValueItemView
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class KIMServiceWorkPanelFragment : KAbsServiceAppBarFragment() {

    companion object Launcher {

        @JvmStatic
        fun launch(baseFragment: BaseFragment, chatId: Long, chatName: String) {
            // Puts chatId and chatName in the bundle and requests SINGLE_TOP launch mode;
            // readArguments reads back the same "chatId" key.
            KIM.getService().goPage(
                KIMServiceWorkPanelFragment::class.java.getPageName(),
                baseFragment.requireContext(),
                bundleOf(
                    "chatId" to chatId,
                    "chatName" to chatName,
                    Router.EXTRA_LAUNCH_MODE to LaunchMode.SINGLE_TOP,
                )
            )
        }
    }

    private val tag: String = "ServiceWorkPanelFragment"

    private lateinit var binding: KimUiFragmentServcieWorkPanelBinding
    private var chatId: Long = 0L
    /**
     * Stays null until the panel-info observer fires, so tag, finish, exchange and note actions do
     * nothing until the first successful fetch.
     */
    private var workPanelInfo: WorkPanelInfo? = null
    private lateinit var notesAdapter: WorkNotesAdapter
    private lateinit var keyboardController: ServiceKeyboardAwareController
    /**
     * Holds the most recent tag selection until the add-tags result arrives, so the observer can
     * apply exactly those tags on success.
     */
    private var pendingTagEvent: SelectedServiceWorkTagsEvent? = null

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getTitleBar(): CommonTitleBar {
        return binding.appbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()

        // Only logs here; the fetch below still runs with id 0.
        if (chatId == 0L) {
            WLog.log(tag, "onCreate, finish with invalid chat id.")
        }

        viewModel.fetchWorkPanelInfo(chatId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        keyboardController.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = KimUiFragmentServcieWorkPanelBinding.inflate(inflater)
        keyboardController = ServiceKeyboardAwareController(this, binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        keyboardController.setupPanel()
        updateButtons()
        setupNotesList()
        bindClicks()
        observeData()
        HelpdeskMsgBoxStats.reportWorkOrderPanelShow()
    }

    override fun onReceiveEvent(event: KIMEvent) {
        super.onReceiveEvent(event)
        if (event is SelectedServiceWorkTagsEvent) {
            pendingTagEvent = event
            // The event is stored even without a ticket, but the stats report and the server call
            // happen only when a ticket id exists; the tags already on the ticket are sent along
            // with the new ones.
            workPanelInfo?.ticket?.id?.let {
                HelpdeskMsgBoxStats.reportWorkOrderLabelClick(chatId, event.tags.joinToString(",") { tag -> tag.name ?: "" })
                viewModel.addSelectedWorkTags(
                    it,
                    workPanelInfo?.ticket?.tags ?: emptyList(),
                    event.tags
                )
            }
        } else if (event is ServiceDeskGoBackEvent) {
            // Forwards the go-back signal with true to the top message-list receiver before this
            // panel closes itself.
            KIMTalkManager.sendEvent2TopReceiver(
                KIMMessageListFragment::class.java,
                ServiceDeskGoBackEvent(true)
            )
            finishFragment(false)
        } else if (event is SelectDataEvent) {
            // Lets the field widget show the chosen items first, then sends the selected ids to
            // the server for that field.
            binding.fieldValuesLL.onMessageEvent(event.data)
            updateDesks(event.data.id, event.data.selectIDs)
        } else if (event is ServiceDataEvent) {
            // The event's serviceId is passed in the chatId parameter slot, and the customer's
            // serviceID becomes the new main service id.
            updateHelperCustomService2(event.data, event.serviceId.toInt(), event.data.serviceID)
        }
    }

    private fun updateButtons() {
        val chatTitle = ServiceDeskStateHolder.getChatTitle(chatId.toString())
        val showExchange = isMainCustomServiceId(chatTitle)
        val showFinish = isMainCustomService(chatTitle)
        val area = binding.lpBtnPanel

        binding.btnServiceWorkExchange.visibility = if (showExchange) View.VISIBLE else View.GONE
        binding.btnServiceWorkFinish.visibility = if (showFinish) View.VISIBLE else View.GONE

        // The button area gets 12dp padding when at least one button is visible and none
        // otherwise, so an empty panel takes no space.
        if (!showFinish && !showExchange) {
            area.setPadding(0, 0, 0, 0)
        } else {
            val padding = WDisplayUtil.dip2px(12f)
            area.setPadding(padding, padding, padding, padding)
        }
    }

    private fun bindClicks() {
        WClickDebounceUtil.debounce(binding.itemServiceWorkTag) { openTagSelection(it) }
        WClickDebounceUtil.debounce(binding.btnServiceSendWorkNote) { onSendNote(it) }
        WClickDebounceUtil.debounce(binding.btnServiceWorkFinish) { onFinishClick(it) }
        WClickDebounceUtil.debounce(binding.btnServiceWorkExchange) { onExchangeClick(it) }
    }

    private fun setupNotesList() {
        notesAdapter = WorkNotesAdapter()
        binding.rvServiceWorkNotes.adapter = notesAdapter
    }

    private fun readArguments() {
        val args = arguments ?: return
        chatId = args.getLong("chatId", 0L)
        args.getString("chatName", "")
    }

    private fun observeData() {
        // Tags are applied to the local ticket and the label only when the call succeeded and an
        // event is pending; a failed result leaves the old tags shown.
        viewModel.getAddTagsResult().observe(viewLifecycleOwner) { success ->
            if (success == true && pendingTagEvent != null) {
                workPanelInfo?.ticket?.tags = pendingTagEvent!!.tags
                val name = pendingTagEvent!!.tags.joinToString(",") { it.name ?: "" }
                binding.itemServiceWorkTag.setValueText(name)
            }
        }

        viewModel.getNoteResult().observe(viewLifecycleOwner) { note ->
            if (note != null) {
                // The input is cleared only once the server returns the created note, so a failed
                // post keeps the typed text.
                binding.etServiceWorkNote.setText("")
                notesAdapter.addItems(Collections.singletonList(note))
            }
        }

        viewModel.getFinishResult().observe(viewLifecycleOwner) { success ->
            dismissProgress()
            if (success == true) {
                KIMTalkManager.sendEvent2TopReceiver(
                    KIMMessageListFragment::class.java,
                    ServiceDeskGoBackEvent(true)
                )
                finishFragment(false)
            }
            HelpdeskMsgBoxStats.reportWorkOrderClose(chatId, success == true)
        }

        viewModel.getWorkPanelInfo().observe(viewLifecycleOwner) { info ->
            if (info == null) {
                WLog.log(tag, "subscribeData, panel info is null.")
                return@observe
            }
            // Must be assigned before updateUi, because isSystemFieldDisabled and bindItem look up
            // disabled fields through this field.
            workPanelInfo = info
            WLog.log(tag, "subscribeData, updateUi.")
            updateUi(info)
        }

        viewModel.getWorkNotes().observe(viewLifecycleOwner) { data ->
            if (data == null) {
                WLog.log(tag, "subscribeData, notes is null.")
                return@observe
            }
            WLog.log(tag, "subscribeData, refresh list.")
            // Notes are appended to the adapter, not replacing existing items.
            data.notes?.let { notesAdapter.addItems(it) }
        }
    }

    private fun openTagSelection(unused: View) {
        val tags = workPanelInfo?.ticket?.tags
        WLog.log(tag, "initEvents, launchForTags")
        val serviceId = ServiceDeskStateHolder.getServiceDeskId(chatId.toString())
        // No selection screen opens when the state holder has no service desk id for this chat.
        serviceId?.let {
            KIMServiceSelectionFragment.openWithTags(
                this@KIMServiceWorkPanelFragment,
                it.toLong(),
                tags
            )
        }
    }

    private fun onSendNote(unused: View) {
        val note = binding.etServiceWorkNote.text?.trim()?.toString()
        // Trimming first means whitespace-only input also gets the toast and is not posted.
        if (note.isNullOrEmpty()) {
            WToastUtil.show(R.string.service_work_tip_input_note)
            return
        }
        WLog.log(tag, "initEvents, postWorkNote")
        workPanelInfo?.ticket?.let { viewModel.postWorkNote(it.id, note) }
        HelpdeskMsgBoxStats.reportWorkOrderNotes(chatId, note)
    }

    private fun onFinishClick(unused: View) {
        WLog.log(tag, "initEvents, putFinishWork")
        val ticket = workPanelInfo?.ticket ?: return
        val dialogHelper = ConfirmDialogHelper(requireContext())
        val message = WResourcesUtil.getString(R.string.service_work_tip_exit_service_after_finish_work)

        // The finish request is sent only after the user confirms; the result is handled by the
        // finish observer in observeData.
        dialogHelper.showConfirm(message) {
            showProgress("")
            viewModel.finishWork(ticket.id)
        }
    }

    private fun onExchangeClick(unused: View) {
        WLog.log(tag, "initEvents, launch ServiceWorkExchangeFragment")
        workPanelInfo?.ticket?.id?.let {
            KIMServiceWorkExchangeFragment.openExchange(this@KIMServiceWorkPanelFragment, it, chatId)
        }
    }

    private fun createWidgetCallback(): FieldValueCallback {
        return object : FieldValueCallback {
            override fun onFieldItemsSelected(
                value: WorkPanelInfo.FieldValue,
                list: ArrayList<SelectItemData>
            ) {
                // A missing field id becomes 0 and a missing name an empty string; multi-select is
                // on only when the flag is exactly true.
                SelectListFragment.launcher.launchSelect(
                    this@KIMServiceWorkPanelFragment,
                    value.id ?: 0,
                    value.name ?: "",
                    value.isSupportMulti == true,
                    list
                )
            }

            override fun onFieldOptionsSelected(
                value: WorkPanelInfo.FieldValue,
                list: ArrayList<CascadeItemData>
            ) {
                SelectListFragment.launcher.launchCascade(
                    this@KIMServiceWorkPanelFragment,
                    value.id ?: 0,
                    value.name ?: "",
                    value.isSupportMulti == true,
                    list
                )
            }

            /**
             * Sends one key/value pair for the field; when no ticket is loaded, updateHelperDesks2
             * drops the request.
             */
            override fun onFieldTextChanged(fieldId: Long, textKey: String, textValue: String) {
                val ticketId = workPanelInfo?.ticket?.id
                val keyValue = FieldValuesRequest.KeyValue().also {
                    it.key = textKey
                    it.value = textValue
                }
                updateHelperDesks2(ticketId?.toInt(), fieldId.toInt(), listOf(keyValue))
            }

            override fun onFieldMultiSelected(fieldId: Long, keys: ArrayList<String>) {
                updateDesks(fieldId, keys)
            }
        }
    }

    private fun updateUi(info: WorkPanelInfo) {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val ticket = info.ticket ?: return

        // Notes are fetched only when remarks are enabled; otherwise the whole remarks section is
        // hidden.
        if (!isSystemFieldDisabled("remarks")) {
            viewModel.fetchWorkNotes(ticket.id)
        } else {
            binding.workPanelRemarksCL.visibility = View.GONE
        }

        // Each item is passed its raw value so bindItem can skip null values; the text is built
        // lazily only when shown.
        bindItem(binding.itemServiceWorkNumber, "ticket_num", ticket.ticketNum) { ticket.ticketNum ?: "" }
        bindItem(binding.itemServiceWorkType, "ticket_type", ticket.ticketType) { getTypeText(ticket.ticketType) }
        bindItem(binding.itemServiceWorkCreateTime, "ctime", ticket.ctime) {
            // ctime is multiplied by 1000 before formatting, e.g. a ctime of 60 becomes 60000 for
            // the formatter; null is treated as 0.
            formatter.format((ticket.ctime ?: 0L) * 1000)
        }
        bindItem(binding.itemServiceWorkStatus, "ticket_status", ticket.ticketStatus) {
            getStatusText(ticket.ticketStatus)
        }

        // Response time is shown only when both source fields are enabled; e.g. firstResponseTime
        // 3725 minus transferTime 0 gives 3725, shown as 1 hour 2 minutes 5 seconds.
        if (!isSystemFieldDisabled("first_response_time") && !isSystemFieldDisabled("transfer_time")) {
            val duration = (ticket.firstResponseTime).minus(ticket.transferTime ?: 0L)
            binding.itemServiceWorkResponseTime.setValueText(formatDuration(duration))
        }

        bindItem(binding.itemServiceWorkUpdateTime, "mtime", ticket.mtime) {
            formatter.format((ticket.mtime ?: 0L) * 1000)
        }
        bindItem(binding.itemServiceWorkUser, "creator", ticket.creator) { ticket.creator?.name ?: "" }
        // The non-null assertion only runs after bindItem has checked that tags is not null,
        // because the provider is invoked lazily.
        bindItem(binding.itemServiceWorkTag, "tags", ticket.tags) {
            ticket.tags!!.joinToString(",") { it.name ?: "" }
        }

        if (!isSystemFieldDisabled("field_values")) {
            updateFieldValues(ticket.fieldValues)
        }

        if (!isSystemFieldDisabled("main_custom_service")) {
            updateMainCustomService(ticket.id, ticket.mainCustomService)
        }
    }

    /**
     * A null value leaves the view exactly as it was (neither hidden nor filled); a value whose
     * key is disabled hides the view; otherwise the provider text is set.
     */
    private fun bindItem(
        view: KSimpleKeyValueItemView,
        key: String,
        value: Any?,
        textProvider: () -> String
    ) {
        if (value != null) {
            if (isSystemFieldDisabled(key)) {
                view.visibility = View.GONE
            } else {
                view.setValueText(textProvider())
            }
        }
    }

    /**
     * A null key counts as disabled; with no disable list on the ticket, every key counts as
     * enabled. The lookup is a linear scan over the list.
     */
    private fun isSystemFieldDisabled(key: String?): Boolean {
        if (key == null) return true
        val disabled = workPanelInfo?.ticket?.disableSystemFields
        if (disabled != null) {
            for (item in disabled) {
                if (key == item) return true
            }
        }
        return false
    }

    private fun updateFieldValues(values: List<WorkPanelInfo.FieldValue>?) {
        // A null or empty list returns early and leaves the field section in its current
        // visibility.
        if (values.isNullOrEmpty()) return
        binding.fieldValuesLL.visibility = View.VISIBLE
        binding.splitField.visibility = View.VISIBLE
        binding.fieldValuesLL.setDataList(values)
        // The callback routes widget selections to the selection screens and text edits straight
        // to the server.
        binding.fieldValuesLL.setSwitchSelectListener(createWidgetCallback())
    }

    private fun updateMainCustomService(
        ticketId: Long?,
        mainCustomService: WorkPanelInfo.MainCustomService?
    ) {
        // Without both a ticket id and a main service the block stays in its current visibility
        // and no click handler is set.
        if (ticketId == null || mainCustomService == null) return
        binding.mainCustomerLL.visibility = View.VISIBLE
        WImageLoader.loadImage(
            binding.mainCustomIv.context,
            mainCustomService.avatar,
            binding.mainCustomIv
        )
        binding.mainCustomTv.text = mainCustomService.name
        val chatTitle = ServiceDeskStateHolder.getChatTitle(chatId.toString())
        // The content only becomes clickable when the chat title equals "main_custom_service".
        if (chatTitle == "main_custom_service") {
            binding.mainCustomerContentLL.setOnClickListener { view ->
                onMainServiceClick(ticketId, view)
            }
        }
    }

    private fun onMainServiceClick(ticketId: Long, view: View) {
        val viewTag = binding.mainCustomIv.tag
        // The picker opens when no customer has been stored on the avatar yet, or when the stored
        // customer's user id matches the signed-in user; otherwise the click does nothing.
        if (viewTag == null || (viewTag is CustomersViewData && viewTag.userID.toString() == KIMCore.instance().userId)) {
            CustomerSelectFragment.open(
                this@KIMServiceWorkPanelFragment,
                ticketId
            )
        }
    }

    // The duration is given in seconds.
    private fun formatDuration(millis: Long): String {
        // Negative values, such as a first response earlier than the transfer, are shown as "-".
        if (millis < 0) return "-"
        // Integer division splits the value, e.g. 3725 gives hours 1, mins (3725 - 3600) / 60 = 2,
        // secs 3725 - 3600 - 120 = 5; leading zero units are dropped, so 65 shows only minutes and
        // seconds.
        val hours = millis / 3600
        val mins = (millis - hours * 3600) / 60
        val secs = millis - hours * 3600 - mins * 60

        // The units are appended as hour, minute and second labels.
        return if (hours > 0) "${hours}小时${mins}分钟${secs}秒"
        else if (mins > 0) "${mins}分钟${secs}秒"
        else "${secs}秒"
    }

    private fun updateHelperCustomService2(
        customer: CustomersViewData,
        chatId: Int,
        serviceId: Long
    ) {
        val request = MainServiceIdRequest().apply {
            mainCustomServiceId = serviceId
        }

        val callback = WoaServiceDeskService.INSTANCE.updateHelperCustomService(chatId, request)
        callback.subscribe(viewLifecycleOwner, object : WResult.Callback<AbsResponse> {

            override fun onFailure(error: WCommonError) {
                WToastUtil.show(R.string.transfer_main_server_fail)
            }

            override fun onSuccess(unused: AbsResponse) {
                // The customer is stored as the avatar view's tag, which onMainServiceClick reads
                // to decide whether the picker may open again.
                binding.mainCustomIv.tag = customer
                WImageLoader.loadImage(
                    binding.mainCustomIv.context,
                    customer.avatar,
                    binding.mainCustomIv
                )
                binding.mainCustomTv.text = customer.name
                // When the new main service is someone other than the signed-in user, the finish
                // and exchange buttons are hidden.
                if (KIMCore.instance().userId != customer.userID.toString()) {
                    binding.lpBtnPanel.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Each key becomes a KeyValue with only its key set; null keys produce an empty list, which is
     * still sent if both ids exist.
     */
    private fun updateDesks(fieldId: Long?, keys: List<String>?) {
        val ticketId = workPanelInfo?.ticket?.id
        val keyValues = ArrayList<FieldValuesRequest.KeyValue>()

        if (keys != null) {
            for (key in keys) {
                val keyValue = FieldValuesRequest.KeyValue()
                keyValue.key = key
                keyValues.add(keyValue)
            }
        }

        updateHelperDesks2(ticketId?.toInt(), fieldId?.toInt(), keyValues)
    }

    private fun updateHelperDesks2(
        ticketId: Int?,
        fieldId: Int?,
        keyValues: List<FieldValuesRequest.KeyValue>
    ) {
        // Both ids are required; when either is missing the update is silently skipped.
        if (ticketId == null || fieldId == null) return

        // The request carries a single field entry holding all the key/value pairs for that field.
        val request = FieldValuesRequest().apply {
            fieldValues = mutableListOf(
                FieldValuesRequest.FieldValue().apply {
                    this.fieldId = fieldId
                    this.keyValues = keyValues.toMutableList()
                }
            )
        }

        val callback = WoaServiceDeskService.INSTANCE.updateHelperDesks(ticketId, request)
        callback.subscribe(
            viewLifecycleOwner,
            FieldUpdateCallback()
        )
    }

    /**
     * Declared without inner, so it holds no reference to the fragment; success is ignored and
     * only failure shows a toast.
     */
    private class FieldUpdateCallback : WResult.Callback<AbsResponse> {
        override fun onSuccess(unused: AbsResponse) {}

        override fun onFailure(error: WCommonError) {
            WToastUtil.show(R.string.field_update_fail)
        }
    }
}
