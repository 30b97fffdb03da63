/*
 * Adds a location entry to the chat input panel. Tapping it opens the location-selection page for
 * the current chat. If the location, storage and phone-state permissions are already held, the
 * page opens at once. Otherwise it opens only after a permission request in which all four are
 * granted. isSupported hides the entry for the helpdesk custom type and for chat type 3.
 */
package com.velberia.kim.location.message.ext

import android.Manifest
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.location.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wpermission.WPermission

class LocationExt : KIMExpInputPanelExtension() {

    private companion object {
        @Deprecated("")
        const val HELP_DESK = "helpdesk"
    }

    override fun identifier(): String = "kim_input_location"

    override fun priority(): Int = 900

    override fun title(): String = WResourcesUtil.getString(R.string.kim_ui_location_ext)

    @DrawableRes
    override fun image(): Int = R.drawable.kim_ui_ic_panel_location

    override fun isSupported(chatType: Int, chatId: String, customType: String?): Boolean {
        // The entry is hidden when customType equals "helpdesk" or chatType is 3. A null
        // customType is not equal to "helpdesk", so it passes that check.
        return customType != HELP_DESK && chatType != 3
    }

    override fun onClicked(hostFragment: Fragment) {
        // A fragment with no activity, or an activity that is finishing, makes the tap do nothing.
        val activity = hostFragment.activity ?: return
        if (activity.isFinishing) {
            return
        }

        val requiredPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )

        // The bundle is built before the branch, so the direct path and the permission callback
        // open the page with the same chatId and assumerId.
        val kimArgs = Bundle().apply {
            putString("chatId", chatId)
            putString("assumerId", assumerId)
        }
        if (WPermission.hasPermissions(activity, *requiredPermissions)) {
            // All four permissions are held, so the page opens without any prompt.
            KIM.getService().goPage("PAGE_SELECT_LOCATION", activity, kimArgs)
            return
        } else {
            // At least one permission is missing, so the page opens only from the grant callback.
            // The rationale is shown before asking, and the denied prompt uses the app name.
            WPermission.with(activity)
                .permissions(*requiredPermissions)
                .rationale(R.string.kim_ui_permission_rationale_location_ext)
                .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.kim_ui_permission_denied_prompt_location_ext))
                .callback(object : WPermission.PermissionCallback {
                    // Grants are compared by count only. For example, if 3 of the 4 are granted, 3
                    // != 4 and nothing opens.
                    override fun onPermissionsGranted(grantedPermissions: List<String>) {
                        // only continue once every requested permission was granted
                        if (grantedPermissions.size == requiredPermissions.size) {
                            KIM.getService().goPage("PAGE_SELECT_LOCATION", activity, kimArgs)
                        }
                    }

                    // A denial leaves the user on the chat with no further action.
                    override fun onPermissionsDenied(deniedPermissions: List<String>) {
                    }
                })
                .request()
        }
    }

}
