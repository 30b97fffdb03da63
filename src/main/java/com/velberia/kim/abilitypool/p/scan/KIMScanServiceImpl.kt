/*
 * Implements the scan service by starting the scan Activities with intent extras named by the keys
 * in KConsts. openQrCodeScan first checks for the camera permission through WPermission, and only
 * after it is granted does it start the single scanner. openQrCodeScanResult opens a preview of
 * decoded text. The two entry points that take a callback fill the same extras, start their target
 * through ActivityResultUtils with request code 1000, and pass the returned Format and Result
 * extras to the caller's KIMScanCallback.
 */
package com.velberia.kim.abilitypool.p.scan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.abilitypool.p.scan.ui.KIMScanMultiActivity
import com.velberia.kim.abilitypool.p.scan.ui.KIMScanQrcodeActivity
import com.velberia.kim.abilitypool.p.scan.ui.KIMScanTextPreViewActivity
import com.velberia.kim.api.abilitypool.KIMISdkAbilityPoolService
import com.velberia.kim.api.abilitypool.callback.KIMScanCallback
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.ui.ActivityResultUtils
import com.velberia.kim.sdk.abilitypool.R
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wpermission.WPermission.PermissionCallback

class KIMScanServiceImpl : KIMISdkAbilityPoolService.KIMScanService {

    /**
     * A null activity is ignored. When the camera permission is missing, the scan starts from the
     * grant callback rather than at once, and on denial nothing is launched.
     */
    override fun openQrCodeScan(activity: Activity?, args: Bundle?) {
        activity ?: return
        if (!WPermission.hasPermissions(activity, Manifest.permission.CAMERA)) {
            WPermission.with(activity).permissions(Manifest.permission.CAMERA)
                .rationale(R.string.permission_rationale_scanner)
                .deniedPrompt(
                    AppUtil.getFormatStringWithAppName(
                        R.string.permission_denied_prompt_scanner
                    )
                )
                .callback(object : PermissionCallback {

                    override fun onPermissionsGranted(perms: List<String>) {
                        goScanQrcode(activity, args)
                    }

                    override fun onPermissionsDenied(perms: List<String>) {
                    }

                })
                .request()
            // Returning here keeps the scanner from opening before the user has answered the
            // permission request.
            return
        }
        goScanQrcode(activity, args)
    }

    /**
     * Copies the caller's extras, if any, onto the intent so the scan screen receives the caller's
     * options.
     */
    private fun goScanQrcode(activity: Activity, args: Bundle?) {
        val intent = Intent(activity, KIMScanQrcodeActivity::class.java)
        args?.let {
            intent.putExtras(it)
        }
        activity.startActivity(intent)
    }

    override fun openQrCodeScanResult(context: Context?, content: String?) {
        context ?: return
        val intent = Intent(context, KIMScanTextPreViewActivity::class.java)
        // A null content is passed as is, and the preview screen reads a missing value back as an
        // empty string.
        intent.putExtra(KEY_CONTENT, content)
        // An Application context has no task of its own, so NEW_TASK is needed there; an Activity
        // context starts the preview in its current task.
        if (context is Application) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    override fun openQrCodeScanWithPermissionCheck(
        activity: FragmentActivity?,
        formats: Array<out String>?,
        barCodeInput: Boolean,
        onlyFromCamera: Boolean,
        callback: KIMScanCallback?
    ) {
        // A null or finishing activity is skipped, because there is nothing left to receive the
        // result.
        if (activity == null || activity.isFinishing) {
            return
        }
        val intent = Intent(activity, KIMScanQrcodeActivity::class.java)
        intent.putExtra(KEY_FORMATS, formats)
        intent.putExtra(KEY_BARCODE_INPUT, barCodeInput)
        intent.putExtra(KEY_ONLY_FROM_CAMERA, onlyFromCamera)
        // Tells the scanner whether a caller is waiting for a result; with a null callback this is
        // false.
        intent.putExtra(KEY_IS_FOR_RESULT, callback != null)
        ActivityResultUtils.startActivityByFragment(
            activity, intent, 1000, activity.javaClass.simpleName
        ) {
            // The callback runs only when a result Intent came back; missing extras reach it as a
            // null format or result.
            if (it.data != null) {
                val format = it.data?.getStringExtra(KEY_RESULT_FORMAT)
                val result = it.data?.getStringExtra(KEY_RESULT)
                callback?.onScanResult(format, result)
            }
        }
    }

    override fun openQrCodeMultiScan(
        activity: FragmentActivity?,
        formats: Array<out String>?,
        barCodeInput: Boolean,
        onlyFromCamera: Boolean,
        callback: KIMScanCallback?
    ) {
        // This is the same launch and result handling as openQrCodeScanWithPermissionCheck, but it
        // targets the multi-scan screen.
        if (activity == null || activity.isFinishing) {
            return
        }
        val intent = Intent(activity, KIMScanMultiActivity::class.java)
        intent.putExtra(KEY_FORMATS, formats)
        intent.putExtra(KEY_BARCODE_INPUT, barCodeInput)
        intent.putExtra(KEY_ONLY_FROM_CAMERA, onlyFromCamera)
        intent.putExtra(KEY_IS_FOR_RESULT, callback != null)
        ActivityResultUtils.startActivityByFragment(
            activity, intent, 1000, activity.javaClass.simpleName
        ) {
            if (it.data != null) {
                val format = it.data?.getStringExtra(KEY_RESULT_FORMAT)
                val result = it.data?.getStringExtra(KEY_RESULT)
                callback?.onScanResult(format, result)
            }
        }
    }

}
