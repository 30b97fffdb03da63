/*
 * Adds a photo-album entry to the chat input panel and sends what the user picks. A click checks
 * storage permission, asking for it first if needed. Once it is granted, the picker opens. Its
 * result is turned into SelectMediaBean items, and each item is sent on the disk I/O thread.
 * Failed items are counted, and the user gets one toast on the main thread. Each send first
 * transforms the media, then fills in image stats on a best-effort basis, and then hands the
 * transformed parameters to the sender.
 */
package com.velberia.kim.message.ext.p.input.ext

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.util.KExtStat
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
import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.imagepicker.WImagePicker
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.ui.MatisseActivity
import java.io.File

class ImageExt : KIMExpInputPanelExtension() {

    /**
     * Created on first use, which is the first send. That send runs on the disk I/O thread, not
     * the main thread.
     */
    private val sender by lazy { KMessageSenderImpl() }

    private val sendMediaTransformer = KSendMediaTransformer()

    companion object {
        const val TAG = "ImageExt"
    }

    override fun title(): String {
        return WResourcesUtil.getString(R.string.kim_ui_image_ext)
    }

    override fun image(): Int {
        return R.drawable.kim_ui_ic_panel_pic
    }

    override fun identifier(): String {
        return "kim_input_album"
    }

    override fun priority(): Int {
        return 100
    }

    override fun isSupported(chatType: Int, chatId: String, customType: String?): Boolean {
        return true
    }

    override fun onClicked(hostFragment: Fragment) {
        val activity = hostFragment.activity
        // A missing or finishing activity cannot host the permission request or the picker, so the
        // click is ignored without recording the stat.
        if (activity == null || activity.isFinishing) {
            return
        }

        KExtStat.statImageExtClick()

        // 检查权限
        if (!WPermission.hasPermissions(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            WPermission.with(activity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(R.string.kim_ui_permission_rationale_image_ext)
                .deniedPrompt(AppUtil.getFormatStringWithAppName(R.string.kim_ui_permission_denied_prompt_image_ext))
                .callback(object : WPermission.PermissionCallback {
                    override fun onPermissionsGranted(perms: List<String>) {
                        gotoAlbum(activity)
                    }

                    override fun onPermissionsDenied(list: List<String>) {
                        super.onPermissionsDenied(list)
                    }
                }).request()
            // Returning here means the album is opened only from the grant callback. This avoids
            // opening it before the user has answered.
            return
        }
        gotoAlbum(activity)
    }

    private fun gotoAlbum(activity: FragmentActivity) {
        WImagePicker.choose(activity, MimeType.ofAll())
            .setWatermarkGroupType("group_chat") // 支持的团队类型
            .countable(true) // 多选模式
            .capture(false) // 不展示内置相机入口
            .editEnable(true) // 图片编辑
            .captureStrategy(CaptureStrategy(true, activity.packageName + ".provider", "image")) // 拍照采用系统相机
            .maxSelectable(9) // 选择的最大数
            .gridExpectedSize(KIMSdkDisplayUtils.standFontDpSize(120)) // 控制展示尺寸
            .originalEnable(true) // 支持原图
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 限定竖向
            .thumbnailScale(0.85f) // 缩略图展示比
            .showSingleMediaType(true) // 是否仅显示图片或者视频类型
            .autoHideToolbarOnSingleTap(true) // 单击收起Toolbar
            .applybtnText(activity.getString(R.string.kim_ui_common_send))
        // The picker is launched through an explicit intent to MatisseActivity. The intent also
        // carries the same watermark group type as an extra.
        val intent = Intent(activity, MatisseActivity::class.java)
        intent.putExtra("watermark_group_type", "group_chat")
        activity.startForResult(
            intent
        ) {
            // If the result has no data, for example when the picker closes without a selection,
            // nothing is sent and no toast is shown.
            val data = it.data
            if (data != null) {
                val result = WImagePicker.obtainItemsResult(data)
                WLog.log(TAG, "obtainItemsResult size:${result.size}")
                // One original-image flag is read for the whole batch and copied into every
                // selected item.
                val isOriginal = WImagePicker.obtainOriginalState(data)
                val list =
                    result.map { item ->
                        SelectMediaBean(
                            isOriginal = isOriginal,
                            uri = item.uri,
                            mimeType = item.mimeType
                        )
                    }
                onMediaSelected(list)
            }
        }
    }

    private fun onMediaSelected(medias: List<SelectMediaBean>) {
        // Transforming and sending touch files, so the loop runs off the main thread. Toasts must
        // be shown on the main thread, so that is where the final step is posted.
        ThreadManager.getInstance().diskIO().execute {
            var filterImageCount = 0
            medias.forEach {
                if (!sendMedia(it)) {
                    filterImageCount++
                }
            }
            ThreadManager.getInstance().mainThread().execute {
                // With 3 items and 3 failures, the "all deleted" toast is shown. With 1 failure,
                // the "part deleted" toast is shown instead. An empty list also gives 0 == 0, so
                // it shows the "all deleted" toast.
                if (filterImageCount == medias.size) {
                    WToastUtil.show(R.string.kim_ui_all_image_has_been_deleted)
                } else if (filterImageCount > 0) {
                    WToastUtil.show(R.string.kim_ui_port_image_has_been_deleted)
                }
            }
        }
    }

    private fun sendMedia(media: SelectMediaBean): Boolean {
        val startTime = System.currentTimeMillis()
        // When the transformer gives back null, the media is not sent. It returns false, so
        // onMediaSelected counts it as filtered.
        val p = sendMediaTransformer.transform(media.uri, media.isOriginal) ?: return false
        try {
            // If getFile returns null, the !! throws, and the catch below skips only the stats.
            // The media is still sent.
            val file = IMMediaUtil.getFile(WAppRuntime.getApplication(), media.uri)!!
            val widthHeight = IMMediaUtil.getImageWidthHeight(file.absolutePath)

            val statUtil = ImageStatUtil.create(p.filePath)
            statUtil.from = "album"
            statUtil.isOrigin = media.isOriginal
            statUtil.s1 = "${widthHeight[0]}*${widthHeight[1]}"
            statUtil.ex1 = IMMediaUtil.getMimeType(file)
            // Sizes are recorded in whole KiB using integer division, so a file of 1,500 bytes is
            // recorded as "1".
            statUtil.q1 = (file.length() / 1024).toString()
            statUtil.network = WNetworkUtil.getNetworkType()
            statUtil.filePath = p.filePath

            // A different output path means the transformer produced a new file. Only in that case
            // are the conversion time, the new size, the new dimensions and the new MIME type
            // recorded.
            if (file.absolutePath != p.filePath) {
                statUtil.changeStartTime = startTime
                statUtil.changeEndTime = System.currentTimeMillis()
                val widthHeight2 = IMMediaUtil.getImageWidthHeight(p.filePath)
                statUtil.s2 = "${widthHeight2[0]}*${widthHeight2[1]}"
                statUtil.ex2 = IMMediaUtil.getMimeType(p.filePath)
                // ex2 is kept only when the conversion changed the MIME type.
                if (statUtil.ex1 == statUtil.ex2) {
                    statUtil.ex2 = null
                }
                statUtil.q2 = (File(p.filePath).length() / 1024).toString()
            }
        } catch (e: Throwable) {
            // Failures while collecting image stats do not block sending
        }
        // The sender's Boolean result decides whether this item is counted as filtered. A false
        // from the sender counts the same as a null transform.
        return sender.sendMediaByParam(assumerId, chatId, p)
    }

}
