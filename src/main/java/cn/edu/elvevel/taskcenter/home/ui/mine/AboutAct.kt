/*
 * Shows the app's name, version and icon, and links to the privacy, version, update-check and
 * hidden developer-option actions. Taps on the logo go to checkBeta, which uses clickCount and
 * clickTime to count quick taps and, at the tenth counted tap, stores the developer flag under
 * "SHOW_DEV". The update row asks UpdateManager for a newer version and either hands the result to
 * TaskCenter's upgrade prompt or marks the row as up to date. Every toast goes through showToast,
 * which keeps a single toast on screen at a time.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.databinding.ActivityAboutBinding
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.util.UpdateManager
import coil.load
import com.dylanc.longan.application

class AboutAct : BaseAct() {
    lateinit var binding: ActivityAboutBinding
    private var clickCount = 0
    private var clickTime = 0L
    private var toast: Toast? = null
    /**
     * Read once when the activity is constructed, so every logo tap in this activity pushes the
     * toggle the same way: on if the stored flag was off, off if it was on.
     */
    private var isBeta = AppDataStore.getData("SHOW_DEV", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedToolbar.toolbar)
        setTitle("关于我们", binding.includedToolbar.toolbar, binding.includedToolbar.tvToolbarTitle)

        binding.tvAppName.text = application.applicationInfo.loadLabel(application.packageManager).toString() + "V" + application.packageManager.getPackageInfo(application.packageName, 0).versionName
        binding.ivLogo.load(application.packageManager.getPackageInfo(application.packageName, 0).applicationInfo.loadIcon(application.packageManager))
        binding.ivLogo.setOnClickListener { checkBeta(!isBeta) }
        binding.tvCheckUpdate.setOnClickListener { checkUpdate() }

        binding.tvPrivacy.setOnClickListener {
            startActivity(Intent(this, PrivacyPolicyAct::class.java))
        }
        binding.versionDetail.setOnClickListener {
            startActivity(Intent(this, VersionAct::class.java))
        }
    }


    // Ten quick taps on the logo switch the developer options on or off
    private fun checkBeta(open: Boolean) {
        // A tap more than 500 ms after the previous one restarts the count at 0. Because clickTime
        // starts at 0, the first tap always resets, so reaching 10 takes the first tap plus ten
        // more quick taps.
        if (System.currentTimeMillis() - clickTime > 500) clickCount = 0 else clickCount++
        clickTime = System.currentTimeMillis()
        // Hints appear only at counts 3 to 9; at count 3 the hint asks for 7 more taps.
        if (clickCount in 3..9) {
            if (open) showToast("再点击${10 - clickCount}下开启开发者选项")
            else showToast("再点击${10 - clickCount}下关闭开发者选项")
        }
        if (clickCount == 10) {
            AppDataStore.putData("SHOW_DEV", open)
            showToast(if (open) "开发者选项已开启" else "开发者选项已关闭")
            // Turning the options off also switches beta mode off. Resetting the count means
            // further taps start a new sequence.
            if (!open) Global.setBeta(false, this)
            clickCount = 0
        }
    }

    private fun checkUpdate() {
        // In the up-to-date case the row's text, colour and background are changed in place and
        // stay that way until the activity is recreated.
        UpdateManager.checkUpdate { hasNewVersion, info ->
          if (hasNewVersion) {
            TaskCenter.getInstance().showUpgrade(info)
          } else {
                binding.tvCheckUpdate.text = "当前为最新版本"
                binding.tvCheckUpdate.setTextColor(Color.parseColor("#b3000000"))
                binding.tvCheckUpdate.setBackgroundResource(R.drawable.shape_bg_gray_25)
            }
        }
    }

    private fun showToast(msg: String) {
        // Cancelling the previous toast stops rapid taps from queueing a backlog of messages.
        toast?.cancel()
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast?.show()
    }
}
