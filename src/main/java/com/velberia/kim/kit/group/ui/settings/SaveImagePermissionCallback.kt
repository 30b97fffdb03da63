/*
 * Permission callback that, once permission is granted, saves the image at the given url on the
 * disk IO executor. It then shows a toast chosen by the save result. A denial is passed straight
 * to the default handling.
 */
package com.velberia.kim.kit.group.ui.settings

import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.ui.settings.avatar.ImageSaver
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wpermission.WPermission

internal class SaveImagePermissionCallback(
    private val url: String
) : WPermission.PermissionCallback {
    override fun onPermissionsDenied(permissions: List<String>) {
        super.onPermissionsDenied(permissions)
    }

    override fun onPermissionsGranted(perms: List<String>) {
        // The save runs off the main thread; the toast is raised from that same background task.
        ThreadManager.getInstance().diskIO().execute {
            WToastUtil.show(
                if (ImageSaver().save(url)) {
                    R.string.save_success
                } else {
                    R.string.save_fail
                }
            )
        }
    }
}
