/*
 * Opens a local file in another app through an ACTION_VIEW intent. openFileWithSecureControl
 * checks for a context and for the SecurityControlConfig policy, and openFile asks for
 * confirmation before opening files that IMFileUtil flags as executable. startOpenFile builds the
 * intent with getViewIntent and starts it only if some activity can handle it. Failures end in a
 * toast rather than an exception.
 */
package com.velberia.kim.kit.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.velberia.kim.expand.R
import com.velberia.kim.kit.security.SecurityControlConfig
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import java.io.File

object KOpenFileUtil {

    private const val TAG = "KOpenFileUtil"

    fun openFile(context: Context, file: File, displayName: String) {
        // A finishing activity can no longer show the dialog or start the viewer, so the call is
        // dropped with no feedback.
        if (context is Activity) {
            if (context.isFinishing) {
                return
            }
        }
        if (!IMFileUtil.isExcutableFile(file.name)) {
            startOpenFile(context, file, displayName)
            return
        }

        // Only onPositive is handled, so cancelling just closes the dialog and nothing opens.
        KConfirmDialog(context).run {
            setTitle(R.string.kim_ui_opt_open_file)
            setMessage(R.string.kim_ui_opt_open_unsafe_file)
            setPositiveText(R.string.kim_ui_opt_continue)
            setNegativeText(R.string.kim_ui_opt_cancel)
            setPositiveColor(R.color.wui_color_brand_normal)
            setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
                override fun onPositive() {
                    startOpenFile(context, file, displayName)
                }
            })
            show()
        }
    }

    private fun startOpenFile(context: Context, file: File, displayName: String) {
        try {
            var intent = getViewIntent(context, file)
            // Checking resolveActivity first means a toast is shown, instead of an exception
            // thrown, when no installed app handles the type.
            if (intent.resolveActivity(context.packageManager) == null) {
                WToastUtil.show(R.string.kim_ui_opt_not_supported_open_file)
                return
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            WToastUtil.show(R.string.kim_ui_opt_not_supported_open_file)
        }
    }

    private fun getViewIntent(context: Context, file: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(file)
        }
        // When IMFileUtil finds no type, the content resolver is asked for one. normalizeMimeType
        // then lowercases it and drops any parameters.
        var type: String? = IMFileUtil.getMimeType(file)
        if (TextUtils.isEmpty(type)) {
            type = WAppRuntime.getApplication().contentResolver.getType(uri)
        }
        intent.setDataAndType(uri, Intent.normalizeMimeType(type))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        return intent
    }

    @JvmStatic
    fun openFileWithSecureControl(context: Context?, file: File, displayName: String?) {
        if (context == null) {
            WLog.log(TAG, "openFileWithSecureControl context is null")
            return
        }
        if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
            WToastUtil.show(R.string.kim_ui_hint_forbid_download_or_open_file)
            return
        }
        openFile(context, file, displayName ?: "")
    }
}
