/*
 * A right-pane page with two modes, set by the "selectionType" argument: mode 1 picks work tags
 * for a desk, and mode 2 picks one service person for a ticket. onCreate reads the arguments and
 * starts the view-model fetch for that mode. onViewCreated sets up the adapter for the same mode
 * and observes the view model's LiveData, which fills the list. The choice goes back through
 * KIMTalkManager to the work panel or work exchange fragment, and then the page closes itself.
 */
package com.velberia.kim.kit.ui.servicedesk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import chat.event.SelectedServicePersonEvent
import chat.event.SelectedServiceWorkTagsEvent
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiFragmentServcieSelectionBinding
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkPanelInfo
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkServicePersons
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.servicedesk.adapter.KServiceSelectionsAdapter
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import servicedesk.helper.RealNameFormatter.formatName

/**
 * 标签选择,服务人员选择
 */
internal class KIMServiceSelectionFragment : KAbsServiceAppBarFragment() {

    private lateinit var binding: KimUiFragmentServcieSelectionBinding

    private lateinit var adapter: KServiceSelectionsAdapter<Any>

    /**
     * Tags that were already chosen, keyed by id; they decide which fetched items start checked
     * and are the baseline for isTagsChanged.
     */
    private var tags: Map<Long, WorkPanelInfo.Tag>? = null

    private val logTag = "ServiceSelectionFragment"

    /**
     * Long.MIN_VALUE means the id was not passed; onCreate then skips the fetch.
     */
    private var deskId: Long = Long.MIN_VALUE

    private var ticketId: Long = Long.MIN_VALUE

    /**
     * Overwritten in onCreate. A value other than 1 or 2 leaves the adapter with no selection
     * callback and shows the person-mode title.
     */
    private var selectionType = 1

    /**
     * Must run after onCreateView, because it uses binding. Items can be checked only in tag mode,
     * with at most 10 selected; in person mode a tap acts at once.
     */
    private fun initAdapter() {
        adapter = KServiceSelectionsAdapter()
        adapter.displayMode = selectionType
        adapter.selectable = (selectionType == 1)
        adapter.maxCount = 10
        binding.rvServiceSelections.adapter = adapter

        when (selectionType) {
            2 -> {
                // Person mode: the first tapped person is sent to the exchange fragment. A value
                // that is not a ServicePerson sends nothing, but the page still closes.
                adapter.onSelectionChanged = { _, item ->
                    val person = item.value
                    (person as? WorkServicePersons.ServicePerson)?.let {
                        KIMTalkManager.sendEvent2TopReceiver(
                            KIMServiceWorkExchangeFragment::class.java,
                                SelectedServicePersonEvent(it)
                        )
                    }
                    finishFragment(true)
                }
            }
            1 -> {
                // Tag mode: after each toggle, the right action is enabled only while the current
                // selection differs from the preselected tags.
                adapter.onSelectionChanged = { _, _ ->
                    val items = adapter.getSelectedValues<WorkPanelInfo.Tag>()
                    binding.appbar.setActionRightTextEnabled(viewModel.isTagsChanged(tags, items))
                }
            }
        }
    }

    private fun observeData() {
        // Observed with viewLifecycleOwner, so the callbacks, which touch binding, stop once the
        // view is destroyed.
        viewModel.getWorkTags().observe(viewLifecycleOwner) { onTagsChanged(it) }
        viewModel.getServicePersons().observe(viewLifecycleOwner) { onPersonsChanged(it) }
    }

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            /**
             * 1代表此页面为标签选择，2代表此页面为人员选择
             */
            selectionType = it.getInt("selectionType")
            deskId = it.getLong("deskId", Long.MIN_VALUE)
            ticketId = it.getLong("ticketId", Long.MIN_VALUE)
            @Suppress("UNCHECKED_CAST")
            val list = it.getSerializable("tags") as? MutableList<WorkPanelInfo.Tag>
            // A tag with a null id is keyed as 0L.
            tags = WCollectionUtil.toMapSelf(list) { item -> item.id ?: 0L }

            // A fetch starts only when the id that matches the mode was supplied, so a missing id
            // leaves the list empty.
            if (deskId != Long.MIN_VALUE && selectionType == 1) {
                viewModel.fetchWorkTags(deskId)
            } else if (ticketId != Long.MIN_VALUE && selectionType == 2) {
                viewModel.fetchWorkServicePersons(ticketId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = KimUiFragmentServcieSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        observeData()
    }

    override fun onTitleBarAction(i: Int) {
        super.onTitleBarAction(i)
        // 提交选中的标签
        if (selectionType == 1 && i == 3) {
            val items = adapter.getSelectedValues<WorkPanelInfo.Tag>()
            KIMTalkManager.sendEvent2TopReceiver(
                KIMServiceWorkPanelFragment::class.java,
                SelectedServiceWorkTagsEvent(items)
            )
            finishFragment(true)
        }
    }


    /**
     * Only tag mode shows the right action, because person mode commits on a tap.
     */
    override fun getTitleBar(): CommonTitleBar {
        val titleBar = binding.appbar
        when (selectionType) {
            1 -> {
                titleBar.setTitleText(R.string.service_work_tag)
                titleBar.setActionRightTextVisibility(View.VISIBLE)
            }
            else -> {
                titleBar.setTitleText(R.string.service_work_exchange_to)
                titleBar.setActionRightTextVisibility(View.GONE)
            }
        }
        return titleBar
    }

    private fun onTagsChanged(tags: List<WorkPanelInfo.Tag>?) {
        // Disabled on every emission, because a fresh list is checked exactly like the
        // preselection, so there is no change yet. A null or empty result returns early and leaves
        // the adapter's current list as it was.
        binding.appbar.setActionRightTextEnabled(false)
        if (tags == null) {
            WLog.log(logTag, "subscribeData, tags null")
            return
        }

        if (tags.isEmpty()) {
            return
        }

        WLog.log(logTag, "subscribeData, setNewList")
        val items = tags.map { item ->
            KServiceSelectionsAdapter.SelectionItem<Any>(item.name ?: "", this.tags?.containsKey(item.id) ?: false,item)
        }
        adapter.setNewList(items)
    }

    private fun onPersonsChanged(persons: WorkServicePersons?) {
        if (persons == null) {
            WLog.log(logTag, "subscribeData, persons null")
            return
        }

        WLog.log(logTag, "subscribeData, setNewList")
        // A null customers list adds nothing. The label combines the person's name with the
        // customer's name, and the avatar is passed as the second field.
        adapter.addItems(persons.customers?.map { item ->
            KServiceSelectionsAdapter.SelectionItem<Any>(
                formatName(item.name ?: "", item.customer?.name),
                item.avatar,
                item
            )
        } ?: emptyList())
    }

    companion object {
        @JvmStatic
        fun openWithTags(baseFragment: BaseFragment, deskId: Long,tags: List<WorkPanelInfo.Tag>?) {
            KIM.getService().goPage(
                KIMServiceSelectionFragment::class.java.getPageName(),
                baseFragment.requireContext(),
                bundleOf(
                    "selectionType" to 1,
                    "deskId" to deskId,
                    "tags" to tags
                )
            )
        }

        @JvmStatic
        fun openWithTicket(baseFragment: BaseFragment, ticketId: Long) {
            KIM.getService().goPage(
                KIMServiceSelectionFragment::class.java.getPageName(),
                baseFragment.requireContext(),
                bundleOf(
                    "selectionType" to 2,
                    "ticketId" to ticketId
                )
            )
        }
    }
}
