/*
 * Binds each row of an all-apps list, showing an app's icon, name, robot mask, partner label,
 * optional badge and a button for adding or removing the app from the common set. The two-argument
 * onBindViewHolder fills the whole row through setUI and logs a "worktable_show" event. A payload
 * bind whose Bundle holds UPDATE_COMMON_BTN only refreshes the button. Either path gives the
 * holder the current item and both click listeners, and the holder's onClick passes that item to
 * one of them.
 */
package com.velberia.kim.sdk.webapp.ui.workbench

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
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
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

import java.util.HashMap

class AllAppBinder(
    private var mOnItemClickListener: OnItemClickListener<KIMAppBrief>?,
    private var mOnCommonBtnClickListener: OnItemClickListener<KIMAppBrief>?,
    private val fragment: Fragment
) : ItemViewBinder<KIMAppBrief, AllAppBinder.AllAppViewHolder>() {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): AllAppViewHolder {
        return AllAppViewHolder(layoutInflater.inflate(R.layout.all_app_item_layout, viewGroup, false))
    }


    /**
     * The item is stored first so that onClick always acts on the latest item. Only payloads[0] is
     * read, and it is cast to Bundle. Keys other than UPDATE_COMMON_BTN are ignored.
     */
    override fun onBindViewHolder(holder: AllAppViewHolder, item: KIMAppBrief, payloads: List<Any>) {
        holder.mAppBrief = item
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            for (key in (payloads[0] as Bundle).keySet()) {
                if (key == UPDATE_COMMON_BTN) {
                    holder.setCommonBtn(item.isFavorite)
                }
            }
        }
        // Holders are recycled across items, so both listeners are set again on every bind,
        // whatever the path.
        holder.mOnItemClickListener = mOnItemClickListener
        holder.mOnCommonBtnClickListener = mOnCommonBtnClickListener

    }

    /**
     * Each full bind logs one event, so rebinding a row that scrolls back into view logs it again.
     */
    override fun onBindViewHolder(holder: AllAppViewHolder, item: KIMAppBrief) {
        holder.setUI(fragment, item)
        val map = HashMap<String, String>()
        map["appid"] = `item`.appId
        map["appname"] = `item`.name
        map["position"] = "all_app"
        StatManager.instance().event("worktable_show", map)
    }

    open class AllAppViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var mAppBrief: KIMAppBrief? = null
        var mOnItemClickListener: OnItemClickListener<KIMAppBrief>? = null
        var mOnCommonBtnClickListener: OnItemClickListener<KIMAppBrief>? = null

        fun setUI(fragment: Fragment, item: KIMAppBrief) {
            WImageLoader.loadImage(fragment, item.icon, R.drawable.kim_ui_common_shape_image_placeholder, mViewBinding.appPic)
            mViewBinding.appMaskIv.isVisible = item.isRobot
            setCommonBtn(item.isFavorite)
            mViewBinding.appName.text = item.name
            mViewBinding.labelPartnerApp.isVisible = item.partnerApp
            mViewBinding.addCommonBtn.setOnClickListener(this)
            mViewBinding.allAppItem.setOnClickListener(this)
            // The first row (adapterPosition 0) has no divider above it. Every other row,
            // including a holder with no adapter position (-1), shows one.
            if (adapterPosition == 0) {
                mViewBinding.divider.isVisible = false
            } else
                mViewBinding.divider.isVisible = true

            // When the badge is on, the count is cast from item.badgeCount with toInt().
            if (AppBadgeUtil.isShowAppBadge()) {
                mViewBinding.wbvAppBadge.isVisible = true
                mViewBinding.wbvAppBadge.setBadgeCount(item.badgeCount.toInt())
            } else {
                mViewBinding.wbvAppBadge.isVisible = false
            }


            //robot label 资源注入
            KIM.getService()
            // A missing entry, or one of another type, makes the as? cast yield null. The fallback
            // below then builds a new instance.
            val config = KIM.kFun.configMaps[KIMCfgWebApp::class.java] as? KIMCfgWebApp
            // Fall back to a fresh instance when no config was registered
            val cfg = config
                ?: if (!KIMCfgWebApp::class.isAbstract) KIMCfgWebApp::class.java.newInstance() else null
            // The mask image comes from the config's robotLabel(). If no config can be found, the
            // mask keeps its current image.
            cfg?.run {
                mViewBinding.appMaskIv.setImageResource(robotLabel())
            }
        }

        /**
         * The binding is built once per holder, when the holder is created, so binds do not look
         * up views again.
         */
        private val mViewBinding = AllAppItemLayoutBinding.bind(view)

        /**
         * true shows the remove label in black tones. false shows the add label in the brand color
         * for both text and stroke.
         */
        fun setCommonBtn(isCommon: Boolean) {
            if (isCommon) {
                mViewBinding.addCommonBtn.setText(itemView.resources.getString(R.string.remove_app_from_common_simple))
                mViewBinding.addCommonBtn.setTextColor(WResourcesUtil.getColor(R.color.black))
                mViewBinding.addCommonBtn.setStrokeColor(WResourcesUtil.getColor(R.color.black_20))
            } else {
                mViewBinding.addCommonBtn.setText(itemView.resources.getString(R.string.add_app_to_common_simple))
                mViewBinding.addCommonBtn.setTextColor(WResourcesUtil.getColor(R.color.color_brand_woa_normal))
                mViewBinding.addCommonBtn.setStrokeColor(WResourcesUtil.getColor(R.color.color_brand_woa_normal))
            }
        }

        /**
         * If no item has been bound yet, the click is dropped. Otherwise the clicked view's id
         * picks the listener.
         */
        override fun onClick(view: View?) {
            mAppBrief ?: return
            when (view?.id) {
                R.id.all_app_item -> {
                    mOnItemClickListener?.onClick(mAppBrief!!)
                }
                R.id.add_common_btn -> {
                    mOnCommonBtnClickListener?.onClick(mAppBrief!!)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * This is the Bundle key a payload must hold to refresh only the common button.
         */
        const val UPDATE_COMMON_BTN = "updateCommonBtn"
    }
}
