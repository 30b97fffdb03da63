/*
 * Callback for field edits: free text by id and type, several string choices by id, and cascade or
 * select option picks tied to a WorkPanelInfo.FieldValue.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

import com.velberia.kim.kit.provider.api.servicedesk.response.WorkPanelInfo
import app.helpdesk.model.CascadeItemData
import app.helpdesk.model.SelectItemData

interface FieldValueCallback {
    fun onFieldTextChanged(id: Long, type: String, content: String)
    fun onFieldMultiSelected(id: Long, content: ArrayList<String>)
    fun onFieldOptionsSelected(value: WorkPanelInfo.FieldValue, options: ArrayList<CascadeItemData>)
    fun onFieldItemsSelected(value: WorkPanelInfo.FieldValue, options: ArrayList<SelectItemData>)
}
