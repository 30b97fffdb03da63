/*
 * Binds a flat choice list where every row shows its value and a tick icon, with no leaf or branch
 * distinction. A full bind sets the text, icon, tag and shared click listener. A PAY_LOAD_SELECT
 * payload redraws only the icon, so selection changes refresh rows without rebinding the text. A
 * tap passes the row's item to the optional callback.
 */
package servicedesk.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.helpdesk.model.SelectItemData
import com.velberia.kim.kit.R
import com.velberia.kim.kit.databinding.KimUiItemServiceDeskSelectBinding
import com.velberia.kim.kit.ui.servicedesk.wiget.ServiceDeskValueCallback
import com.velberia.kim.kit.utils.KFastClick
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class SelectItemBinder(
    private val showCheckbox: Boolean,
    private val listener: ServiceDeskValueCallback<SelectItemData>?
) : ItemViewBinder<SelectItemData, SelectItemBinder.SelectViewHolder>() {

    companion object {
        const val PAY_LOAD_SELECT = "select"
    }

    override fun onBindViewHolder(
        holder: SelectViewHolder,
        item: SelectItemData,
        payloads: MutableList<Any?>
    ) {
        // Payloads other than PAY_LOAD_SELECT cause no change. An empty list means a full bind
        // through the base class.
        if(payloads.isNotEmpty()){
            payloads.forEach {
                if(it == PAY_LOAD_SELECT){
                    updateCheckbox(holder, item)
                }
            }
        }else{
            super.onBindViewHolder(holder, item, payloads)
        }
    }


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SelectViewHolder {
        val binding = KimUiItemServiceDeskSelectBinding.inflate(inflater, parent, false)
        return SelectViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectViewHolder, item: SelectItemData) {
        holder.binding.text.text = item.value
        updateCheckbox(holder, item)
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(clickListener)
    }

    private fun updateCheckbox(holder: SelectViewHolder, item: SelectItemData){
        // Visibility follows showCheckbox alone, yet the image is still set from isSelected even
        // while the icon is gone.
        holder.binding.checkbox.visibility = if(showCheckbox) View.VISIBLE else View.GONE
        if (item.isSelected) {
            UiModeHelper.setImageResource(holder.binding.checkbox, R.drawable.ic_checkbox_checked)
        } else {
            UiModeHelper.setImageResource(holder.binding.checkbox, R.drawable.ic_checkbox_uncheck)
        }
    }

    private val clickListener = View.OnClickListener { v ->
        if(null != listener){
            if(KFastClick.isFastDoubleClick(v)){
                return@OnClickListener
            }
            listener.onResult(v.tag as SelectItemData)
        }
    }

    class SelectViewHolder(val binding: KimUiItemServiceDeskSelectBinding) :
        RecyclerView.ViewHolder(binding.root)
}
