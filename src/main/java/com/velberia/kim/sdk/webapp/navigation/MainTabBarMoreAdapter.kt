/*
 * Shows a grid of tab-bar entries followed by an "add" tile, with a one-at-a-time delete mode.
 * setData swaps the list and triggers a full redraw, and getItemCount and getItemViewType turn the
 * list size into item rows plus an optional trailing add row. A long press goes through
 * setSelectedAppId, which stores the chosen id in mSelectedAppId and refreshes only the affected
 * rows with the edit-mode payload. Later taps or a delete click call closeEditMode to clear that
 * id. User actions are passed to the MainTabBarDelegate set through setDelegate.
 */
package com.velberia.kim.sdk.webapp.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.sdk.webapp.db.model.MainTabBarItemModel
import com.velberia.kim.sdk.webapp.extension.KIMCfgWebApp
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.WBadgeView
import com.norvavio.woa.sdk.imagecore.WImageLoader

class MainTabBarMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_ADD = 2

        /**
         * Caps the visible row count; once the list reaches this size, the add tile is no longer
         * counted.
         */
        private const val MAX_ITEM_COUNT = 20
        private const val PAYLOAD_LAYOUT = "RefreshLayout"
        private const val PAYLOAD_EDIT_MODE = "RefreshEditMode"
    }

    /**
     * Can be null before setData runs, and most list reads below force it non-null.
     */
    private var mMainTabBarList: List<MainTabBarItemModel>? = null
    private var mDelegate: MainTabBarDelegate? = null

    private var mStyle: Int = 0

    /**
     * Returns early when the value has not changed, and does nothing visible while no list is set.
     * Otherwise it asks every item row to rebind with the layout payload, which handles it in the
     * payload-aware onBindViewHolder.
     */
    fun setStyle(orientation: Int) {
        if (mStyle == orientation) return
        mStyle = orientation
        val list = mMainTabBarList ?: return
        notifyItemRangeChanged(0, list.size, PAYLOAD_LAYOUT)
    }

    /** 选中的 App id, 仅在编辑模式时有效 */
    private var mSelectedAppId: Long? = null

    /**
     * Any view type other than VIEW_TYPE_ITEM gets the add-tile layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_ink_menu, parent, false)
            return MainTabBarItemHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.kim_ui_main_tab_bar_item_add, parent, false)
            return MainTabBarAddHolder(itemView)
        }
    }

    /**
     * The add tile sits at index list.size. For example, with 3 items the count is 4 and position
     * 3 is the add tile. With 20 or more items the count stops at 20, so no position equals the
     * size and no add tile appears. With a null list, the single row is the add tile.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mMainTabBarList != null && position != mMainTabBarList!!.size) VIEW_TYPE_ITEM else VIEW_TYPE_ADD
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainTabBarItemHolder) {
            // The item type is only given to positions below the list size, so this index is in
            // range.
            val model = mMainTabBarList!![position]
            val itemModel = model.appBrief
            // An app brief, when present, supplies the icon, name, robot mask and badge. Otherwise
            // the plain item fields are used, with no mask and no badge.
            if (itemModel != null) {
                itemModel.appIcon?.apply {
                    // An empty or null icon URL skips loading, so the image view keeps whatever
                    // the recycled holder last showed.
                    if (isNotEmpty()) {
                        WImageLoader.loadImage(
                            holder.itemView.context, itemModel.appIcon, R.drawable.kim_ui_ic_app_default_icon,
                            holder.appIconIv
                        )
                    }
                }
                holder.appNameTv.text = itemModel.appName
                // The mask is only shown when a home page is set.
                holder.mAppInkMaskIv.visibility =
                    if (itemModel.homePage != null && itemModel.isRobot()) View.VISIBLE else View.GONE
                // Hides the badge entirely when badges are turned off; otherwise the count comes
                // from the brief and is narrowed to Int.
                if (AppBadgeUtil.isShowAppBadge()) {
                    holder.mBadgeView.setBadgeCount(itemModel.badgeCount.toInt())
                } else {
                    holder.mBadgeView.visibility = View.GONE
                }
            } else {
                model.item.icon?.apply {
                    if (isNotEmpty()) {
                        WImageLoader.loadImage(
                            holder.itemView.context, model.item.icon, R.drawable.kim_ui_ic_app_default_icon,
                            holder.appIconIv
                        )
                    }
                }

                holder.appNameTv.text = model.item.name
                holder.mAppInkMaskIv.visibility = View.GONE
                holder.mBadgeView.visibility = View.GONE
            }
            KIMSdkDisplayUtils.standFontDpPadding(holder.deleteIv)
            // A delete press reports the model to the delegate and then leaves edit mode, clearing
            // the selection.
            holder.deleteIv.setOnClickListener {
                mDelegate?.onInkDeleteClick(model)
                closeEditMode()
            }

            holder.itemView.setOnClickListener {
                val data = mMainTabBarList!![position]
                // While a row is selected, a tap only leaves edit mode and is not passed to the
                // delegate as an app click.
                if (mSelectedAppId != null) {
                    closeEditMode()
                    return@setOnClickListener
                }
                mDelegate?.onAppClick(data)
            }
            holder.itemView.setOnLongClickListener {
                // 震动
                AppUtil.performVibrate(it)
                // A long press selects this row and shows its delete icon right away.
                // setSelectedAppId also sends edit-mode refreshes to the new and previous rows.
                setSelectedAppId(model.item.id)
                holder.deleteIv.isVisible = true
                true
            }

            // The delete icon is shown only on the row whose item id matches the selection; with
            // no selection it is hidden.
            holder.deleteIv.isVisible = mSelectedAppId?.let { selectedAppId -> model.item.id == selectedAppId } ?: false
            if (holder.deleteIv.isVisible) {
                // The badge is hidden while the delete icon shows, so the two never appear
                // together.
                holder.mBadgeView.isVisible = false
            }
            // The mask drawable comes from the webapp config registered under its class key; if
            // none is registered, the mask keeps its current image.
            val config = KIM.kFun.configMaps[KIMCfgWebApp::class.java] as KIMCfgWebApp?
            config?.run {
                holder.mAppInkMaskIv.setImageResource(this.robotLabel())
            }
        } else {
            holder.itemView.setOnClickListener {
                mDelegate?.onAddClicked()
            }
        }
    }

    /**
     * The edit-mode payload only toggles the delete icon. The click listener is rebound only when
     * the layout payload is present. Any payload set without the layout payload, including an
     * empty one, falls through to a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder !is MainTabBarItemHolder) {
            onBindViewHolder(holder, position)
            return
        }
        if (payloads.contains(PAYLOAD_EDIT_MODE)) {
            val appId = mMainTabBarList!![position].item.id
            holder.deleteIv.isVisible = mSelectedAppId?.let { selectedAppId -> appId == selectedAppId } ?: false
        }
        if (payloads.contains(PAYLOAD_LAYOUT)) {
            holder.itemView.setOnClickListener {
                val data = mMainTabBarList!![position]
                if (mSelectedAppId != null) {
                    closeEditMode()
                    return@setOnClickListener
                }
                mDelegate?.onAppClick(data)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Does nothing when there is no list or no selection. Otherwise it finds the row holding the
     * selected id, clears the selection and refreshes just that row with the edit-mode payload.
     */
    fun closeEditMode() {
        val list = mMainTabBarList ?: return
        if (mSelectedAppId == null) {
            return
        }
        val count = list.size
        for (i in 0 until count) {
            val appId = mMainTabBarList!![i].item.id
            if (mSelectedAppId == null || appId != mSelectedAppId) continue
            mSelectedAppId = null
            notifyItemChanged(i, PAYLOAD_EDIT_MODE)
            break
        }
    }

    /**
     * Reselecting the current id is ignored. One row needs refreshing when there was no previous
     * selection, and two rows otherwise. For example, going from old id 7 to new id 9 refreshes
     * both rows and stops scanning after the second match.
     */
    private fun setSelectedAppId(newId: Long) {
        val list = mMainTabBarList ?: return
        if (mSelectedAppId != null && newId == mSelectedAppId) return
        val oldId = mSelectedAppId
        val handleCount = if (oldId == null) 1 else 2
        mSelectedAppId = newId
        var handleEdit = 0
        for (i in 0 until list.size) {
            val appId = mMainTabBarList!![i].item.id
            if (mSelectedAppId != null && appId == mSelectedAppId) {
                notifyItemChanged(i, PAYLOAD_EDIT_MODE)
                handleEdit++
            } else if (oldId != null && appId == oldId) {
                notifyItemChanged(i, PAYLOAD_EDIT_MODE)
                handleEdit++
            }
            if (handleEdit >= handleCount) {
                break
            }
        }
    }

    override fun getItemCount(): Int {
        // With no data, the only row is the add tile.
        val appList = mMainTabBarList ?: return 1
        return if (appList.size < MAX_ITEM_COUNT) appList.size + 1 else MAX_ITEM_COUNT
    }

    fun setData(appList: List<MainTabBarItemModel>?) {
        mMainTabBarList = appList

        // Rebinds every row; the diff-based path below updates only the rows that changed instead.
        notifyDataSetChanged()
    }

    /**
     * Compares the stored list against the new one, matching rows by item id and treating them as
     * unchanged when their names are equal. The result is computed before the field is replaced,
     * so the callback still reads the old list, and the updates are then sent to this adapter.
     */
    private fun diff(inkList: List<MainTabBarItemModel>?) {
        val diffCallback: DiffUtil.Callback = object : DiffUtil.Callback() {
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
        }
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        mMainTabBarList = inkList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Throws on an out-of-range position; it returns null only when no list is set.
     */
    fun getItem(position: Int): MainTabBarItemModel? = mMainTabBarList?.get(position)

    fun getData(): List<MainTabBarItemModel>? = mMainTabBarList

    fun setDelegate(delegate: MainTabBarDelegate?) {
        mDelegate = delegate
    }

    inner class MainTabBarItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appIconIv: ImageView = itemView.findViewById(R.id.iv_app_icon)
        val deleteIv: ImageView = itemView.findViewById(R.id.iv_delete)
        val appNameTv: TextView = itemView.findViewById(R.id.tv_app_name)
        val mAppInkMaskIv: ImageView = itemView.findViewById(R.id.iv_app_icon_mask)
        val mBadgeView: WBadgeView = itemView.findViewById(R.id.wbv_app_badge)
    }

    /**
     * Uses no child views; its click handler is attached in onBindViewHolder.
     */
    inner class MainTabBarAddHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
