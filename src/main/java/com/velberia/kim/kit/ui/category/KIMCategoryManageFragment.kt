/*
 * Lets the user reorder categories by dragging and save the new order. onViewCreated sets up the
 * title bar, then the RecyclerView with drag support, then the LiveData observers and the fetch,
 * so every listener finds the adapter and binding ready. After each click or drag, the view model
 * compares the adapter's categories against its own state, and the right title action is enabled
 * only when they differ. Pressing that action saves through the view model and disables dragging
 * and the action until a save result arrives. A successful save closes the fragment.
 */
package com.velberia.kim.kit.ui.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiChatCategoryManageBinding
import com.velberia.kim.kit.ui.category.adapter.KChatCategoryManageItem
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import chat.drag.ItemDragCallback
import ui.category.CategoryManageAdapter
import chat.category.viewmodel.CategoryManageViewModel

open class KIMCategoryManageFragment : BaseFragment() {

    companion object {
        const val FROM_CATEGORY_MORE = "FromCategoryMore"
        const val WLOG_TAG = "ChatGroup_ChatGroupManageFragment"
    }

    private lateinit var binding: KimUiChatCategoryManageBinding
    private val viewModel: CategoryManageViewModel by viewModels()
    private lateinit var adapter: CategoryManageAdapter

    /**
     * Attached to the list in setupRecyclerView; switched off while a save is pending and back on
     * when the result arrives.
     */
    private val dragCallback: ItemDragCallback = ItemDragCallback()

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.meIndex()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getBoolean(FROM_CATEGORY_MORE, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = KimUiChatCategoryManageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WLog.log(WLOG_TAG, "onViewCreated")
        configTitleBar(binding.appbar)

        setupTitleBar()

        setupRecyclerView()

        loadCategories()
    }

    private fun setupRecyclerView() {
        adapter = CategoryManageAdapter()
        // Touching an item starts a drag of that holder through dragCallback.
        adapter.setOnTouchAction { holder ->
            dragCallback.startDrag(
                holder
            )
        }
        adapter.setOnClickAction {
            binding.appbar.setActionRightTextEnabled(viewModel.hasChanges(adapter.categories))
        }

        // The listener routes drag events back to the adapter and to this fragment's title bar.
        dragCallback.setListener(CategoryDragCallback(adapter, this))
        binding.rvGroups.layoutManager = LinearLayoutManager(binding.rvGroups.context)
        binding.rvGroups.adapter = adapter
        dragCallback.attachTo(binding.rvGroups)
    }

    class CategoryDragCallback(
        private val listAdapter: CategoryManageAdapter,
        private val fragment: KIMCategoryManageFragment
    ) : ItemDragCallback.DragListener {

        /**
         * Returns false only when the target row is a KChatCategoryManageItem with supportOrder
         * set and lies before findLastCategoryPosition(); any other target returns true. For
         * example, with that position at 5, a target at 3 gives false and a target at 5 gives
         * true.
         */
        override fun interceptMove(fromPosition: Int, toPosition: Int): Boolean {
            val item = listAdapter.getItem(toPosition)
            return !(item is KChatCategoryManageItem
                    && item.supportOrder
                    && toPosition < listAdapter.findLastCategoryPosition()
                    )
        }

        override fun onDragEnd() {}

        /**
         * The adapter's list is updated first, so the change check that follows sees the new
         * order.
         */
        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
            listAdapter.moveItem(fromPosition, toPosition)

            val items = fragment.adapter.items
            ArrayList(items)
            fragment.binding.appbar.setActionRightTextEnabled(fragment.viewModel.hasChanges(fragment.adapter.categories))
        }
    }

    private fun loadCategories() {
        setLoading(true)
        viewModel.getCategories().observe(
            viewLifecycleOwner
        ) { categories ->
            adapter.setCategories(categories)
            setLoading(false)
        }

        // Whatever the outcome, the action and dragging are re-enabled, undoing the lock set in
        // checkClick; only success leaves the screen.
        viewModel.getSaveResult().observe(viewLifecycleOwner) { success ->
            binding.appbar.setActionRightTextEnabled(true)
            dragCallback.setDragEnabled(true)
            if (success) {
                finishFragment()
            }
        }

        // The fetch starts after both observers are registered; its result fills the adapter and
        // hides the loading bar.
        viewModel.fetchCategories()
    }

    private fun setLoading(loading: Boolean) {
        // INVISIBLE hides the bar but keeps its layout space, so the list does not shift when
        // loading ends.
        binding.pbLoadingBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
    }

    override fun watermarkGroup(): String  = "group_chat"

    private fun configTitleBar(titleBar: CommonTitleBar) {
        PageGlobalUtil.configTitlebar(this, titleBar)
    }

    private fun setupTitleBar() {
        // The save action starts disabled and is only enabled once a click or move produces a
        // change.
        binding.appbar.setActionRightTextEnabled(false)
        binding.appbar.setClickListener { action: Int, v: View ->
            checkClick(
                v,
                action
            )
        }
    }

    private fun checkClick(view: View, action: Int) {
        // Action 0 leaves without saving; action 3 saves the adapter's current order and locks
        // dragging and the action until getSaveResult reports back.
        when (action) {
            0 -> finishFragment()
            3 ->{
                viewModel.saveCategories(adapter.categories)
                dragCallback.setDragEnabled(false)
                binding.appbar.setActionRightTextEnabled(false)
            }
        }
    }
}
