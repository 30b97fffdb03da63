/*
 * Shows the customers that can take over a ticket as the main service contact, loaded from the
 * service desk API in pages of 20, and lets the user pick one. onViewCreated reads the ticket id,
 * builds the list and starts the first load. A scroll listener asks for further pages through the
 * same loadCustomers method. That method and the listener share offset, loadedCount, isLoading and
 * items. Tapping a row opens a confirm dialog that sends a ServiceDataEvent to the work panel and
 * closes this page.
 */
package com.velberia.kim.kit.ui.servicedesk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import servicedesk.select.CustomerItemBinder
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiFragmentCustomerSelectBinding
import com.velberia.kim.kit.provider.api.WoaServiceDeskService
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import app.helpdesk.model.CustomersResponse
import app.helpdesk.model.CustomersViewData
import app.helpdesk.model.ServiceDataEvent

class CustomerSelectFragment : BaseFragment() {

    private lateinit var mBinding: KimUiFragmentCustomerSelectBinding
    private var adapter: MultiTypeAdapter? = null

    /**
     * Set from the arguments in readArguments; stays 0 when no ticket id was passed.
     */
    private var ticketId: Long = 0L
    /**
     * Server start index for the next request; 0 means a fresh load that first clears items and
     * loadedCount.
     */
    private var offset: Int = 0
    /**
     * Set before each request and cleared on both success and failure, so the scroll listener
     * cannot start a second request while one is pending.
     */
    private var isLoading: Boolean = false
    /**
     * Counts every entry the server returned across pages, including those toCustomerItems drops,
     * so it tracks the server position rather than the number of rows shown.
     */
    private var loadedCount: Int = 0
    /**
     * Accumulates rows across pages and is handed to the adapter as a whole after each load.
     */
    private var items: ArrayList<CustomersViewData> = ArrayList()

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding is only initialised here, so every method that touches the views must run after
        // onCreateView.
        return KimUiFragmentCustomerSelectBinding.inflate(inflater, container, false).apply {
            mBinding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: ticketId must be read before loadCustomers uses it, and the adapter
        // must exist before results arrive, because onSuccess only updates it through a null-safe
        // call.
        readArguments()
        setupTitleBar()
        setupRecyclerView()
        loadCustomers()
    }

    private fun setupRecyclerView() {
        mBinding.selectDataListRv.visibility = View.VISIBLE
        adapter = MultiTypeAdapter().apply {
            register(
                CustomersViewData::class.java,
                CustomerItemBinder { item ->
                    showTransferDialog(item)
                }
            )
        }
        mBinding.selectDataListRv.adapter = adapter
        mBinding.selectDataListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast throws if the list is given any layout manager other than a
                    // LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Loads more only once the last row is visible and the server has returned at
                    // least one full page of 20. For example, with 20 returned and the last visible
                    // row shown, offset becomes 20.
                    if (!isLoading && lastVisibleItemPosition == adapter!!.itemCount - 1 && loadedCount >= 20) {
                        // 滑动到底部，加载更多数据
                        offset = loadedCount
                        loadCustomers()
                    }
                }
            }
        })
    }

    /**
     * Null input gives an empty list, and wrappers without a customerUser are skipped. Blank user
     * fields fall back to the wrapper's own values; for example, userName "" with customerName
     * "Ann" gives the name "Ann".
     */
    private fun toCustomerItems(customers: List<CustomersResponse.CustomerWrapper>?): ArrayList<CustomersViewData> {
        val customersViewData = ArrayList<CustomersViewData>()
        customers?.forEach { item ->
            item.customerUser?.let {
                customersViewData.add(CustomersViewData().apply {
                    userID = item.customerId
                    serviceID = it.userId
                    name = if (it.userName.isNullOrEmpty()) item.customerName else it.userName
                    avatar = if (it.userAvatar.isNullOrEmpty()) item.avatarUrl else it.userAvatar
                })
            }
        }
        return customersViewData
    }

    private fun readArguments() {
        arguments?.let {
            // A missing bundle or a missing key both leave ticketId at 0.
            it.getLong(KEY_TICKET_ID, 0L).let { id ->
                ticketId = id
            }
        }
    }

    private fun loadCustomers() {
        if (offset == 0) {
            items.clear()
            loadedCount = 0
        }
        isLoading = true
        // Asks for 20 entries starting at offset, with the "added" argument passed as it stands;
        // the view lifecycle owner is given to the subscription.
        WoaServiceDeskService.INSTANCE
            .getHelperCustomService(ticketId.toInt(), 20, offset, "added")
            .subscribe(this.viewLifecycleOwner, object : WResult.Callback<CustomersResponse> {
                override fun onSuccess(result: CustomersResponse) {
                    isLoading = false
                    loadedCount += result.customers?.size ?: 0
                    items.addAll(toCustomerItems(result.customers))
                    // The whole accumulated list is set again and fully redrawn, not just the new
                    // page.
                    adapter?.setItems(items)
                    adapter?.notifyDataSetChanged()
                }

                override fun onFailure(error: WCommonError) {
                    // A failure only clears the flag: shown rows stay, no message appears, and a
                    // later scroll to the bottom can retry the same offset.
                    isLoading = false
                }

            })
    }

    /**
     * Confirming sends the ticket id and the chosen row to the top receiver registered for
     * KIMServiceWorkPanelFragment, then closes this page; cancelling leaves the list open.
     */
    private fun showTransferDialog(item: CustomersViewData) {
        val confirmDialog = ConfirmDialog(requireContext())
        confirmDialog.setTitle(R.string.transfer_main_server_title)
        confirmDialog.setMessage(R.string.transfer_main_server_hint)
        confirmDialog.setPositiveText(R.string.public_ok)
        confirmDialog.setNegativeText(R.string.kim_ui_cancel)
        confirmDialog.setOnSelectedListener { // 确定转接主客服
            KIMTalkManager.sendEvent2TopReceiver(
                KIMServiceWorkPanelFragment::class.java,
                ServiceDataEvent(ticketId, item)
            )
            finishFragment(true)
        }
        confirmDialog.show()
    }

    private fun setupTitleBar() {
        val titleBarBinding = mBinding.appbar
        titleBarBinding.setTitleText(R.string.transfer_main_server)
        // Only index 0 closes the page; clicks with other indices are ignored.
        titleBarBinding.setClickListener { index, view ->
            if (index == 0) {
                finishFragment()
            }
        }
    }

    companion object {
        const val KEY_TICKET_ID = "ticket_id"

        /**
         * Puts the ticket id under KEY_TICKET_ID, which readArguments reads back, and navigates by
         * the page name of this class.
         */
        fun open(fragment: BaseFragment, ticketId: Long) {
            val bundle = Bundle()
            bundle.putLong(KEY_TICKET_ID, ticketId)
            KIM.service.goPage(
                CustomerSelectFragment::class.java.getPageName(),
                fragment.requireContext(),
                bundle
            )
        }
    }
}
