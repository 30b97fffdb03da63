/*
 * Offers a phone number in a bottom-sheet menu with two actions: open the dialer with the number
 * filled in, or copy the number to the clipboard. Nothing is shown for a null context or a null or
 * empty number.
 */
package com.velberia.kim.kit.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Pair
import android.view.View
import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog

object KPhoneUtil {

    /**
     * Phone dial
     */
    fun dial(context: Context?, phoneNumber: String?) {
        if (context == null) {
            return
        }

        if (!phoneNumber.isNullOrEmpty()) {
            WBottomSheetDialog.showMenu(
                context,
                Pair(
                    WResourcesUtil.getString(R.string.kim_ui_phone_dial),
                    View.OnClickListener {
                        try {
                            // ACTION_DIAL only prefills the dialer and needs no call permission.
                            // NEW_TASK lets a non-activity context start it, and a failure such as
                            // a missing dialer ends in a toast.
                            val intent = Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phoneNumber)
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            WToastUtil.show(R.string.kim_ui_dial_error)
                        }
                    }),
                Pair(
                    WResourcesUtil.getString(R.string.kim_ui_msg_menu_copy),
                    View.OnClickListener {
                        AppUtil.copy2Clipboard("text", phoneNumber)
                        WToastUtil.show(R.string.kim_ui_copy_success)
                    })
            )
        }
    }

}
