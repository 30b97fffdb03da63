/*
 * Binds KIMAppBrief items into list rows showing icon, robot mask, name, partner label, divider,
 * badge and an add button. A full bind hands the holder the listener and data callback, then lets
 * setUI draw the whole row and logs a show event. A payload bind carrying UPDATE_COMMON_BTN only
 * redraws the button from isAdded. The holder records the app it is bound to in mAppBrief, so a
 * result that arrives late from the add listener is applied only to the row still showing that
 * app. setAddBtn is the one place that decides the button's text, colours and clickability.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.webapp.extension.KIMCfgWebApp
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.AllAppItemLayoutBinding
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

open class AddMainTabBarItemBinder(
    private val mAddClickListener: AddClickListener?,
    private val mItemDataCallback: ItemDataCallback?,
    private val fragment: Fragment
) : ItemViewBinder<KIMAppBrief, AddMainTabBarItemBinder.AllAppViewHolder>() {

    companion object {
        /**
         * Key looked for in a payload Bundle; its presence alone triggers the button-only refresh,
         * and its value is never read.
         */
        const val UPDATE_COMMON_BTN = "updateCommonBtn"
    }

    open class AllAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both are assigned in the two-argument onBindViewHolder before setUI runs; while null, a
         * tap only disables the button and isAdded counts as false.
         */
        var mAddBtnClickListener: AddClickListener? = null
        var mItemDataCallback: ItemDataCallback? = null
        private var mViewBinding = AllAppItemLayoutBinding.bind(itemView)
        /**
         * Set at the start of every payload bind, so it always names the app the row currently
         * shows, which the add callback checks.
         */
        var mAppBrief: KIMAppBrief? = null

        fun setUI(fragment: Fragment, item: KIMAppBrief) {
            WImageLoader.loadImage(fragment, item.icon, R.drawable.kim_ui_common_shape_image_placeholder, mViewBinding.appPic)
            // Visibility comes from item.isRobot here, while the image itself is chosen from the
            // web-app config at the end of setUI.
            mViewBinding.appMaskIv.visibility = if (item.isRobot) View.VISIBLE else View.GONE

            mViewBinding.addCommonBtn.setOnClickListener { v: View? ->
                if (item.homePage.isRobot()) {
                    WToastUtil.show(R.string.kim_ui_main_tab_bar_is_not_app)
                    return@setOnClickListener
                }
                // The button stays disabled until the callback reports back, which blocks repeat
                // taps. With no listener it remains disabled. A result that arrives after the
                // holder was rebound to another app leaves the button as that bind set it.
                mViewBinding.addCommonBtn.isClickable = false
                mAddBtnClickListener?.onClicked(AddClickListener.AppBrief(item.appId, item.name), object : AddCallback {
                    override fun callback(isSuccess: Boolean) {
                        if (mAppBrief?.appId == item.appId) {
                            setAddBtn(isSuccess)
                        }
                    }
                })
            }

            // Without a data callback the row is treated as not added, so the button shows "add"
            // and stays clickable.
            val added = mItemDataCallback?.isAdded(item.appId) ?: false
            setAddBtn(added)

            mViewBinding.appName.text = item.name
            mViewBinding.labelPartnerApp.visibility = if (item.partnerApp) View.VISIBLE else View.GONE
            // The position is read at bind time: row 0 hides its divider, and every other row
            // shows one.
            if (adapterPosition == 0) {
                mViewBinding.divider.visibility = View.GONE
            } else {
                mViewBinding.divider.visibility = View.VISIBLE
            }

            if (AppBadgeUtil.isShowAppBadge()) {
                mViewBinding.wbvAppBadge.visibility = View.VISIBLE
                val badge = item.badgeCount.toInt()
                mViewBinding.wbvAppBadge.setBadgeCount(badge)
            } else {
                mViewBinding.wbvAppBadge.visibility = View.GONE
            }

            //机器人
            KIM.getService()
            // Uses the KIMCfgWebApp registered in configMaps; if none is registered and the class
            // is not abstract, a new instance is made by reflection; otherwise the mask keeps its
            // layout image.
            val config = (KIM.kFun.configMaps[KIMCfgWebApp::class.java] as? KIMCfgWebApp)
                ?: if (!KIMCfgWebApp::class.isAbstract) KIMCfgWebApp::class.java.newInstance() else null
            config?.let {
                mViewBinding.appMaskIv.setImageResource(it.robotLabel())
            }
        }

        /**
         * True shows the "added" text with tertiary colour, translucent stroke and no clicks;
         * false shows "add" in brand colours and clickable again.
         */
        fun setAddBtn(isCommon: Boolean) {
            if (isCommon) {
                mViewBinding!!.addCommonBtn.text = itemView.resources.getString(R.string.kim_ui_main_tab_bar_more_added)
                UiModeHelper.setTextColor(mViewBinding!!.addCommonBtn, R.color.kd_color_text_tertiary)
                mViewBinding!!.addCommonBtn.setStrokeColor(WResourcesUtil.getColor(R.color.translucent))
                mViewBinding!!.addCommonBtn.isClickable = false
            } else {
                mViewBinding!!.addCommonBtn.text = itemView.resources.getString(R.string.kim_ui_main_tab_bar_more_add)
                UiModeHelper.setTextColor(mViewBinding!!.addCommonBtn, R.color.kd_color_text_brand)
                mViewBinding!!.addCommonBtn.setStrokeColor(WResourcesUtil.getColor(R.color.color_brand_woa_normal))
                mViewBinding!!.addCommonBtn.isClickable = true
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AllAppViewHolder {
        return AllAppViewHolder(inflater.inflate(R.layout.all_app_item_layout, parent, false))
    }

    override fun onBindViewHolder(holder: AllAppViewHolder, item: KIMAppBrief, payloads: List<Any>) {
        holder.mAppBrief = item
        // An empty payload list goes to the base binder's bind; any other list only touches the
        // button and leaves the rest of the row as it was.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            // Only the first payload is read, and it must be a Bundle or the cast throws; keys
            // other than UPDATE_COMMON_BTN are ignored.
            val bundle = payloads[0] as Bundle
            for (key in bundle.keySet()) {
                if (key == UPDATE_COMMON_BTN) {
                    val added = mItemDataCallback?.isAdded(item.appId) ?: false
                    holder.setAddBtn(added)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: AllAppViewHolder, item: KIMAppBrief) {
        // These must be set before setUI, because the click lambda and the isAdded lookup inside
        // it read them from the holder.
        holder.mItemDataCallback = mItemDataCallback
        holder.mAddBtnClickListener = mAddClickListener
        holder.setUI(fragment, item)

        // show 事件上报
        val params: MutableMap<String, Any> = HashMap()
        params["appid"] = item.appId
        params["appname"] = item.name
        params["position"] = "all_app"
        StatManager.instance().event("worktable_show", params)
    }
}
