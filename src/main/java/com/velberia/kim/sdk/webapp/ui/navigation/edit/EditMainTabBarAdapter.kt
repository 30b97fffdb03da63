/*
 * Backs the tab bar editing screen. It shows the current items followed by one trailing "add"
 * tile, and reports add and delete taps to an EditMainTabBarDelegate. The list is held by
 * reference and replaced through setData. The holder's itemView tag carries the bound model, or
 * null for the add tile. The item count is capped so that the add tile disappears once the limit
 * is reached.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.webapp.db.model.MainTabBarItemModel
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiMainTabBarEditItemNormalBinding
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader
import java.util.ArrayList

class EditMainTabBarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Caps the number of visible rows, add tile included.
         */
        private const val MAX_ITEM_COUNT = 20
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_ADD = 2
    }

    private var mMainTabBarList: ArrayList<MainTabBarItemModel>? = null
    private var mDelegate: EditMainTabBarDelegate? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            val inflate = KimUiMainTabBarEditItemNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MainTabBarItemHolder(inflate)
        }
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.kim_ui_main_tab_bar_edit_item_add, parent, false)
        return MainTabBarAddHolder(inflate)
    }

    /**
     * The row just past the last item is the add tile. With a null list, position 0 is the add
     * tile.
     */
    override fun getItemViewType(position: Int): Int {
        val mainTabBarList = mMainTabBarList ?: return VIEW_TYPE_ADD
        return when (position) {
            mainTabBarList.size -> VIEW_TYPE_ADD
            else -> VIEW_TYPE_ITEM
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainTabBarItemHolder) {
            // Only item rows reach this branch, and their positions are always below the list
            // size, so the index is in range.
            val mainTab = mMainTabBarList!![position]
            val appBrief = mainTab.appBrief
            //绑定应用数据
            if (appBrief != null) {
                if (!appBrief.appIcon.isNullOrEmpty()) {
                    WImageLoader.loadImage(
                        holder.itemView.context,
                        appBrief.appIcon,
                        R.drawable.kim_ui_ic_app_default_icon,
                        holder.binding.ivAppIcon
                    )
                }
                holder.binding.tvAppName.text = appBrief.appName
                // The mask is only shown when homePage is set.
                holder.binding.ivAppIconMask.visibility =
                    if (appBrief.homePage != null && appBrief.isRobot()) View.VISIBLE else View.GONE
                // A badge count is only set when app badges are enabled, and otherwise the badge
                // view is hidden.
                if (AppBadgeUtil.isShowAppBadge()) {
                    holder.binding.wbvAppBadge.setBadgeCount(appBrief.badgeCount.toInt())
                } else {
                    holder.binding.wbvAppBadge.visibility = View.GONE
                }
            } else {
                //绑定默认数据
                if (!mainTab.item.icon.isNullOrEmpty()) {
                    WImageLoader.loadImage(
                        holder.itemView.context,
                        mainTab.item.icon,
                        R.drawable.kim_ui_ic_app_default_icon,
                        holder.binding.ivAppIcon
                    )
                }
                holder.binding.tvAppName.text = mainTab.item.name
                holder.binding.ivAppIconMask.visibility = View.GONE
                holder.binding.wbvAppBadge.visibility = View.GONE
            }

            if (mainTab.item.isRemovable()) {
                holder.binding.ivDelete.visibility = View.VISIBLE
                // The position is looked up by itemKey when the tap happens rather than captured
                // at bind time. This way the delegate gets the item's current index even if the
                // list changed. If the key is gone, the tap does nothing.
                holder.binding.ivDelete.setOnClickListener {
                    val index = findPosition(mainTab.item.itemKey)
                    index?.let { mDelegate?.onDeleteClicked(it, mainTab) }
                }
            } else {
                holder.binding.ivDelete.visibility = View.GONE
            }
            // Keeps the bound model on the view so other code can read it back. The add tile
            // clears its tag to null.
            holder.itemView.tag = mainTab
        } else {
            holder.itemView.setOnClickListener { mDelegate?.onAddClicked() }
            holder.itemView.tag = null
        }
    }

    /**
     * Linear search that returns the first index whose itemKey matches, or null if the list is
     * null or has no match.
     */
    private fun findPosition(itemKey: String): Int? {
        val mainTabBarList = mMainTabBarList ?: return null
        for (i in 0 until mainTabBarList.size) {
            if (mainTabBarList[i].item.itemKey == itemKey) return i
        }
        return null
    }

    /**
     * A null list gives 1 row, the add tile only. With 5 items the count is 6 and position 5 is
     * the add tile. With 20 or more items the count stays at 20, so the add tile is not shown and
     * any items past the 20th are not displayed.
     */
    override fun getItemCount(): Int {
        val listSize = mMainTabBarList ?: return 1
        if (listSize.size < MAX_ITEM_COUNT) {
            return listSize.size + 1
        }
        return MAX_ITEM_COUNT
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(appList: ArrayList<MainTabBarItemModel>?) {
        mMainTabBarList = appList
        notifyDataSetChanged()
    }

    /**
     * The diff must be computed before the field is reassigned at the end, because the callbacks
     * read the old list through the field. Rows count as the same when item.id matches, and as
     * unchanged when item.name matches. The diff covers only the item rows, not the add tile.
     */
    private fun diff(inkList: ArrayList<MainTabBarItemModel>?) {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return mMainTabBarList?.size ?: 0
            }

            override fun getNewListSize(): Int {
                return inkList?.size ?: 0
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mMainTabBarList!![oldItemPosition].item.id == inkList!![newItemPosition].item.id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mMainTabBarList!![oldItemPosition].item.name == inkList!![newItemPosition].item.name
            }
        })
        mMainTabBarList = inkList
        result.dispatchUpdatesTo(this)
    }

    /**
     * Throws on an out-of-range position; calling it with the add tile's position is out of range.
     */
    fun getItem(position: Int): MainTabBarItemModel? {
        return mMainTabBarList?.get(position)
    }

    /**
     * Returns the adapter's own list reference, not a copy.
     */
    fun getData(): ArrayList<MainTabBarItemModel>? {
        return mMainTabBarList
    }

    inner class MainTabBarItemHolder(val binding: KimUiMainTabBarEditItemNormalBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class MainTabBarAddHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setDelegate(delegate: EditMainTabBarDelegate?) {
        mDelegate = delegate
    }
}
