/*
 * Binds the common footer of a stick row: each bind stores the item, shows the stick label in the
 * from view and fills the name view with the operator's name. The name comes from two live sources
 * keyed by the stick entity's operator: user info and the chat's service agent. Either observer
 * re-applies the same choice, so the result does not depend on which source emits first. The
 * footer views are looked up once; any that are absent stay null and are skipped.
 */
package com.velberia.kim.sdk.collect.stick.cells.ext

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.extension.KIMExpItemView
import com.velberia.kim.kit.info.KIMServiceDeskManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.lib.utils.WResourcesUtil

abstract class KIMExpStickBaseItemView<D : KIMExpStickItem>(itemView: View) : KIMExpItemView<D>(itemView) {

    var bindingAdapter: RecyclerView.Adapter<*>? = null
    var adapterPosition = -1
    /**
     * Set only by onBindData, so reading it before the first bind throws; bindUserInfo must not
     * run earlier.
     */
    protected lateinit var data: D
        private set

    var tvBottomName: TextView? = null
    var tvBottomFrom: TextView? = null
    var tvBottomTime: TextView? = null
    var tvBottomOther: TextView? = null


    init {
        tvBottomName = itemView.findViewById(R.id.name)
        tvBottomFrom = itemView.findViewById(R.id.from)
        tvBottomTime = itemView.findViewById(R.id.time)
        tvBottomOther = itemView.findViewById(R.id.other)
    }

    override fun onBindData(data: D, payloads: List<Any>) {
        this.data = data
        bindStickyLabel(tvBottomFrom)
        bindUserInfo(tvBottomName)
    }

    fun bindStickyLabel(tvSticky: TextView?){
        tvSticky?.text = WResourcesUtil.getString(R.string.stick)
        tvSticky?.visibility = View.VISIBLE
    }

    fun bindUserInfo(tvName: TextView?) {
        if (tvName == null) {
            return
        }
        val userInfo = KIMUserInfoManager.getInstance().getUserInfo(
            data.item.stickEntity.operator.toString()
        )
        val serviceAgent = KIMServiceDeskManager.getServiceAgent(
            data.item.stickEntity.chatId,
            data.item.stickEntity.operator.toString()
        )
        // A service agent's name takes precedence over the plain user name
        userInfo.observe(this) { info ->
            tvName.visibility = View.VISIBLE
            // Reads the agent's current value so that a later user-info update does not overwrite
            // an agent name already shown.
            val agent = serviceAgent.value
            if (agent != null && agent.isServiceAgent) {
                tvName.text = agent.name
            } else {
                tvName.text = info.name
            }
        }
        serviceAgent.observe(this) { agent ->
            tvName.visibility = View.VISIBLE
            if (agent != null && agent.isServiceAgent) {
                tvName.text = agent.name
            } else {
                userInfo.value?.let {
                    tvName.text = it.name
                }
            }
        }
    }
}
