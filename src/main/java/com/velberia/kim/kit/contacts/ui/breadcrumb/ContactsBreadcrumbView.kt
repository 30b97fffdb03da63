/*
 * Fixes the generic breadcrumb view to BreadcrumbLevel items without adding any behavior.
 */
package com.velberia.kim.kit.contacts.ui.breadcrumb

import android.content.Context
import android.util.AttributeSet
import com.velberia.kim.kit.contacts.model.BreadcrumbLevel

class ContactsBreadcrumbView(
    context: Context, attrs: AttributeSet?
) : BaseBreadcrumbView<BreadcrumbLevel>(context, attrs) {
}
