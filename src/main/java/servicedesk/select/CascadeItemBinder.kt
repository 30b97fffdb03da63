/*
 * Renders one level of a cascading choice list, where each row shows an item's value and an icon
 * that depends on whether the item has children. A full bind sets the text, icon, tag and shared
 * click listener. A "select" payload only refreshes the icon, so a tick change does not rebind the
 * whole row. A tap passes the row's item to the optional callback.
 */
package servicedesk.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.helpdesk.model.CascadeItemData
import com.velberia.kim.kit.R
import com.velberia.kim.kit.databinding.KimUiItemServiceDeskSelectBinding
import com.velberia.kim.kit.ui.servicedesk.wiget.ServiceDeskValueCallback
import com.velberia.kim.kit.utils.KFastClick
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

open class CascadeItemBinder(
    private val showCheckbox: Boolean,
    private val listener: ServiceDeskValueCallback<CascadeItemData>?
) :
    ItemViewBinder<CascadeItemData, CascadeItemBinder.CascadeViewHolder>() {

    override fun onBindViewHolder(
        holder: CascadeViewHolder,
        item: CascadeItemData,
        payloads: MutableList<Any?>
    ) {
        // Payloads other than "select" are skipped, so a partial update carrying any other value
        // leaves the row unchanged.
        if(payloads.isNotEmpty()){
            payloads.forEach {
                if(it == "select"){
                    updateCheckbox(holder, item)
                }
            }
        }else{
            super.onBindViewHolder(holder, item, payloads)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CascadeViewHolder {
        val binding = KimUiItemServiceDeskSelectBinding.inflate(inflater, parent, false)
        return CascadeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CascadeViewHolder, item: CascadeItemData) {
        holder.binding.text.text = item.value
        updateCheckbox(holder, item)
        // The shared listener reads the item back from this tag, and the cast in that listener
        // depends on the tag being set here.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(clickListener)
    }

    /**
     * 更新checkbox
     */
    private fun updateCheckbox(holder: CascadeViewHolder, item: CascadeItemData){
        // A null or empty child list marks a leaf. For example, a leaf with showCheckbox false is
        // hidden. A row with two children shows the more icon whatever showCheckbox is.
        val isEnded = item.childrenList.isNullOrEmpty()
        holder.binding.checkbox.visibility = if(isEnded && !showCheckbox) View.GONE else View.VISIBLE

        if (isEnded) {
            if (showCheckbox) {
                if (item.isSelected) {
                    UiModeHelper.setImageResource(holder.binding.checkbox, R.drawable.ic_checkbox_checked)
                } else {
                    UiModeHelper.setImageResource(holder.binding.checkbox, R.drawable.ic_checkbox_uncheck)
                }
            }
        } else {
            UiModeHelper.setImageResource(holder.binding.checkbox, R.drawable.ic_contacts_more)
        }
    }

    private val clickListener = View.OnClickListener { v ->
        if(null != listener){
            if(KFastClick.isFastDoubleClick(v)){
                return@OnClickListener
            }
            listener.onResult(v.tag as CascadeItemData)
        }
    }

    class CascadeViewHolder(val binding: KimUiItemServiceDeskSelectBinding) : RecyclerView.ViewHolder(binding.root)
}
