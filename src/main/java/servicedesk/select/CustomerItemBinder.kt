/*
 * Binds customer rows, each showing an avatar loaded by WImageLoader and a name. A tap passes that
 * row's customer to the optional callback. Only the full bind is overridden, so partial updates
 * are left to the base class.
 */
package servicedesk.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.helpdesk.model.CustomersViewData
import com.velberia.kim.kit.databinding.KimUiItemServiceDeskCustomerSelectBinding
import com.velberia.kim.kit.ui.servicedesk.wiget.ServiceDeskValueCallback
import com.velberia.kim.kit.utils.KFastClick
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class CustomerItemBinder(
    private val listener: ServiceDeskValueCallback<CustomersViewData>?
) :
    ItemViewBinder<CustomersViewData, CustomerItemBinder.CustomerViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CustomerViewHolder {
        val binding = KimUiItemServiceDeskCustomerSelectBinding.inflate(inflater, parent, false)
        return CustomerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, item: CustomersViewData) {
        WImageLoader.loadImage(
            holder.binding.avatarIv.context,
            item.avatar,
            holder.binding.avatarIv
        )
        holder.binding.nameTv.text = item.name
        // The item is kept on the row view so that one listener instance, shared by all rows, can
        // find which customer was tapped.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(clickListener)
    }

    private val clickListener = View.OnClickListener { v ->
        if(null != listener){
            if(KFastClick.isFastDoubleClick(v)){
                return@OnClickListener
            }
            listener.onResult(v.tag as CustomersViewData)
        }
    }

    class CustomerViewHolder(val binding: KimUiItemServiceDeskCustomerSelectBinding) :
        RecyclerView.ViewHolder(binding.root)
}
