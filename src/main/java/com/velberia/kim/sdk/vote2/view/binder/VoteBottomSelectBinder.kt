/*
 * Shows the bottom section of a creation form, with two switches, an end-time label, a date
 * chooser and a create button. onBindViewHolder hands the item's VoteBottomParam to the holder,
 * whose setter copies it into the views, and forwards create-button clicks to the constructor's
 * listener. Switch taps and confirmed picker choices write back into that same param object. The
 * item is therefore shared, mutable state, so whoever supplied it can read the user's choices from
 * it.
 */
package com.velberia.kim.sdk.vote2.view.binder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.velberia.kim.sdk.vote2.R
import com.velberia.kim.sdk.vote2.databinding.Vote2ViewCreateVoteBottomBinding
import com.velberia.kim.sdk.vote.util.VoteDateUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import java.util.Calendar
import java.util.Date

class VoteBottomSelectBinder(onClickListener: (View) -> Unit) :
    ItemViewBinder<VoteBottomSelectBinder.VoteBottomParam, VoteBottomSelectBinder.VoteBottomSelectVH>() {

    private var mOnClickListener: (View) -> Unit = onClickListener

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): VoteBottomSelectVH {
        val view =
            inflater.inflate(R.layout.vote2_view_create_vote_bottom, parent, false)
        return VoteBottomSelectVH(view)
    }

    override fun onBindViewHolder(holder: VoteBottomSelectVH, item: VoteBottomParam) {
        holder.voteBottomParam = item
        // Re-registered on each bind, so a recycled holder always calls this binder's listener.
        holder.viewBinding.createBtn.setOnClickListener {
            mOnClickListener(it)
        }
    }

    /**
     * endTimeSec is in seconds and defaults to one day after construction: for now = 1,000,000 s
     * it is 1,086,400 s, since 60*60*24 = 86,400.
     */
    class VoteBottomParam(
        var isMultiChose: Boolean = false,
        var isAnonymous: Boolean = false,
        var endTimeSec: Long = System.currentTimeMillis() /1000 + 60 * 60 * 24,
    )

    class VoteBottomSelectVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var viewBinding = Vote2ViewCreateVoteBottomBinding.bind(itemView)
        /**
         * The setter updates the views before storing the field. A null param unchecks both
         * switches and leaves the end-time text unchanged.
         */
        var voteBottomParam: VoteBottomParam? = null
            set(param) {
                viewBinding.switchSupportMultiChose.isChecked = param?.isMultiChose ?: false
                viewBinding.switchSupportAnonymous.isChecked = param?.isAnonymous ?: false
                param?.let {
                    viewBinding.tvEndTime.text = VoteDateUtil.getEndDate(it.endTimeSec*1000)
                }
                field = param
            }

        init {
            viewBinding.root.setOnClickListener {
                WKeyboardUtil.hideSoftInput(it)
            }
            viewBinding.switchSupportMultiChose.setOnClickListener {
                // Taps before any bind are ignored. The switch has already toggled itself, so
                // flipping the flag and reassigning the param runs the setter, which keeps the
                // switch and the param in agreement.
                val param = voteBottomParam?:return@setOnClickListener
                param.isMultiChose = !param.isMultiChose
                voteBottomParam = param
            }
            viewBinding.switchSupportAnonymous.setOnClickListener{
                val param = voteBottomParam?:return@setOnClickListener
                param.isAnonymous = !param.isAnonymous
                voteBottomParam = param
            }
            viewBinding.choseDateView.setOnClickListener{
                WKeyboardUtil.hideSoftInput(itemView)
                showTimePickerView(it.context)
            }
        }

        /**
         * Opens a year-to-minute picker preset to the bound end time, or to five minutes from now
         * if nothing is bound.
         */
        private fun showTimePickerView(context: Context) {
            var startDate = Calendar.getInstance()
            startDate.time = Date(System.currentTimeMillis() - (-1141367296))
            var endDate = Calendar.getInstance()
            endDate.time = Date(System.currentTimeMillis() + 1471228928)
            val currentDate = Calendar.getInstance()
            val defaultDate = System.currentTimeMillis() + 300000L
            currentDate.time = Date(voteBottomParam?.let { it.endTimeSec*1000 }?: defaultDate)
            // Declared before the builder so that the change listener below can reach the built
            // picker.
            var pickerView: TimePickerView? = null
            pickerView = TimePickerBuilder(context) { date, view ->
                var d = date.time
                // The gap to now plus 300,000 ms (five minutes) is turned into whole minutes. A
                // negative result shows a toast and keeps the old end time.
                if ((d - (System.currentTimeMillis() + 300000L))/1000/60 < 0) {
                    WToastUtil.show(R.string.vote2_end_time_illegal)
                    return@TimePickerBuilder
                }
                // Truncated to seconds, so 1,700,000,123,456 ms is stored as 1,700,000,123 s,
                // while the label is formatted from the full millisecond value.
                voteBottomParam?.endTimeSec = (d / 1000)
                viewBinding.tvEndTime.text = VoteDateUtil.getEndDate(d)
            }
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setCancelText(itemView.resources.getString(R.string.vote2_cancel))
                .setSubmitText(itemView.resources.getString(R.string.vote2_ok))
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(itemView.resources.getColor(R.color.color_transparent))
                .setSubmitColor(itemView.resources.getColor(R.color.color_417FF9))
                .setCancelColor(itemView.resources.getColor(R.color.vote_black_70))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setOutSideColor(itemView.resources.getColor(R.color.vote_black_20))
                .setTextColorCenter(itemView.resources.getColor(R.color.vote_black))
                .isCenterLabel(false)
                .isDialog(false)
                .isAlphaGradient(true)
                .setTextXOffset(0, 150, 50, -50, -150, 0)
                .setDate(currentDate)
                .setTimeSelectChangeListener {
                    // While the wheels move, any selection earlier than five minutes from now is
                    // reset to that moment.
                    var min = System.currentTimeMillis() + 300000
                    if (it.time < min) {
                        var calendar =  Calendar.getInstance()
                        calendar.time = Date(min)
                        pickerView?.setDate(calendar)
                    }
                }
                .build()
            pickerView?.show()
            // On the larger font gear this runs after show(). It looks up views with ids
            // content_container, rv_topbar and timepicker in the window of the hosting fragment's
            // activity, then changes their padding and backgrounds. Each view that is not found is
            // skipped through the ?. calls.
            if (KIMSdkDisplayUtils.atLeastGearPosition(4)) {
                val fragment = viewBinding.root.findFragment()
                val activity = fragment?.activity
                val content = activity?.window?.decorView?.findViewById<FrameLayout>(R.id.content_container)
                val bottomView = activity?.window?.decorView?.findViewById<RelativeLayout>(R.id.rv_topbar)
                val tfTimePicker = activity?.window?.decorView?.findViewById<LinearLayout>(R.id.timepicker)
                val normalPadding = KIMSdkDisplayUtils.standFontDpSize(6)
                content?.setPadding(normalPadding, 0, normalPadding, 0)
                bottomView?.setBackgroundResource(R.color.translucent)
                tfTimePicker?.setBackgroundResource(R.color.translucent)
                content?.setBackgroundResource(R.color.kd_color_white)
            }
        }
    }
}
