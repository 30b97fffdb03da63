/*
 * Builds the permission-choice bottom sheet on the generic sheet, and ItemBean marks the selected
 * permission row with a trailing tick. The Builder overrides addButtons, setCancelButton and
 * setOnDismissListener only to return its own type, so a chain of calls can end in create(), which
 * yields this fragment rather than the base one.
 */
package com.velberia.kim.sdk.docs.ui

import android.content.DialogInterface
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment

/**
 * 文档权限选择底部弹框：在通用底部弹框上标出当前选中的权限项
 */
class DocsFilePermissionSheetBottomFragment(builder: Builder) : WBottomSheetDialogFragment(builder) {

    /**
     * @param isSelected 是否为当前权限，选中项在文字后加勾
     */
    class ItemBean(
        text: String?,
        which: Int,
        color: Int,
        listener: DialogInterface.OnClickListener?,
        val isSelected: Boolean
    ) : WBottomSheetDialogFragment.ItemBean(if (isSelected) "$text ✓" else text, which, color, listener)

    class Builder : WBottomSheetDialogFragment.Builder() {

        /**
         * Returns this Builder so the chain stays on the subclass; the items may still be plain
         * base ItemBeans.
         */
        override fun addButtons(items: List<WBottomSheetDialogFragment.ItemBean>): Builder {
            super.addButtons(items)
            return this
        }

        override fun setCancelButton(
            cancelButtonText: String?,
            cancelButtonColor: Int,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Builder {
            super.setCancelButton(cancelButtonText, cancelButtonColor, cancelClickListener)
            return this
        }

        override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): Builder {
            super.setOnDismissListener(onDismissListener)
            return this
        }

        override fun create(): DocsFilePermissionSheetBottomFragment {
            return DocsFilePermissionSheetBottomFragment(this)
        }
    }
}
