/*
 * Adapts the rename dialog's button clicks to two lambdas, calling positive or negative for the
 * matching button.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.sdk.docs.autocloud.ui.KDocRenameDialog

internal class RenameDialogListener(
    private val positive: () -> Unit,
    private val negative: () -> Unit
) : KDocRenameDialog.OnActionClickListener {
    override fun onPositive() {
        positive()
    }

    override fun onNegative() {
        negative()
    }
}
