/*
 * Shows a new-version dialog for the VersionInfo passed in the "VERSION" extra and starts the APK
 * download once storage permissions are granted. onCreate sizes the card, renders the HTML release
 * notes and wires the buttons according to whether the update is forced. A forced update hides
 * Cancel, and closing leaves the app's task. An optional update closes the dialog as soon as the
 * download starts. A progress callback registered with UpdateManager writes the percentage onto
 * the confirm button and finishes the activity at 100%; onDestroy clears that callback again.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.Manifest
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.bean.VersionInfo
import cn.edu.elvevel.taskcenter.databinding.ActivityUpdateHintBinding
import cn.edu.elvevel.taskcenter.util.UpdateManager
import com.dylanc.longan.application as longanApplication
import com.dylanc.longan.toast
import com.permissionx.guolindev.PermissionX
import java.text.DecimalFormat

class UpdateHintAct : BaseAct() {
    private lateinit var binding: ActivityUpdateHintBinding
    /**
     * Assigned in onCreate from the intent extra; if the extra is missing or of another type, the
     * cast throws and the activity fails to start.
     */
    lateinit var versionInfo: VersionInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateHintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        versionInfo = intent.getSerializableExtra("VERSION") as VersionInfo
        val params = binding.cardView.layoutParams
        // Card width is the screen width minus 60dp, e.g. 1080px at density 3.0 gives 1080 - 180 =
        // 900px.
        params.width = longanApplication.resources.displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics).toInt()
        binding.cardView.layoutParams = params
        binding.tvTitle.text = "发现新版本 V${versionInfo.version}"
        // The description is treated as HTML markup, with about:blank as the base and history URL.
        binding.wvContent.loadDataWithBaseURL("about:blank", versionInfo.description, "text/html", "utf-8", "about:blank")
        if (versionInfo.force) {
            binding.tvCancel.visibility = View.GONE
            binding.tvConfirm.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.tvConfirm.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.tvForceHint.visibility = View.VISIBLE
            // Posted so it runs after layout; before that the view's height is 0 and the icon
            // bounds would be empty.
            binding.tvForceHint.post {
                val drawable = resources?.getDrawable(R.drawable.information_red)
                drawable?.setBounds(0, 0, binding.tvForceHint.height, binding.tvForceHint.height)
                binding.tvForceHint.setCompoundDrawables(drawable, null, null, null)
            }
            // finishAffinity also closes the activities beneath this one in the task, so a forced
            // update cannot be skipped by closing.
            binding.tvClose.setOnClickListener { finishAffinity() }
            binding.tvConfirm.setOnClickListener {
                PermissionX.init(this).permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            UpdateManager.downLoadApk(versionInfo)
                            // The dialog stays open and the disabled button then shows progress
                            // through the download callback.
                            binding.tvConfirm.isEnabled = false
                        } else {
                            toast("请先允许存储权限才可下载新版本")
                        }
                    }
            }
        } else {
            binding.tvClose.setOnClickListener { finish() }
            binding.tvCancel.setOnClickListener { finish() }
            binding.tvConfirm.setOnClickListener {
                PermissionX.init(this).permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            UpdateManager.downLoadApk(versionInfo)
                            binding.tvConfirm.isEnabled = false
                            // After finish, onDestroy removes the progress callback, so this
                            // dialog shows no progress for an optional update.
                            finish()
                        } else {
                            toast("请先允许存储权限才可下载新版本")
                        }
                    }
            }
        }

        // The value is a fraction of the download: below 0 shows "0%", and 0.4567 shows "45.67%".
        // At 1.0 or above the dialog closes.
        UpdateManager.setDownloadCallback {
            if (it < 0) {
                binding.tvConfirm.text = "0%"
            } else {
                binding.tvConfirm.text = DecimalFormat("0.00").format(it * 100) + "%"
            }
            if (it >= 1.0f) {
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the callback so UpdateManager stops writing into this destroyed activity's views.
        UpdateManager.setDownloadCallback(null)
    }

    // Back press is ignored while the update hint is shown
    override fun onBackPressed() {

    }
}
