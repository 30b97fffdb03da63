/*
 * Font-size screen where a three-step bar previews a text size on sample views and saving the size
 * restarts the app. oldSize holds the stored value, while size follows the bar. Leaving through
 * the toolbar or back with the two values different opens a dialog instead of closing. Confirming
 * saves the size, clears the task and starts HomeAct fresh.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.widget.SeekBar
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.databinding.ActivityFontSizeBinding
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.widget.CommonDialog

class FontSizeAct : BaseAct() {

    lateinit var binding: ActivityFontSizeBinding
    /**
     * Size stored under "FONT_SIZE" when the screen opened; compared with size to decide whether
     * leaving needs the dialog.
     */
    private var oldSize = 0
    private var size = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFontSizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        setTitle("字体大小", binding.toolbar.toolbar, binding.toolbar.tvToolbarTitle)

        binding.fontBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The bar turns its position into a raw size, and the sample views are resized
                // straight away as a preview.
                size = binding.fontBar.getRawTextSize(progress)
                setAllTextSize(size)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // Falls back to 16 when no size has been stored.
        oldSize = AppDataStore.getData("FONT_SIZE", 16)
        setAllTextSize(oldSize)
        size = oldSize
        // Maps the stored size to one of three bar positions: above 16 gives 2, exactly 16 gives
        // 1, anything smaller gives 0. For example, a stored 18 selects position 2.
        binding.fontBar.setProgress(if (oldSize > 16) 2 else if (oldSize == 16) 1 else 0)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returning true consumes the toolbar tap, so the screen stays open while the
                // dialog is shown.
                if (size != oldSize) {
                    showRebootHint()
                    return true
                }
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back follows the same rule as the toolbar's home button: an unsaved change shows the
        // dialog instead of leaving.
        if (size != oldSize) {
            showRebootHint()
        } else {
            super.onBackPressed()
        }
    }


    private fun showRebootHint() {
        CommonDialog.newInstance("提示", "新的字体大小需要重启应用才能生效")
            .setOnClickDialogListener(object : CommonDialog.OnClickDialogListener {
                override fun onCancel() {

                }

                // Only this path saves the new size. Cancelling closes the dialog and leaves the
                // previewed size unsaved.
                override fun onConfirm() {
                    AppDataStore.putData("FONT_SIZE", size)
                    val intent = Intent(this@FontSizeAct, HomeAct::class.java)
                    // The new task flags together with finishAffinity remove the old activities,
                    // so HomeAct starts from scratch and picks up the saved size.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    finishAffinity()
                    startActivity(intent)
                    finish()
                }

            })
            .show(supportFragmentManager, "hint")
    }

    private fun setAllTextSize(size: Int) {
        // Titles use size × 1.1 and body text uses (size − 2) × 1.1, both in dip; a size of 16
        // gives 17.6 for titles and 15.4 for body text.
        binding.tvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size * 1.1f)
        binding.tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size * 1.1f)
        binding.tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (size - 2) * 1.1f)
        binding.tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (size - 2) * 1.1f)
        binding.tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (size - 2) * 1.1f)
        binding.tv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (size - 2) * 1.1f)
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size * 1.1f)
        binding.tvEntryId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (size - 2) * 1.1f)
        binding.tvRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (size - 2) * 1.1f)
        binding.tvStatusHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (size - 2) * 1.1f)
    }
}
