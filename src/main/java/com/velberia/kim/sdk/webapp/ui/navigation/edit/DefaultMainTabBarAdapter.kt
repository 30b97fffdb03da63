/*
 * Shows a read-only list of default tab bar items, each with an icon and a localized title. The
 * delete button and mask are hidden and the icon is set to selected. setData swaps the whole list
 * and redraws every row. A title comes from a string resource when one is set, and otherwise from
 * the i18n variant that matches the current app language.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.webapp.DefaultMainTabBarItem
import com.velberia.kim.sdk.workbench.databinding.KimUiMainTabBarEditItemNormalBinding
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.util.Locale

class DefaultMainTabBarAdapter : RecyclerView.Adapter<DefaultMainTabBarAdapter.DefaultMainTabBarViewHolder>() {
    /**
     * A null list counts as zero rows, so onBindViewHolder is never called while this is null.
     */
    private var mData: List<DefaultMainTabBarItem>? = null

    /**
     * Replaces the list reference without copying it and refreshes every row, because no diff is
     * computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<DefaultMainTabBarItem>?) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultMainTabBarViewHolder {
        val inflate = KimUiMainTabBarEditItemNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DefaultMainTabBarViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    override fun onBindViewHolder(holder: DefaultMainTabBarViewHolder, position: Int) {
        val item = mData!![position]
        holder.binding.ivAppIcon.setImageDrawable(item.iconDrawable)
        holder.binding.tvAppName.text = getMultiLanguageTitle(item)
        holder.binding.ivAppIconMask.visibility = View.GONE
        holder.binding.ivDelete.visibility = View.GONE
        holder.binding.ivAppIcon.isSelected = true
    }

    /**
     * Returns null when neither titleId nor i18nString is set; a non-null titleId always takes
     * precedence over i18nString.
     */
    private fun getMultiLanguageTitle(item: DefaultMainTabBarItem): String? {
        if (item.titleId != null) {
            return WResourcesUtil.getString(item.titleId!!)
        }
        if (item.i18nString == null) return null
        val languageCtrl = KIM.getControl().languageCtrl
        // The locale string has a form like "zh_TW" or "zh", so it is compared by prefix below.
        val language = languageCtrl.currentLanguage(WAppRuntime.getApplication()).toLocale().toString()

        // The traditional Chinese check must come first: "zh_TW" also starts with "zh" and would
        // otherwise get the simplified title. Every other language, for example "en_US" or "ja",
        // falls through to enUsTitle.
        return when {
            language.startsWith(Locale.TRADITIONAL_CHINESE.toString()) -> item.i18nString!!.zhTWTitle
            language.startsWith(Locale.CHINESE.toString()) -> item.i18nString!!.title
            else -> item.i18nString!!.enUsTitle
        }
    }

    class DefaultMainTabBarViewHolder(val binding: KimUiMainTabBarEditItemNormalBinding) : RecyclerView.ViewHolder(binding.root)
}
