/*
 * Launcher packs the field id, title, single-or-multiple flag and either a plain or a cascade
 * option list into a Bundle and opens the page, and onViewCreated reads them back. onViewCreated
 * then wires both list adapters to the same click handlers and pushes the cascade root onto
 * cascadeLevels. showCurrentLevel and search both read the top of that stack, or the plain list
 * when it is empty, so each level change clears the search before redrawing. Clicks flip
 * isSelected on the item objects themselves, which the main list, the search results and the
 * nested children share. sendResult walks those objects once to collect the chosen ids and values,
 * sends them and closes the page.
 */
package com.velberia.kim.kit.ui.servicedesk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.helpdesk.model.CascadeItemData
import app.helpdesk.model.SelectData
import app.helpdesk.model.SelectDataEvent
import app.helpdesk.model.SelectItemData
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiFragmentSelectBinding
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.servicedesk.wiget.ServiceDeskValueCallback
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.wui.widget.SearchBarView
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import servicedesk.select.CascadeItemBinder
import servicedesk.select.SelectItemBinder

/**
 * The option page of a work-order field: its options (a cascade field shows one level at a time, an option with
 * children opens them), the chosen ones ticked, a search that narrows the current level. A single choice returns at
 * once; a multiple choice returns with the title bar's confirm. The choice goes back to the work panel as a
 * SelectDataEvent with the field id and the chosen ids and values.
 */
class SelectListFragment : BaseFragment() {

    private lateinit var binding: KimUiFragmentSelectBinding
    private val adapter = MultiTypeAdapter()
    private val searchAdapter = MultiTypeAdapter()
    /**
     * Only carried through: it goes unchanged into the SelectData that sendResult sends.
     */
    private var fieldId: Long = 0L
    /**
     * Read once from the arguments; it picks the click behaviour here and is also handed to every
     * item binder.
     */
    private var multi = false
    /**
     * Plain options, used only while cascadeItems is empty; an isSelected flag already set on
     * arrival counts as chosen.
     */
    private var selectItems: ArrayList<SelectItemData> = ArrayList()
    /**
     * Root level of a cascade field; a non-empty list switches the whole page to cascade mode,
     * including how sendResult collects the choice.
     */
    private var cascadeItems: ArrayList<CascadeItemData> = ArrayList()

    /** The cascade levels opened so far; the last one is shown. */
    private val cascadeLevels = ArrayList<List<CascadeItemData>>()

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT

    override fun getTabIndex(): TabIndex = KIMTabIndex.messageIndex()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding goes into a lateinit field, so nothing may touch it before this runs.
        return KimUiFragmentSelectBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give the defaults: field id 0, single choice, no title and empty
        // lists.
        val args = arguments ?: Bundle()
        fieldId = args.getLong(KEY_FIELD_ID)
        multi = args.getBoolean(KEY_MULTI)
        // Launcher puts only one of the two lists, so the other reads as null here and becomes an
        // empty list.
        selectItems = args.getParcelableArrayList<SelectItemData>(KEY_SELECT_ITEMS) ?: ArrayList()
        cascadeItems = args.getParcelableArrayList<CascadeItemData>(KEY_CASCADE_ITEMS) ?: ArrayList()

        // One callback of each kind serves both adapters, so a click in the search results changes
        // the same objects as a click in the main list.
        val selectCallback = ServiceDeskValueCallback<SelectItemData> { onSelectItemClicked(it) }
        val cascadeCallback = ServiceDeskValueCallback<CascadeItemData> { onCascadeItemClicked(it) }
        // Items are routed to a binder by their class, and each binder gets the multi flag.
        adapter.register(SelectItemData::class.java, SelectItemBinder(multi, selectCallback))
        adapter.register(CascadeItemData::class.java, CascadeItemBinder(multi, cascadeCallback))
        searchAdapter.register(SelectItemData::class.java, SelectItemBinder(multi, selectCallback))
        searchAdapter.register(CascadeItemData::class.java, CascadeItemBinder(multi, cascadeCallback))
        binding.selectDataListRv.layoutManager = LinearLayoutManager(view.context)
        binding.selectDataListRv.adapter = adapter
        binding.searchResultListRv.layoutManager = LinearLayoutManager(view.context)
        binding.searchResultListRv.adapter = searchAdapter

        binding.appbar.setTitleText(args.getString(KEY_TITLE).orEmpty())
        // Only a multiple choice needs the confirm text; a single choice returns on its click.
        if (multi) {
            binding.appbar.setActionRightText(WResourcesUtil.getString(R.string.kim_ui_ok))
            binding.appbar.setActionRightTextVisibility(View.VISIBLE)
        }
        binding.appbar.setClickListener { viewTag, _ ->
            when (viewTag) {
                // Back first climbs one cascade level and closes the page only from the first
                // level.
                CommonTitleBar.BACK_ICON -> onBackLevel()
                CommonTitleBar.RIGHT_TEXT -> sendResult()
            }
        }
        binding.searchBar.setCallback(object : SearchBarView.Callback {
            override fun enterSearchState() {
            }

            override fun doSearch(keyword: String) {
                search(keyword)
            }
        })

        // An empty cascade list leaves the stack empty, and the page shows the plain options
        // instead.
        if (cascadeItems.isNotEmpty()) {
            cascadeLevels.add(cascadeItems)
        }
        showCurrentLevel()
    }

    private fun showCurrentLevel() {
        // Example: a cascade root [A, B] where A holds [A1, A2]; after opening A the stack is [[A,
        // B], [A1, A2]] and the list shows A1 and A2.
        val items: List<Any> = cascadeLevels.lastOrNull() ?: selectItems
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    private fun search(keyword: String) {
        // An empty keyword ends the search: the results and the empty hint hide and the full
        // current level comes back.
        if (keyword.isEmpty()) {
            binding.searchResultListRv.visibility = View.GONE
            binding.tvSearchEmpty.visibility = View.GONE
            binding.selectDataListRv.visibility = View.VISIBLE
            return
        }
        // Only the level on screen is searched, ignoring case, on each item's value; children of
        // other levels are not reached. With the stack empty the plain options are searched.
        val found: List<Any> = cascadeLevels.lastOrNull()?.filter { it.value.contains(keyword, true) }
            ?: selectItems.filter { it.value.contains(keyword, true) }
        searchAdapter.setItems(found)
        searchAdapter.notifyDataSetChanged()
        binding.selectDataListRv.visibility = View.GONE
        // No match hides the results list and shows the empty hint in its place.
        binding.searchResultListRv.visibility = if (found.isEmpty()) View.GONE else View.VISIBLE
        binding.tvSearchEmpty.visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun onSelectItemClicked(item: SelectItemData) {
        if (multi) {
            // Toggled in place; both adapters are redrawn because the item may be on screen in
            // either one.
            item.isSelected = !item.isSelected
            adapter.notifyDataSetChanged()
            searchAdapter.notifyDataSetChanged()
        } else {
            // The identity check leaves only the clicked item selected, clearing any preselected
            // one, and the choice returns at once.
            selectItems.forEach { it.isSelected = it === item }
            sendResult()
        }
    }

    private fun onCascadeItemClicked(item: CascadeItemData) {
        val children = item.childrenList
        // An option with children is a branch: clicking it opens the next level and never selects
        // it.
        if (!children.isNullOrEmpty()) {
            cascadeLevels.add(children)
            // Clears any search so results from the previous level do not stay on screen.
            search("")
            showCurrentLevel()
            return
        }
        if (multi) {
            item.isSelected = !item.isSelected
            adapter.notifyDataSetChanged()
            searchAdapter.notifyDataSetChanged()
        } else {
            // The whole tree is cleared, not just the shown level, so a leaf chosen earlier in
            // another branch is dropped. In the example above, clicking A1 leaves only A1 selected
            // among A, A1, A2 and B.
            allCascadeItems(cascadeItems).forEach { it.isSelected = it === item }
            sendResult()
        }
    }

    /**
     * Flattens the tree depth-first, each parent before its children: [A(A1, A2), B] gives [A, A1,
     * A2, B]. A null children list counts as a leaf.
     */
    private fun allCascadeItems(items: List<CascadeItemData>): List<CascadeItemData> =
        items.flatMap { listOf(it) + allCascadeItems(it.childrenList.orEmpty()) }

    private fun onBackLevel() {
        // Size 1 means the root is shown, so back closes the page; with plain options the stack is
        // empty and back closes too.
        if (cascadeLevels.size > 1) {
            cascadeLevels.removeAt(cascadeLevels.size - 1)
            search("")
            showCurrentLevel()
        } else {
            finishFragment()
        }
    }

    private fun sendResult() {
        val ids = ArrayList<String>()
        val values = ArrayList<String>()
        // Only leaves are collected, so a parent whose selected flag came in with the arguments
        // never reaches the result; ids and values stay index-aligned.
        if (cascadeItems.isNotEmpty()) {
            allCascadeItems(cascadeItems).filter { it.isSelected && it.childrenList.isNullOrEmpty() }.forEach {
                ids.add(it.id)
                values.add(it.value)
            }
        } else {
            // After a single-choice click this is exactly the clicked item.
            selectItems.filter { it.isSelected }.forEach {
                ids.add(it.id)
                values.add(it.value)
            }
        }
        // An empty choice is still sent, with both lists empty.
        KIMTalkManager.sendEvent2TopReceiver(
            KIMServiceWorkPanelFragment::class.java,
            SelectDataEvent(SelectData(fieldId, ids, values))
        )
        // The page closes after every send, in either mode.
        finishFragment()
    }

    companion object {
        private const val KEY_FIELD_ID = "field_id"
        private const val KEY_TITLE = "title"
        private const val KEY_MULTI = "multi"
        private const val KEY_SELECT_ITEMS = "select_items"
        private const val KEY_CASCADE_ITEMS = "cascade_items"

        /**
         * JvmField exposes launcher to Java callers as a plain static field.
         */
        @JvmField
        val launcher = Launcher()
    }

    /**
     * Opens the page for a field's plain options or for its cascade options.
     */
    class Launcher {
        /**
         * Fills only the plain-list key, so the page opens in plain mode.
         */
        fun launchSelect(fragment: BaseFragment, fieldId: Long, title: String, multi: Boolean, list: ArrayList<SelectItemData>) {
            launch(fragment, Bundle().apply {
                putLong(KEY_FIELD_ID, fieldId)
                putString(KEY_TITLE, title)
                putBoolean(KEY_MULTI, multi)
                putParcelableArrayList(KEY_SELECT_ITEMS, list)
            })
        }

        /**
         * Fills only the cascade key; an empty list here makes the page fall back to the empty
         * plain options.
         */
        fun launchCascade(fragment: BaseFragment, fieldId: Long, title: String, multi: Boolean, list: ArrayList<CascadeItemData>) {
            launch(fragment, Bundle().apply {
                putLong(KEY_FIELD_ID, fieldId)
                putString(KEY_TITLE, title)
                putBoolean(KEY_MULTI, multi)
                putParcelableArrayList(KEY_CASCADE_ITEMS, list)
            })
        }

        private fun launch(fragment: BaseFragment, args: Bundle) {
            // Opens by page name through the kit service with the calling fragment's context;
            // requireContext throws if that fragment is not attached.
            KIM.service.goPage(SelectListFragment::class.java.getPageName(), fragment.requireContext(), args)
        }
    }
}
