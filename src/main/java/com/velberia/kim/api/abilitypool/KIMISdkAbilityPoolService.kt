/*
 * Declares the scan entry points that other modules reach through the linkup service contract,
 * grouped under the nested KIMScanService interface.
 */
package com.velberia.kim.api.abilitypool

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.api.abilitypool.callback.KIMScanCallback
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMISdkAbilityPoolService {

    interface KIMScanService : KIMISdkLinkupService {
        /**
         * Opens the QR code scan page.
         *
         * @param activity
         * @param args
         */
        fun openQrCodeScan(activity: Activity?, args: Bundle?)

        /**
         * Opens the result for scanned content.
         *
         * @param context
         * @param content scanned content
         */
        fun openQrCodeScanResult(context: Context?, content: String?)


        /**
         * The interface fixes only the parameters: results come back through callback, and how
         * formats, barCodeInput and onlyFromCamera are applied is left to the implementation.
         */
        fun openQrCodeScanWithPermissionCheck(
            activity: FragmentActivity?,
            formats: Array<out String>?,
            barCodeInput: Boolean,
            onlyFromCamera: Boolean,
            callback: KIMScanCallback?,
        )

        /**
         * Takes the same parameters as the single-scan variant and reports results through the
         * same callback type.
         */
        fun openQrCodeMultiScan(
            activity: FragmentActivity?,
            formats: Array<out String>?,
            barCodeInput: Boolean,
            onlyFromCamera: Boolean,
            callback: KIMScanCallback?,
        )
    }

}
