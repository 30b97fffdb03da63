/*
 * Binds search result rows whose text may carry a highlighted keyword and whose icon marks them as
 * leaf or branch. A full bind sets the text, icon, tag and shared click listener. A payload equal
 * to PAY_LOAD_SELECT only redraws the icon after a selection change. Unlike the other row binders
 * in this package, icons are set on the view directly rather than through UiModeHelper.
 */
package servicedesk.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.helpdesk.model.SearchItemData
import com.velberia.kim.kit.R
import com.velberia.kim.kit.databinding.KimUiItemServiceDeskSelectBinding
import com.velberia.kim.kit.ui.servicedesk.wiget.ServiceDeskValueCallback
import com.velberia.kim.kit.utils.KFastClick
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.util.HighlightKeywordUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class SearchItemBinder(
    private val showCheckbox: Boolean,
    private val listener: ServiceDeskValueCallback<SearchItemData>?
) : ItemViewBinder<SearchItemData, SearchItemBinder.SearchViewHolder>() {

    companion object {
        /**
         * Callers pass this value in a partial update to redraw only the selection icon.
         */
        const val PAY_LOAD_SELECT = "select"
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchViewHolder {
        val binding = KimUiItemServiceDeskSelectBinding.inflate(inflater, parent, false)
        return SearchViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SearchViewHolder,
        item: SearchItemData,
        payloads: MutableList<Any?>
    ) {
        // An empty payload list means a full bind through the base class. Payloads other than
        // PAY_LOAD_SELECT are ignored.
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, item, payloads)
        }else{
            payloads.forEach {
                if(it == PAY_LOAD_SELECT){
                    updateCheckbox(holder, item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SearchViewHolder, item: SearchItemData) {
        // When highLight is present, it is what gets shown, passed through HighlightKeywordUtil
        // with the brand text color. Otherwise the plain value is shown. Either result is trimmed
        // of surrounding whitespace.
        holder.binding.text.text = if (item.highLight.isNullOrEmpty()) {
            item.value.trim()
        } else {
            val color = WResourcesUtil.getColor(R.color.kd_color_text_brand)
            HighlightKeywordUtil.highlight(item.highLight ?: "", color).trim()
        }
        updateCheckbox(holder, item)
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(clickListener)
    }


    /**
     * Whether the row is a leaf comes from the item's own flag. The icon is hidden for a leaf
     * when tick boxes are off, and shown otherwise.
     */
    private fun updateCheckbox(holder: SearchViewHolder, item: SearchItemData){
        val isEnded = item.isEnd
        holder.binding.checkbox.visibility =
            if (isEnded && !showCheckbox) View.GONE else View.VISIBLE
        // A non-leaf always shows the more icon. A leaf gets the checked or unchecked image only
        // when showCheckbox is true. For example, isEnd true, showCheckbox true and isSelected
        // false give the unchecked icon.
        if (!isEnded) {
            holder.binding.checkbox.setImageResource(R.drawable.ic_contacts_more)
        } else {
            if(showCheckbox){
                if (item.isSelected) {
                    holder.binding.checkbox.setImageResource(R.drawable.ic_checkbox_checked)
                } else {
                    holder.binding.checkbox.setImageResource(R.drawable.ic_checkbox_uncheck)
                }
            }
        }
    }

    private val clickListener = View.OnClickListener { v ->
        if(null != listener){
            if(KFastClick.isFastDoubleClick(v)){
                return@OnClickListener
            }
            listener.onResult(v.tag as SearchItemData)
        }
    }

    class SearchViewHolder(val binding: KimUiItemServiceDeskSelectBinding) :
        RecyclerView.ViewHolder(binding.root)
}
