/*
 * Adds a camera entry to the chat input panel that takes a photo and sends it into the current
 * chat. A click is refused with a toast while a meeting is active. Otherwise the camera, storage
 * and audio permissions are checked or requested, the capture screen opens, and a successful
 * capture goes to sendMedia on the disk-IO dispatcher. sendMedia turns the captured uri into a
 * send item, fills image statistics, then sends through the lazily built sender using the panel's
 * assumerId and chatId.
 */
package com.velberia.kim.message.ext.p.input.ext

import android.Manifest.permission
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.meeting.service.KIMISdkMeetingService
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.message.ext.p.input.extension.SelectMediaBean
import com.velberia.kim.message.ext.p.input.send.ImageStatUtil
import com.velberia.kim.message.ext.p.input.send.KMessageSenderImpl
import com.velberia.kim.message.ext.p.input.send.transform.KSendMediaTransformer
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.sdk.capture.KCaptureMedia
import com.norvavio.woa.sdk.capture.WCapture
import com.norvavio.woa.sdk.capture.listener.KCaptureCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class CaptureExt : KIMExpInputPanelExtension(), CoroutineScope by MainScope() {

    /**
     * Created on first access, which only happens inside sendMedia, so a panel that never sends
     * never builds a sender.
     */
    private val sender by lazy { KMessageSenderImpl() }

    /**
     * One transformer instance serves every sendMedia call, turning the captured uri into the item
     * passed to sendMediaByParam.
     */
    private val sendMediaTransformer = KSendMediaTransformer()


    override fun identifier() = "kim_input_capture"

    override fun priority() = 200

    override fun isSupported(chatType: Int, chatId: String, customType: String?): Boolean = true

    override fun title(): String = WResourcesUtil.getString(R.string.kim_ui_camera_ext)

    override fun image(): Int = R.drawable.kim_ui_ic_pannel_capture

    override fun onClicked(hostFragment: Fragment) {
        // The meeting service lookup may yield null, and the == true comparison treats a missing
        // service like not being in a meeting, so the camera still opens.
        if (KIM.getService().getLinkUpService(KIMISdkMeetingService::class.java)?.isInMeeting() == true) {
            WToastUtil.show(R.string.kim_ui_hint_calling)
        } else {
            // Nothing happens when the fragment is detached or its activity is closing, and the
            // click is then not counted either.
            val activity = hostFragment.activity ?: return
            if (activity.isFinishing) return
            openCamera(activity)

            // Counted after openCamera returns, so a click is recorded even if the permissions are
            // denied later.
            KExtStat.statCameraExtClick()
        }
    }

    private fun openCamera(activity: FragmentActivity) {
        val ss = arrayOf(
            permission.CAMERA,
            permission.WRITE_EXTERNAL_STORAGE,
            permission.RECORD_AUDIO
        )
        // All three permissions must already be held to skip the request flow.
        if (EasyPermissions.hasPermissions(activity, *ss)) {
            gotoCamera(activity)
        } else {
            WPermission.with(activity)
                .permissions(*ss)
                .rationale(R.string.kim_ui_permission_rationale_capture_ext)
                .deniedPrompt(
                    AppUtil.getFormatStringWithAppName(R.string.kim_ui_permission_denied_prompt_capture_ext)
                ).callback(object : WPermission.PermissionCallback {
                    override fun onPermissionsGranted(perms: List<String>) {
                        // A partial grant, such as camera without audio, leaves the camera closed,
                        // because only a grant list as long as the requested three opens it.
                        if (perms.size == ss.size) {
                            gotoCamera(activity)
                        }
                    }

                    override fun onPermissionsDenied(perms: List<String>) {
                    }
                }).request()
        }
    }

    fun gotoCamera(activity: FragmentActivity) {
        WCapture.captureImage(
            activity,
            SecurityControlConfig.isForbidSaveMedia(),
            object : KCaptureCallback {
                override fun onSuccess(media: KCaptureMedia) {
                    // Captured photos are always marked original, and a missing MIME type becomes
                    // an empty string.
                    onMediaSelected(
                        SelectMediaBean(
                            true, media.uri, media.mineType ?: ""
                        )
                    )
                }

                override fun onCancelled() {

                }
            })
    }

    private fun onMediaSelected(mediaBean: SelectMediaBean) {
        // The work is launched on the main scope, then moved to the disk-IO pool because
        // transforming, reading files and sending block. The Boolean that sendMedia returns is not
        // used here.
        launch {
            withContext(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
                sendMedia(mediaBean)
            }
        }
    }


    fun sendMedia(media: SelectMediaBean): Boolean {
        // Taken before the transform, so the conversion timestamps below cover the transform step.
        val start = System.currentTimeMillis()

        // A null result from the transformer ends the send and returns false before any statistics
        // are gathered.
        val loadingChoiceItem = sendMediaTransformer.transform(media.uri, media.isOriginal)
            ?: return false

        // runCatching catches any exception from the statistics work, including the one thrown
        // when getFile returns null, so it never stops the send below.
        runCatching {
            val file = IMMediaUtil.getFile(WAppRuntime.getApplication(), media.uri)!!
            val wh1 = IMMediaUtil.getImageWidthHeight(file.absolutePath)
            val stat = ImageStatUtil.create(loadingChoiceItem.filePath)
            stat.from = "camera"
            stat.isOrigin = media.isOriginal
            // Dimensions are written as width*height, for example "4032*3024".
            stat.s1 = "${wh1[0]}*${wh1[1]}"
            stat.ex1 = IMMediaUtil.getMimeType(file)
            // Size is in whole KiB by integer division, so a 2,560-byte file gives "2".
            stat.q1 = (file.length() / 1024).toString()
            stat.network = WNetworkUtil.getNetworkType()

            stat.filePath = loadingChoiceItem.filePath
            // A different path means the transformer produced a new file, so the conversion time
            // and the new file's dimensions, type and size are recorded as the second set.
            if (file.absolutePath != loadingChoiceItem.filePath) {
                stat.changeStartTime = start
                stat.changeEndTime = System.currentTimeMillis()

                val wh2 = IMMediaUtil.getImageWidthHeight(loadingChoiceItem.filePath)
                stat.s2 = "${wh2[0]}*${wh2[1]}"
                stat.ex2 = IMMediaUtil.getMimeType(loadingChoiceItem.filePath)
                // ex2 is kept only when the type changed, so a converted file with the same MIME
                // type leaves it null.
                if (stat.ex1 == stat.ex2)
                    stat.ex2 = null

                stat.q2 = (File(loadingChoiceItem.filePath).length() / 1024).toString()
            }
        }

        // Sending runs whether or not the statistics block succeeded, and its result becomes
        // sendMedia's result.
        return sender.sendMediaByParam(assumerId, chatId, loadingChoiceItem)
    }
}
