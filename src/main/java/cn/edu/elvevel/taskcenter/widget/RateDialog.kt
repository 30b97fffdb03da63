/*
 * Collects a star rating and an optional remark. Confirm passes both to the listener only when at
 * least one star is set; otherwise it shows a toast. Cancel dismisses the dialog, but confirm
 * leaves it open. onDismiss clears both inputs, so a reused instance starts empty.
 */
package cn.edu.elvevel.taskcenter.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment

import cn.edu.elvevel.taskcenter.databinding.DialogRateBinding

import com.dylanc.longan.toast

class RateDialog : AppCompatDialogFragment() {

    lateinit var binding: DialogRateBinding

    // 监听事件
    private var listener: ((Int, String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRateBinding.inflate(inflater, container, false)
        // Removes the window's default background so only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // 点击确认事件监听
        binding.tvConfirm.setOnClickListener {
            // A rating below one star is refused, so the listener always gets at least one star.
            if (binding.ratingBar.rating < 1f) {
                toast("请选择评分")
                return@setOnClickListener
            }
            // toInt drops any fraction, so a rating of 3.5 arrives as 3. The remark is trimmed and
            // may be empty.
            listener?.invoke(
                binding.ratingBar.rating.toInt(),
                binding.etRemark.text.toString().trim()
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Resetting here means the next show never keeps the previous rating or remark.
        binding.ratingBar.rating = 0f
        binding.etRemark.setText("")
    }

    // 设置监听事件
    fun setOnConfirmListener(l: (Int, String) -> Unit) {
        this.listener = l
    }
}
