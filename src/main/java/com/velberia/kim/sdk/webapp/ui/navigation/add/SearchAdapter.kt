/*
 * Lists app search results in a RecyclerView, with an avatar, a highlighted name and an add button
 * on each row. Results are appended page by page or cleared. At bind time the added state comes
 * from an ItemDataCallback, and clicks go to an AddClickListener along with a callback that
 * restyles the button. Both hooks are optional and are set after construction.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.webapp.api.model.SearchRobotResp
import com.velberia.kim.sdk.webapp.extension.KIMCfgWebApp
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiItemSearchAppBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

class SearchAdapter(val fragment: Fragment) :
    RecyclerView.Adapter<SearchAdapter.SearchHolder>() {

    private val mData = arrayListOf<SearchRobotResp>()
    private var mAddClickListener: AddClickListener? = null
    private var mItemDataCallback: ItemDataCallback? = null

    /**
     * Appends after the current end, so with 10 existing rows and 5 new ones the range reported is
     * start 10, count 5, and existing rows are not rebound.
     */
    fun addData(data: List<SearchRobotResp>) {
        val start = mData.size
        mData.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /**
     * Empties the list and redraws every row, because no per-item removal range is reported.
     */
    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val binding =
            KimUiItemSearchAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchHolder(binding)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val item = mData[position]
        WImageLoader.loadImage(
            fragment, item.robotAvatar, R.drawable.kim_ui_common_shape_image_placeholder,
            holder.binding.appPic
        )

        // Uses the highlight content when it is non-empty and the plain robot name otherwise, and
        // passes the robot label drawable along with it.
        holder.binding.appName.setHighlightStr(item.highlight?.content().let {
            if (it.isNullOrEmpty()) {
                item.robotName
            } else {
                it
            }
        }, getRobotLabel())

        val appId = item.appId
        if (!appId.isNullOrEmpty()) {
            // Without an ItemDataCallback, every row is shown as not added.
            val isAdded = mItemDataCallback?.isAdded(appId) ?: false
            setAddBtn(holder, isAdded)
            holder.binding.addCommonBtn.setOnClickListener {
                // Only items with a homepage can be added, and the others show a toast instead.
                if (item.hasHomepage) {
                    mAddClickListener?.onClicked(
                        AddClickListener.AppBrief(
                            appId,
                            item.robotName ?: ""
                        ),
                        object : AddCallback {
                            // The button shows "added" on success and reverts to "add" on failure,
                            // unless the holder has been rebound to another item meanwhile.
                            override fun callback(isSuccess: Boolean) {
                                // The identity check against the current position guards against a
                                // recycled holder. A detached holder reports position -1, so
                                // getOrNull returns null and the button stays as it is.
                                if (mData.getOrNull(holder.adapterPosition) === item) {
                                    setAddBtn(holder, isSuccess)
                                }
                            }
                        })
                } else {
                    WToastUtil.show(R.string.kim_ui_main_tab_bar_is_not_app)
                }
            }
        } else {
            // Rows without an app id get the not-added look and drop any click listener left over
            // from an earlier binding, since holders are reused.
            setAddBtn(holder, false)
            holder.binding.addCommonBtn.setOnClickListener(null)
        }
    }

    /**
     * Resolves the label drawable on each bind: the config's robotLabel when a config is found or
     * built, and the default robot label resource otherwise.
     */
    private fun getRobotLabel(): Int {
        KIM.getService()
        // Use the registered web app config, or create one when the class is instantiable
        val registered = KIM.kFun.configMaps[KIMCfgWebApp::class.java] as? KIMCfgWebApp
        val config = registered
            ?: if (!KIMCfgWebApp::class.isAbstract) KIMCfgWebApp::class.java.newInstance() else null
        return config?.robotLabel() ?: R.drawable.kim_ui_ic_robot_label
    }

    /**
     * The added state shows the added text in the tertiary color with a translucent stroke.
     * Otherwise the add text and the stroke both use the brand color.
     */
    fun setAddBtn(holder: SearchHolder, isAdded: Boolean) {
        if (isAdded) {
            holder.binding.addCommonBtn.text =
                holder.binding.root.context.resources.getString(R.string.kim_ui_main_tab_bar_more_added)
            holder.binding.addCommonBtn.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_tertiary))
            holder.binding.addCommonBtn.setStrokeColor(WResourcesUtil.getColor(R.color.translucent))
        } else {
            holder.binding.addCommonBtn.text =
                holder.binding.root.context.resources.getString(R.string.kim_ui_main_tab_bar_more_add)
            holder.binding.addCommonBtn.setTextColor(WResourcesUtil.getColor(R.color.color_brand_woa_normal))
            holder.binding.addCommonBtn.setStrokeColor(WResourcesUtil.getColor(R.color.color_brand_woa_normal))
        }
    }

    fun setAddClickListener(listener: AddClickListener) {
        mAddClickListener = listener
    }

    fun setItemDataCallback(callback: ItemDataCallback) {
        mItemDataCallback = callback
    }

    class SearchHolder(val binding: KimUiItemSearchAppBinding) : RecyclerView.ViewHolder(binding.root)
}
