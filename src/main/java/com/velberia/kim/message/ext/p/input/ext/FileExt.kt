/*
 * Adds a file entry to the chat input panel that lets the user pick any document and send it as a
 * file message. A click records a stat, requests storage permission, then opens the system picker.
 * It tries ACTION_OPEN_DOCUMENT first and falls back to ACTION_GET_CONTENT when no app handles
 * that. The picked uri is resolved to a local File on the disk-IO pool, checked for existence and
 * size, and sent through the lazily built sender.
 */
package com.velberia.kim.message.ext.p.input.ext

import android.Manifest.permission
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.message.ext.p.input.send.KMessageSenderImpl
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import java.io.File

class FileExt : KIMExpInputPanelExtension() {

    /**
     * Built on first use inside onSendFile.
     */
    private val sender by lazy { KMessageSenderImpl() }

    override fun identifier() = "kim_input_file"

    override fun priority() = 500

    override fun isSupported(chatType: Int, chatId: String, customType: String?): Boolean {
        // Chat type 3 gets no file entry; every other chat type shows it.
        return chatType != 3
    }

    override fun title(): String = WResourcesUtil.getString(R.string.message_tools_file)

    override fun image(): Int = R.drawable.kim_ui_ic_panel_file


    override fun onClicked(hostFragment: Fragment) {
        val activity = hostFragment.activity ?: return
        // A detached fragment or a closing activity stops here, before any stat or permission
        // request.
        if (activity.isFinishing) return
        openFile(activity)
    }

    private fun openFile(activity: FragmentActivity) {
        // Counted before the permission request, so clicks whose request is later denied still
        // count.
        KExtStat.statFileExtClick()
        WPermission.with(activity)
            .permissions(
                permission.WRITE_EXTERNAL_STORAGE
            )
            .rationale(R.string.kim_ui_permission_rationale_file_ext)
            .deniedPrompt(
                AppUtil.getFormatStringWithAppName(R.string.kim_ui_permission_denied_prompt_image_ext)
            )
            .callback(object : WPermission.PermissionCallback {
                override fun onPermissionsGranted(perms: List<String>) {
                    val intent = Intent()
                    // The wildcard type lets the picker offer files of every MIME type.
                    intent.type = TYPE_ALL
                    intent.action = Intent.ACTION_OPEN_DOCUMENT
                    // ACTION_GET_CONTENT is tried only when no activity can handle
                    // ACTION_OPEN_DOCUMENT. If that second attempt also fails, the failure is only
                    // logged.
                    if (!safeGetIntentData(activity, intent)) {
                        intent.action = Intent.ACTION_GET_CONTENT
                        safeGetIntentData(activity, intent)
                    }
                }

                override fun onPermissionsDenied(perms: List<String>) {

                }
            })
            .request()
    }

    private fun safeGetIntentData(activity: FragmentActivity, intent: Intent): Boolean {
        try {
            // The callback runs when the picker returns, and a result without a data uri sends
            // nothing.
            activity.startForResult(intent) { it ->
                it.data?.data?.let { onSendFile(it) }
            }
            // True means the picker was launched, not that a file was chosen.
            return true
        } catch (e: ActivityNotFoundException) {
            WLog.log(TAG, "safeGetIntentData, activity not found, action = ${intent.action}")
            return false
        }
    }

    private fun onSendFile(fileUri: Uri) {
        ThreadManager.getInstance().diskIO()
            .execute {
                var file: File? = null
                // From API 30 on, the content is copied into the app cache and that copy is sent;
                // an empty copy path shows a resolve-failed toast and stops.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val copyPath = IMMediaUtil.copyFileToCache(fileUri, "file")
                    if (TextUtils.isEmpty(copyPath)) {
                        WToastUtil.show(R.string.kim_ui_file_resolve_failed)
                        return@execute
                    }
                    file = File(copyPath!!)
                } else {
                    file = IMMediaUtil.getFile(WAppRuntime.getApplication(), fileUri)//文件
                }
                // Both branches meet here: a null or missing file and an empty file are each
                // rejected with their own toast, so no message is built for them.
                if (file == null || !file.exists()) {
                    WToastUtil.show(R.string.kim_ui_common_file_not_exist)
                    return@execute
                }
                if (file.length() == 0L) {
                    WToastUtil.show(R.string.kim_ui_file_length_is_zero_fail)
                    return@execute
                }
                // The message is addressed by chatId and sent as assumerId, while the File itself
                // travels separately in SendMediaData with its second value left null.
                val messageCreateParam = KIMCoreMessageFactory.MessageParamBuilder(chatId)
                val message =
                    KIMCoreMessageFactory.createFile(
                        assumerId,
                        KIMCoreFileMessage.create(),
                        messageCreateParam
                    )

                sender.sendMsg(
                    message,
                    KMessageSenderImpl.SendMediaData(file, null),
                    null, null
                )

            }

    }

    companion object {
        /**
         * Tag for the log line written when no picker activity is found.
         */
        const val TAG = "FileExt"
        /**
         * Wildcard MIME type set on the picker intent.
         */
        const val TYPE_ALL = "*/*"
    }
}
