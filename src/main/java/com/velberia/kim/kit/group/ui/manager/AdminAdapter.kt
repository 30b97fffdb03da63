/*
 * Shows a group's administrators as rows with an avatar, a name and an optional cancel button. The
 * rows come from this adapter's own mutable list of uids, not from a list submitted to the base
 * adapter. setAdmin replaces the whole list, while addAdmin and removeAdmin change it in place and
 * send the matching insert or remove notification. getItemCount and binding both read that same
 * list. Each bound row looks up its member through KIMGroupMemberManager by chatId and uid, and a
 * cancel tap travels through OnCancelAdminListener to the abstract onCancelAdmin.
 */
package com.velberia.kim.kit.group.ui.manager

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.widgets.rv.LifeCycleListAdapter
import com.velberia.kim.widgets.rv.LifeCycleOwnerViewHolder
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 * 管理员列表
 */
abstract class AdminAdapter(private val chatId: String, diffCallback: DiffUtil.ItemCallback<String>)
    : LifeCycleListAdapter<String, AdminAdapter.AdminHolder>(diffCallback, null) {

    /**
     * Kept by reference, so setAdmin shares the caller's list and later edits here also change it.
     */
    private var mAdminList: MutableList<String>? = null
    // 是否能取消管理员
    private var mCancelable = false

    fun setAdmin(adminList: MutableList<String>?) {
        mAdminList = adminList
        notifyDataSetChanged()
    }

    fun addAdmin(uid: String) {
        if (mAdminList == null) {
            mAdminList = mutableListOf()
        }
        // A uid the long connection's refresh has already put in stays once.
        if (mAdminList!!.contains(uid)) return
        // Going from zero rows to one does a full refresh instead of an insert. For example,
        // adding "u1" to [] calls notifyDataSetChanged, while adding "u2" to ["u1"] calls
        // notifyItemInserted(1).
        val isEmpty = mAdminList!!.size == 0
        mAdminList!!.add(uid)
        if (isEmpty) {
            notifyDataSetChanged()
        } else {
            notifyItemInserted(mAdminList!!.size - 1)
        }
    }

    fun removeAdmin(userID: String) {
        val adminList = mAdminList
        if (adminList == null || adminList.size <= 0) {
            return
        }
        // Finds the first match only. If the uid is not in the list, index stays -1, so nothing is
        // removed and nothing is notified.
        var index = -1
        for (i in 0 until adminList.size) {
            if (TextUtils.equals(adminList[i], userID)) {
                index = i
                break
            }
        }
        if (index >= 0) {
            adminList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.group_item_admin_designate, parent, false)
        return AdminHolder(itemView, object : AdminHolder.OnCancelAdminListener {
            override fun onCancel(groupMember: KIMGroupMember) {
                onCancelAdmin(groupMember)
            }
        })
    }

    override fun onBindViewHolder(holder: AdminHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // getItemCount is 0 while the list is null, so no row is bound before setAdmin or
        // addAdmin.
        val uid = mAdminList!![position]
        holder.onBindData(chatId, uid, mCancelable)
    }

    override fun onBindViewHolder(holder: AdminHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Payloads are never used for partial updates, because every payload bind falls back to a
        // full bind.
        onBindViewHolder(holder, position)
    }

    override fun getItemCount() = mAdminList?.size ?: 0

    /**
     * Sends no notification, so rows that are already bound keep their old cancel state until they
     * are bound again.
     */
    fun setCancelable(cancelable: Boolean) {
        mCancelable = cancelable
    }

    class AdminHolder(itemView: View, private val onCancelAdminListener: OnCancelAdminListener)
        : LifeCycleOwnerViewHolder(itemView) {

        private val avatarIv: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val nameTv: TextView = itemView.findViewById(R.id.tv_name)
        private val cancelTv: TextView = itemView.findViewById(R.id.tv_cancel)
        
        fun onBindData(chatId: String?, uid: String?, cancelable: Boolean) {
            // Hidden first, so a recycled row does not show the previous member's cancel button
            // before this member arrives.
            cancelTv.visibility = View.GONE
            // chatId and uid are forced non-null here, so a null throws. The holder itself is the
            // lifecycle owner for the observation.
            KIMGroupMemberManager.getInstance().getGroupMember(chatId!!, uid!!)
                .observe(this) { kimGroupMember: KIMGroupMember ->
                    WImageLoader.loadImage(avatarIv.context, kimGroupMember.avatar(), avatarIv)
                    nameTv.text = kimGroupMember.displayName()
                    if (cancelable) {
                        cancelTv.visibility = View.VISIBLE
                        // The click handler captures the member from this delivery, so a tap
                        // reports the member most recently shown in the row.
                        cancelTv.setOnClickListener { _ -> onCancelAdminListener.onCancel(kimGroupMember) }
                    } else {
                        cancelTv.visibility = View.GONE
                    }
                }
        }

        interface OnCancelAdminListener {
            fun onCancel(groupMember: KIMGroupMember)
        }
    }

    /**
     * Only reports the tap. The adapter does not drop the row itself, so removeAdmin has to be
     * called to update the list.
     */
    abstract fun onCancelAdmin(groupMember: KIMGroupMember)
}
