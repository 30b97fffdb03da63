/*
 * Builds a flowing group of removable member chips, followed by an Add member button, inside a
 * row; all of it is created in code on a ConstraintLayout inflated from item_schedule_users and
 * arranged by its Flow helper. showUsers must run first, since it fills clUsers and flow, which
 * the insert methods dereference. Deleting a chip removes its views and removes the user from the
 * response's own list. Once that list is empty, the whole group is removed, the member text
 * reverts to its prompt and the callback is told.
 */
package com.velberia.kim.kit.group.ui.robot.binder

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.robot.model.TaskResp
import com.velberia.kim.kit.group.robot.model.User
import com.makeramen.roundedimageview.RoundedImageView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  var clParent: ConstraintLayout = itemView.findViewById(R.id.cl_parent)
  var tvDate: TextView = itemView.findViewById(R.id.tv_date)
  var tvUser: TextView = itemView.findViewById(R.id.tv_user)
  /**
   * Null until showUsers looks them up, and set back to null when the last member is removed.
   */
  var clUsers: ConstraintLayout? = null
  var flow: Flow? = null

  /**
   * Works on the holder argument rather than on this instance; the layout is attached to
   * parentView and the views are found through parentView, so the first cl_users and flow under
   * that parent are used.
   */
  fun showUsers(
    parentView: ViewGroup,
    holder: ItemHolder,
    response: TaskResp,
    memberSelectCallback: MemberSelectCallback?
  ) {
    LayoutInflater.from(parentView.context)
      .inflate(R.layout.item_schedule_users, parentView, true)
    holder.clUsers = parentView.findViewById(R.id.cl_users)
    holder.flow = parentView.findViewById(R.id.flow)
    // A null users list adds no chips, so only the Add button appears.
    response.users?.let { users ->
      for (user in users) {
        insertUserItem(parentView, holder, user) { view ->
          users.remove(user)
          if (users.isEmpty()) {
            parentView.removeView(holder.clUsers)
            holder.clUsers = null
            holder.flow = null
            holder.tvUser.setText(R.string.public_pick_member_multi)
            holder.tvUser.isClickable = true
            memberSelectCallback?.onRemoveAllMember(view)
          }
        }
      }
    }
    insertAddItem(parentView, holder) {
      memberSelectCallback?.onAddMemberClick(it, response)
    }
  }

  private fun insertUserItem(
    parentView: ViewGroup, holder: ItemHolder, user: User, clickListener: View.OnClickListener?
  ) {
    // Fresh ids per chip let each chip's constraints point at its own background, avatar and
    // delete views instead of another chip's.
    val bgId = View.generateViewId()
    val userIconId = View.generateViewId()
    val userNameId = View.generateViewId()
    val deleteId = View.generateViewId()
    val context = parentView.context
    val container = View(context)
    container.id = bgId
    container.setBackgroundResource(R.drawable.bg_robot_form_input)
    val containerLayoutParams = ConstraintLayout.LayoutParams(
      WDisplayUtil.dip2px(120f),
      WDisplayUtil.dip2px(34f)
    )
    holder.clUsers!!.addView(container, containerLayoutParams)
    // Only the 120x34dp background joins the Flow; the avatar, name and delete icon are pinned to
    // it by constraints, so they move with it.
    holder.flow!!.addView(container)
    val avatarIv = RoundedImageView(context)
    avatarIv.cornerRadius = WDisplayUtil.dip2px(10f).toFloat()
    avatarIv.id = userIconId
    val avatarIvLayoutParams =
      ConstraintLayout.LayoutParams(WDisplayUtil.dip2px(20f), WDisplayUtil.dip2px(20f))
    avatarIvLayoutParams.leftToLeft = bgId
    avatarIvLayoutParams.topToTop = bgId
    avatarIvLayoutParams.bottomToBottom = bgId
    avatarIvLayoutParams.leftMargin = WDisplayUtil.dip2px(10f)
    holder.clUsers!!.addView(avatarIv, avatarIvLayoutParams)
    // An id of -1 loads the bundled ic_at_all drawable instead of the user's avatar.
    if (user.id != null && user.id == -1L) {
      WImageLoader.loadImage(
        context, WResourcesUtil.resIdToUriStr(R.drawable.ic_at_all), avatarIv
      )
    } else {
      WImageLoader.loadImage(context, user.avatar, avatarIv)
    }
    val tvName = TextView(context)
    tvName.id = userNameId
    tvName.setTextColor(Color.BLACK)
    tvName.setLines(1)
    tvName.ellipsize = TextUtils.TruncateAt.END
    tvName.text = user.name
    tvName.textSize = 14f
    // Zero width with both sides constrained stretches the name between avatar and delete icon, so
    // a long name ends in an ellipsis on one line.
    val tvNameLayoutParams =
      ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    tvNameLayoutParams.leftToRight = userIconId
    tvNameLayoutParams.topToTop = userIconId
    tvNameLayoutParams.bottomToBottom = userIconId
    tvNameLayoutParams.rightToLeft = deleteId
    tvNameLayoutParams.leftMargin = WDisplayUtil.dip2px(6f)
    holder.clUsers!!.addView(tvName, tvNameLayoutParams)
    val delete = ImageView(context)
    delete.id = deleteId
    delete.setImageResource(R.drawable.ic_schedule_user_delete)
    val deleteLayoutParams = ConstraintLayout.LayoutParams(
      ConstraintLayout.LayoutParams.WRAP_CONTENT,
      ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    deleteLayoutParams.topToTop = bgId
    deleteLayoutParams.bottomToBottom = bgId
    deleteLayoutParams.rightToRight = bgId
    deleteLayoutParams.rightMargin = WDisplayUtil.dip2px(8f)
    holder.clUsers!!.addView(delete, deleteLayoutParams)
    // Removes this chip's four views and its Flow reference before notifying the listener, which
    // may then set clUsers and flow to null.
    delete.setOnClickListener { v ->
      holder.clUsers!!.removeView(container)
      holder.clUsers!!.removeView(avatarIv)
      holder.clUsers!!.removeView(tvName)
      holder.clUsers!!.removeView(delete)
      holder.flow!!.removeView(container)
      clickListener?.onClick(v)
    }
  }

  /**
   * Appended after any chips so it sits last in the Flow; like the chips, it needs clUsers and
   * flow already set.
   */
  fun insertAddItem(
    parentView: ViewGroup, holder: ItemHolder, listener: View.OnClickListener?
  ) {
    val addTv = TextView(parentView.context)
    addTv.id = View.generateViewId()
    addTv.textSize = 14f
    addTv.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_brand))
    addTv.setBackgroundResource(R.drawable.bg_schedule_user_add)
    addTv.gravity = Gravity.CENTER
    addTv.setText(R.string.public_add_member)
    val addTvLayoutParams = ConstraintLayout.LayoutParams(
      WDisplayUtil.dip2px(120f),
      WDisplayUtil.dip2px(34f)
    )
    holder.clUsers!!.addView(addTv, addTvLayoutParams)
    holder.flow!!.addView(addTv)
    addTv.setOnClickListener(listener)
  }


  interface MemberSelectCallback {
    fun onAddMemberClick(view: View, taskResponse: TaskResp)
    fun onRemoveAllMember(view: View)
  }
}
