/*
 * Edits a group avatar as a chain of steps: request storage write permission, pick one image from
 * the album, crop it, then upload it. editGroupAvatar gates the flow on permission, gotoAlbum
 * configures the image picker and launches the album activity, and doCrop runs the crop activity
 * before handing the upload to AvatarPicker. The optional UpdateAvatarCallback is only ever told
 * about success. A denied permission, an empty selection or a cancelled crop ends the chain
 * without calling it.
 */
package com.velberia.kim.kit.group.ui.settings

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.util.AvatarPicker
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.permission.requestPermission
import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.lib.utils.permission.PermissionCallback
import com.norvavio.woa.lib.wui.dialog.KPermissionDialog
import com.norvavio.woa.sdk.imagepicker.WImagePicker
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.ui.MatisseActivity

fun editGroupAvatar(
    activity: FragmentActivity,
    assumerId: String,
    chatId: String,
    callback: KIMKitLinkupService.UpdateAvatarCallback?,
) {
    // A chat id that doesn't parse as a Long, for example "abc", ends the flow before any
    // permission prompt is shown.
    val id = chatId.toLongOrNull() ?: return
    activity.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        object : PermissionCallback {
            override fun onPermissionGranted() {
                gotoAlbum(activity, assumerId, id, callback)
            }

            override fun onPermissionReject(permissions: Array<String>) {
                // Each denied permission gets its own explanation dialog.
                for (permission in permissions) {
                    KPermissionDialog.requireDeniedPermission(activity, permission)
                }
            }
        }
    )
}


fun gotoAlbum(
    activity: FragmentActivity,
    assumerId: String,
    chatId: Long,
    callback: KIMKitLinkupService.UpdateAvatarCallback?,
) {
    // Limits the picker to one item of a single media type. The builder result is not kept, and
    // the album activity is started by its own intent below.
    WImagePicker.choose(activity)
        .maxSelectable(1)
        .showSingleMediaType(true)
        .gridExpectedSize(
            activity.resources
                .getDimensionPixelSize(R.dimen.group_grid_expected_size)
        )
        .applybtnText(activity.getString(R.string.group_public_ok))
    activity.startForResult(Intent(activity, MatisseActivity::class.java)) { result ->
        val resultCode = result.resultCode
        val data = result.data
        // A null result intent or an empty item list ends the flow without reaching the callback.
        if (data != null) {
            val imageItems: List<Item>? = WImagePicker.obtainItemsResult(data)
            if (!imageItems.isNullOrEmpty()) {
                // Only the first item is used, which fits the one-item selection limit; cropping
                // is posted to the main thread.
                ThreadManager.getInstance().mainThreadHandler().post {
                    val imageItem = imageItems[0]
                    val uri: Uri = imageItem.uri
                    doCrop(activity, assumerId, chatId, uri, callback)
                }
            }
        }
    }
}


private fun doCrop(
    activity: FragmentActivity,
    assumerId: String,
    chatId: Long,
    uri: Uri,
    callback: KIMKitLinkupService.UpdateAvatarCallback?,
) {
    val avatarPicker = AvatarPicker()
    val intent = avatarPicker.doCropIntent(activity, uri)
    activity.startForResult(intent) { result ->
        avatarPicker.clearTempImage()
        if (result.resultCode != RESULT_OK) {
            return@startForResult
        }
        // After a successful upload, both the avatar url and the normal avatar url are passed to
        // the callback, if one was given.
        avatarPicker.doUpdateAvatar(activity, activity.supportFragmentManager, assumerId, chatId) { url, normalAvatarUrl ->
            callback?.onSuccess(url, normalAvatarUrl)
        }
    }
}
