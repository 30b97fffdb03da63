/*
 * Developer screen with a switch that mirrors and sets Global's beta flag, and two buttons that
 * copy the access token or the stored push token to the clipboard. The switch state is written
 * through Global.setBeta on each change and again when the screen stops.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.databinding.ActivityDevBinding
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.util.Global
import com.dylanc.longan.toast

class DevAct : BaseAct() {
    lateinit var binding: ActivityDevBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDevBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle("开发者", binding.includedToolbar.toolbar, binding.includedToolbar.tvToolbarTitle)

        // Set before the change listener is attached, so loading the current value does not call
        // setBeta.
        binding.sbTest.isChecked = Global.isBeta()
        // Tapping the whole row toggles the switch, which then fires the change listener below.
        binding.rlTest.setOnClickListener {
            binding.sbTest.toggle()
        }
        binding.sbTest.setOnCheckedChangeListener { _, isChecked ->
            Global.setBeta(isChecked, this)
        }

        binding.btnToken.setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("taskcenter", Global.getAccessToken()))
            toast("已复制")
        }
        binding.btnPush.setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // When no push token has been stored, an empty string is copied.
            cmb.setPrimaryClip(ClipData.newPlainText("taskcenter", AppDataStore.getData("PUSH_TOKEN", "")))
            toast("已复制")
        }
    }

    override fun onStop() {
        super.onStop()
        // Writes the switch state once more whenever the screen leaves view.
        Global.setBeta(binding.sbTest.isChecked, this)
    }
}
