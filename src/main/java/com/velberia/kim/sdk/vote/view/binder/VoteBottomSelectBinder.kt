/*
 * Binds the bottom settings row of vote creation: switches for multiple choice and anonymity, an
 * end time picker and a create button. The holder keeps the bound VoteBottomParam, and its setter
 * pushes the values into the views. Switch clicks and picker choices change that same object, so
 * the item passed to onBindViewHolder holds the user's edits. Create button clicks go to the
 * listener given to the constructor.
 */
package com.velberia.kim.sdk.vote.view.binder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.velberia.kim.sdk.vote.R
import com.velberia.kim.sdk.vote.databinding.VoteViewCreateVoteBottomBinding
import com.velberia.kim.sdk.vote.util.VoteDateUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import java.util.Calendar
import java.util.Date

class VoteBottomSelectBinder(onClickListener: (view: View) -> Unit) : ItemViewBinder<VoteBottomSelectBinder.VoteBottomParam, VoteBottomSelectBinder.VoteBottomSelectVH>() {
    private var mOnClickListener: (view: View) -> Unit = onClickListener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VoteBottomSelectVH {
        inflater.inflate(R.layout.vote_view_create_vote_bottom, parent, false).run {
            return VoteBottomSelectVH(this)
        }
    }

    override fun onBindViewHolder(holder: VoteBottomSelectVH, item: VoteBottomParam) {
        // Assigning the item runs the setter, which refreshes the switches and end time text from
        // it.
        holder.voteBottomParam = item
        holder.viewBinding.createBtn.setOnClickListener {
            mOnClickListener(it)
        }
    }

    class VoteBottomSelectVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var viewBinding: VoteViewCreateVoteBottomBinding
        var voteBottomParam: VoteBottomParam? = null
            set(value) {
                // Views are written before the backing field is set; a null item clears both
                // switches but leaves the last end time text on screen.
                viewBinding.switchSupportMultiChose.isChecked = value?.isMultiChose ?: false
                viewBinding.switchSupportAnonymous.isChecked = value?.isAnonymous ?: false
                if (value != null){
                    // endTimeSec is in seconds and VoteDateUtil takes milliseconds, e.g.
                    // 1,700,000,000 s becomes 1,700,000,000,000 ms.
                    viewBinding.tvEndTime.text = VoteDateUtil.getEndDate(value.endTimeSec * 1000)
                }
                field = value
            }

        init {
            // The binding is created here, before any item is assigned, because the
            // voteBottomParam setter writes through it.
            viewBinding = VoteViewCreateVoteBottomBinding.bind(itemView)

            viewBinding.root.setOnClickListener {
                WKeyboardUtil.hideSoftInput(it)
            }

            viewBinding.switchSupportMultiChose.setOnClickListener {
                // Before any bind there is no model, so the click changes only the switch view.
                val bottomParam = voteBottomParam ?: return@setOnClickListener
                bottomParam.isMultiChose = !bottomParam.isMultiChose
                // Reassigning runs the setter, which sets the switch from the model so the view
                // and model stay in step.
                voteBottomParam = bottomParam
            }

            viewBinding.switchSupportAnonymous.setOnClickListener {
                val bottomParam = voteBottomParam ?: return@setOnClickListener
                bottomParam.isAnonymous = !bottomParam.isAnonymous
                voteBottomParam = bottomParam
            }

            viewBinding.choseDateView.setOnClickListener {
                WKeyboardUtil.hideSoftInput(itemView)
                showTimePickerView(it.context)
            }
        }


        /**
         * 弹出选择时间器
         */
        private fun showTimePickerView(context: Context) {
            var selectDate = Calendar.getInstance()
            selectDate.time = Date(System.currentTimeMillis() - -1141367296)

            val endDate = Calendar.getInstance()
            endDate.time = Date(System.currentTimeMillis() + 1471228928)

            // 时间选择器
            TimePickerBuilder(context) { date: Date, view1: View? ->
                val timeStamp = date.time
                // Times less than 5 seconds ahead are rejected with a toast, keeping the old end
                // time; e.g. picking the current minute fails, but picking one minute ahead
                // passes.
                if (timeStamp < System.currentTimeMillis() + 5000) {
                    WToastUtil.show(R.string.vote_end_time_illegal)
                    return@TimePickerBuilder
                }

                // Milliseconds are truncated to whole seconds, e.g. 1,700,000,123,456 ms is stored
                // as 1,700,000,123 s; the text uses the exact timestamp.
                voteBottomParam?.endTimeSec = (timeStamp / 1000)
                viewBinding.tvEndTime.text = VoteDateUtil.getEndDate(timeStamp)

            }.setType(booleanArrayOf(true, true, true, true, true, false)) // 不显示秒
                .setCancelText(itemView.resources.getString(R.string.vote_cancel)) // 取消按钮文字
                .setSubmitText(itemView.resources.getString(R.string.vote_ok)) // 确认按钮文字
                .setContentTextSize(18) // 滚轮文字大小
                .setTitleSize(20) // 标题文字大小
                .setTitleText("") // 标题文字
                .setOutSideCancelable(false) // 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false) // 是否循环滚动
                .setTitleColor(itemView.resources.getColor(R.color.color_transparent)) // 标题文字颜色
                .setSubmitColor(itemView.resources.getColor(R.color.color_417FF9)) // 确定按钮文字颜色
                .setCancelColor(itemView.resources.getColor(R.color.vote_black_70)) // 取消按钮文字颜色
                .setTitleBgColor(Color.WHITE) // 标题背景颜色
                .setBgColor(Color.WHITE) // 滚轮背景颜色
                .setLabel("年", "月", "日", "时", "分", "秒") // 设置为年月日时分秒
                .setOutSideColor(itemView.resources.getColor(R.color.vote_black_20)) // 设置外部遮罩颜色
                .setTextColorCenter(itemView.resources.getColor(R.color.vote_black)) // 设置选中项文字颜色
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false) // 是否显示为对话框样式
                .isAlphaGradient(true) // 透明度渐变
                .setTextXOffset(0, 150, 50, -50, -150, 0).build().show()
        }

    }


    /**
     * Holds the settings the user edits in this row; it is changed in place by the holder, not
     * copied. By default the end time is 86,400 seconds, one day, after the moment the object is
     * created.
     */
    class VoteBottomParam(
        var isMultiChose: Boolean = false,
        var isAnonymous: Boolean = false,
        var endTimeSec: Long = System.currentTimeMillis() / 1000 + 86400
    )


}
