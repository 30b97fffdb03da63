/*
 * Runs a screen for creating a calendar or editing an existing one (name, one of ten preset
 * colours and a show switch) and for deleting it. The intent extras pick the mode and supply the
 * calendar to edit. onCreate paints the swatches and fills the fields in edit mode. When the
 * calendar's role is not "Manage", it hides every editing control except the switch, which then
 * saves each change at once. The chosen colour lives in selectedColor, which onClick writes and
 * createOrUpdate reads. Saving, deleting and toggling visibility all go through ScheduleViewModel
 * in lifecycleScope coroutines.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarBase
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarRequest
import cn.edu.elvevel.taskcenter.databinding.ActivityCalendarDetailBinding
import cn.edu.elvevel.taskcenter.widget.CommonDialog
import com.dylanc.longan.toast
import kotlinx.coroutines.launch

/** 日历管理 */
class CalendarDetailAct : BaseAct(), View.OnClickListener {

    /**
     * Inflated in onCreate before any listener is registered, so every callback can use it.
     */
    lateinit var binding: ActivityCalendarDetailBinding
    /**
     * Comes from the "CALENDAR" extra and stays null in add mode; createOrUpdate, useCalendar and
     * delete use it with !!, so they assume edit mode.
     */
    var calendarBase: CalendarBase? = null
    private var type = 0  // 0=编辑，1=新增
    val mViewModel: ScheduleViewModel by viewModels()
    /**
     * Index i matches swatch ivCalendarColor(i+1); setBackground, the onClick branches and the
     * check marking in onCreate all rely on this order.
     */
    private val colorList: MutableList<String> = mutableListOf("#BB5257","#8A8A8A", "#A47032", "#36A899", "#605EA8", "#061178", "#C41D7F", "#262626", "#F5222D", "#5B8C00")
    /**
     * The hex string sent as the request colour; edit mode replaces it with the stored colour,
     * which may match no entry in colorList.
     */
    private var selectedColor: String? = "#BB5257"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle("日历管理", binding.toolbar, binding.tvToolbarTitle)

        try {
            // A missing TYPE means 1 (add); a failed cast of CALENDAR is caught and printed,
            // leaving calendarBase null.
            type = intent.getIntExtra("TYPE", 1)
            calendarBase = intent.getSerializableExtra("CALENDAR") as CalendarBase?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.tvHead.text = getString(if (type == 0) R.string.edit_calendar else R.string.add_calendar)
        // Each swatch is painted with the colorList entry at the same index.
        setBackground(binding.ivCalendarColor1, 0)
        setBackground(binding.ivCalendarColor2, 1)
        setBackground(binding.ivCalendarColor3, 2)
        setBackground(binding.ivCalendarColor4, 3)
        setBackground(binding.ivCalendarColor5, 4)
        setBackground(binding.ivCalendarColor6, 5)
        setBackground(binding.ivCalendarColor7, 6)
        setBackground(binding.ivCalendarColor8, 7)
        setBackground(binding.ivCalendarColor9, 8)
        setBackground(binding.ivCalendarColor10, 9)
        // Same order as colorList, so list[i] is the swatch for colorList[i].
        val list = listOf(binding.ivCalendarColor1, binding.ivCalendarColor2, binding.ivCalendarColor3,
            binding.ivCalendarColor4, binding.ivCalendarColor5, binding.ivCalendarColor6,
            binding.ivCalendarColor7, binding.ivCalendarColor8, binding.ivCalendarColor9, binding.ivCalendarColor10)

        // All these views share one listener; onClick dispatches on the view id.
        binding.tvCalendarDelete.setOnClickListener(this)
        binding.tvToolbarDone.setOnClickListener(this)
        binding.rlCalendarShow.setOnClickListener(this)
        binding.ivCalendarColor1.setOnClickListener(this)
        binding.ivCalendarColor2.setOnClickListener(this)
        binding.ivCalendarColor3.setOnClickListener(this)
        binding.ivCalendarColor4.setOnClickListener(this)
        binding.ivCalendarColor5.setOnClickListener(this)
        binding.ivCalendarColor6.setOnClickListener(this)
        binding.ivCalendarColor7.setOnClickListener(this)
        binding.ivCalendarColor8.setOnClickListener(this)
        binding.ivCalendarColor9.setOnClickListener(this)
        binding.ivCalendarColor10.setOnClickListener(this)

        if (type == 0) {
            if (calendarBase != null) {
                binding.etCalendarName.setText(calendarBase!!.name)
                binding.etCalendarName.selectAll()
                binding.tvCalendarIcon.visibility = View.VISIBLE
                // Names shorter than 3 characters show whole, longer ones their first two: "AB"
                // gives "AB", "Work" gives "Wo".
                binding.tvCalendarIcon.text = if (calendarBase!!.name.length < 3) calendarBase!!.name else calendarBase!!.name.substring(0, 2)
                // mutate() gives this view its own drawable state, so setColor does not tint other
                // users of the same resource.
                val drawable = resources?.getDrawable(R.drawable.shape_circle_gray)?.mutate() as GradientDrawable
                // An empty stored colour falls back to grey.
                drawable.setColor(Color.parseColor(if (!TextUtils.isEmpty(calendarBase!!.color)) calendarBase!!.color else "#FF6F6F6F"))
                binding.tvCalendarIcon.background = drawable
                binding.sbCalendarShow.isChecked = calendarBase!!.inUse
                // Enabled up front because the name is prefilled; in add mode only the text
                // watcher enables it.
                binding.tvToolbarDone.isEnabled = true
                selectedColor = calendarBase!!.color
                // Exact, case-sensitive string match, so a stored "#bb5257" marks no swatch.
                for (i in colorList.indices) {
                    if (colorList[i] == selectedColor && list.size > i) list[i].setImageResource(R.drawable.ic_vector_check)
                }

                // Without the Manage role the user can only toggle visibility. With the done
                // button hidden, the switch listener calls useCalendar on every change.
                if ("Manage" != calendarBase!!.role) {
                    binding.tvHead.visibility = View.GONE
                    binding.clCalendarName.visibility = View.GONE
                    binding.clCalendarColor.visibility = View.GONE
                    binding.tvCalendarDelete.visibility = View.GONE
                    binding.tvToolbarDone.visibility = View.GONE

                    binding.sbCalendarShow.setOnCheckedChangeListener { _, isChecked -> useCalendar(isChecked) }
                }
            }
        } else {
            // Add mode starts with the icon hidden until a name is typed and preselects the first
            // swatch, also painting the icon with it.
            binding.tvCalendarIcon.visibility = View.GONE
            binding.tvCalendarDelete.visibility = View.GONE
            binding.ivCalendarColor1.setImageResource(R.drawable.ic_vector_check)
            setBackground(binding.tvCalendarIcon, 0)
            selectedColor = colorList[0]
        }
        binding.etCalendarName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Trimming drops every char up to and including a space. A blank name disables
                // saving and hides the icon.
                if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                    binding.tvToolbarDone.isEnabled = true
                    binding.tvCalendarIcon.visibility = View.VISIBLE
                    // Same two-character rule as the edit-mode icon label.
                    binding.tvCalendarIcon.text = if (s.toString().trim { it <= ' ' }.length < 3) s.toString().trim { it <= ' ' } else s.toString().trim { it <= ' ' }.substring(0, 2)
                } else {
                    binding.tvToolbarDone.isEnabled = false
                    binding.tvCalendarIcon.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Each swatch branch clears all checks first, then marks itself, repaints the icon and records
     * its colour, so exactly one swatch shows a check.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_toolbar_done -> createOrUpdate()
            R.id.iv_calendar_color1 -> {
                clearCheck()
                binding.ivCalendarColor1.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 0)
                selectedColor = colorList[0]
            }
            R.id.iv_calendar_color2 -> {
                clearCheck()
                binding.ivCalendarColor2.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 1)
                selectedColor = colorList[1]
            }
            R.id.iv_calendar_color3 -> {
                clearCheck()
                binding.ivCalendarColor3.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 2)
                selectedColor = colorList[2]
            }
            R.id.iv_calendar_color4 -> {
                clearCheck()
                binding.ivCalendarColor4.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 3)
                selectedColor = colorList[3]
            }
            R.id.iv_calendar_color5 -> {
                clearCheck()
                binding.ivCalendarColor5.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 4)
                selectedColor = colorList[4]
            }
            R.id.iv_calendar_color6 -> {
                clearCheck()
                binding.ivCalendarColor6.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 5)
                selectedColor = colorList[5]
            }
            R.id.iv_calendar_color7 -> {
                clearCheck()
                binding.ivCalendarColor7.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 6)
                selectedColor = colorList[6]
            }
            R.id.iv_calendar_color8 -> {
                clearCheck()
                binding.ivCalendarColor8.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 7)
                selectedColor = colorList[7]
            }
            R.id.iv_calendar_color9 -> {
                clearCheck()
                binding.ivCalendarColor9.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 8)
                selectedColor = colorList[8]
            }
            R.id.iv_calendar_color10 -> {
                clearCheck()
                binding.ivCalendarColor10.setImageResource(R.drawable.ic_vector_check)
                setBackground(binding.tvCalendarIcon, 9)
                selectedColor = colorList[9]
            }
            // Tapping the row toggles the switch. For a non-Manage calendar this fires its
            // listener and so a useCalendar call.
            R.id.rl_calendar_show -> binding.sbCalendarShow.toggle()
            R.id.tv_calendar_delete -> {
                val dialog = CommonDialog.newInstance(getString(R.string.confirm_delete), getString(R.string.delete_calendar_ask))
                dialog.setOnClickDialogListener(object : CommonDialog.OnClickDialogListener {
                    override fun onConfirm() {
                        lifecycleScope.launch {
                            // The activity closes only when the response reports success; a null
                            // or failed response keeps it open with a toast.
                            val res = mViewModel.deleteCalendar(calendarBase!!.id)
                            if (res?.success == true) { finish() }
                            else { toast("删除失败，请稍后重试") }
                        }
                    }

                    override fun onCancel() { }
                })
                dialog.show(supportFragmentManager, "hint")
            }
        }
    }

    private fun createOrUpdate() {
        // In add mode the id is null. The name is trimmed the same way as in the text watcher, and
        // a null colour becomes an empty string.
        val param = CalendarRequest(
            id = if (type == 0) calendarBase!!.id else null,
            name = binding.etCalendarName.text.toString().trim { it <= ' ' },
            color = selectedColor.orEmpty(),
            use = binding.sbCalendarShow.isChecked)
        lifecycleScope.launch {
            // type is passed through so the view model can choose between create and update.
            val res = mViewModel.createOrUpdateCalendar(type, param)
            if (res?.success == true) {
                // On success, add mode closes at once. Edit mode closes only if the switch still
                // equals inUse. Otherwise it sends the visibility change and stays open: with
                // inUse true and the switch off, it calls useCalendar(false) without finishing.
                // Any other type value also goes to useCalendar.
                when (type) {
                    1 -> finish()
                    0 -> {
                        if (binding.sbCalendarShow.isChecked == calendarBase!!.inUse) finish()
                        else useCalendar(binding.sbCalendarShow.isChecked)
                    }
                    else -> useCalendar(binding.sbCalendarShow.isChecked)
                }
            }
            else {
                // Shows the server message when there is one, else a generic failure text.
                toast(res?.msg ?: "失败，请稍后重试")
                // useCalendar needs an existing calendar
                if (calendarBase != null && binding.sbCalendarShow.isChecked != calendarBase!!.inUse) {
                    useCalendar(binding.sbCalendarShow.isChecked)
                }
            }
        }
    }

    /**
     * Fire and forget: the result is neither checked nor shown, and calendarBase must be non-null.
     */
    private fun useCalendar(show: Boolean) {
        lifecycleScope.launch {
            mViewModel.useCalendar(calendarBase!!.id, show)
        }
    }
    /**
     * Removes the check image from all ten swatches; onClick calls this before marking the new
     * one.
     */
    private fun clearCheck() {
        binding.ivCalendarColor1.setImageDrawable(null)
        binding.ivCalendarColor2.setImageDrawable(null)
        binding.ivCalendarColor3.setImageDrawable(null)
        binding.ivCalendarColor4.setImageDrawable(null)
        binding.ivCalendarColor5.setImageDrawable(null)
        binding.ivCalendarColor6.setImageDrawable(null)
        binding.ivCalendarColor7.setImageDrawable(null)
        binding.ivCalendarColor8.setImageDrawable(null)
        binding.ivCalendarColor9.setImageDrawable(null)
        binding.ivCalendarColor10.setImageDrawable(null)
    }

    /**
     * position indexes colorList, so it must be 0 to 9; each call builds a fresh mutated circle so
     * views do not share a colour.
     */
    private fun setBackground(v: View, position: Int) {
        val drawable = resources?.getDrawable(R.drawable.shape_circle_gray)?.mutate() as GradientDrawable
        drawable.setColor(Color.parseColor(colorList[position]))
        v.background = drawable
    }


}
