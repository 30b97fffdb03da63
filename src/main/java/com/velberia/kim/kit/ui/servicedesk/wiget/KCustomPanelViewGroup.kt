/*
 * Builds a vertical form from a list of work panel fields, adding a label and an editor for each
 * field: either a length-limited text input or a tag view that shows chosen options. Editors are
 * kept in viewsById by field id, so selection results delivered later through onMessageEvent can
 * find their tag view, rewrite its tags and mark the field's option tree. User actions go out
 * through FieldValueCallback: an input reports its text when it loses focus, a tapped tag view
 * reports its options for a picker, and a removed tag reports the remaining keys. selectedValues
 * is a scratch list shared by createFlowTagView and refreshSelection, and each copies it into
 * selectedValuesByView for the view it just handled.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.helpdesk.model.CascadeItemData
import app.helpdesk.model.SelectData
import app.helpdesk.model.SelectItemData
import com.velberia.kim.kit.R
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkPanelInfo
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

class KCustomPanelViewGroup: LinearLayout {

    private lateinit var context: Context
    /**
     * Receives every field event; while it is null, events are dropped without any report because
     * all calls on it are safe calls.
     */
    private var switchSelectListener: FieldValueCallback? = null
    /**
     * Holds only fields whose editor was created and whose id is non-null; a later field with the
     * same id replaces the earlier entry, while both rows stay in the layout.
     */
    private val viewsById = HashMap<Long, View>()
    /**
     * Scratch buffer cleared at the start of each build or refresh; it is read only when it is
     * copied into selectedValuesByView.
     */
    private val selectedValues = ArrayList<String>()
    /**
     * Each tag view's own selected keys, copied from selectedValues when it is built or refreshed.
     */
    private val selectedValuesByView = HashMap<FlowTagSelectView, ArrayList<String>>()

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        context.let { this.context = it }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.let { this.context = it }
    }

    constructor(context: Context) : super(context) {
        context.let { this.context = it }
    }

    fun setSwitchSelectListener(fieldValueCallback: FieldValueCallback) {
        this.switchSelectListener = fieldValueCallback
    }

    /**
     * Appends rows, so a second call adds more rows instead of replacing the first set; a null
     * list does nothing, and a field with an unknown type or a null id gets no row and no label.
     */
    fun setDataList(list: List<WorkPanelInfo.FieldValue>?) {
        list?.forEach { fieldValue ->
            createView(fieldValue)?.let { view ->
                if (fieldValue.id != null) {
                    viewsById[fieldValue.id] = view
                    getLinearLayout().apply {
                        addView(createLabelView(fieldValue.name ?: ""))
                        addView(view)
                        // Each row is a vertical LinearLayout holding the label and then the
                        // editor, added to this group in list order.
                        this@KCustomPanelViewGroup.addView(this)
                    }
                }
            }
        }
    }

    private fun getLinearLayout(): LinearLayout {
        return LinearLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            orientation = VERTICAL
        }
    }

    private fun createView(fieldValue: WorkPanelInfo.FieldValue): View? {
        // Types 1 and 2 give text inputs capped at 20 and 200 characters, prefilled from the first
        // value; type 3 gives a tag view that opens a flat item list, and type 4 gives one that
        // opens a cascade picker; any other type yields null, so setDataList skips the field.
        val view = when(fieldValue.type) {
            1 -> {
                // The `?: return null` on id leaves createView itself, so an input field without
                // an id gets no view.
                createInputView(
                    key = fieldValue.values?.getOrNull(0)?.key ?: "",
                    value = fieldValue.values?.getOrNull(0)?.value ?: "",
                    id = fieldValue.id ?: return null,
                    maxLen = 20
                )
            }
            2 -> {
                createInputView(
                    key = fieldValue.values?.getOrNull(0)?.key ?: "",
                    value = fieldValue.values?.getOrNull(0)?.value ?: "",
                    id = fieldValue.id ?: return null,
                    maxLen = 200
                )
            }
            3 -> {
                createFlowTagView(fieldValue, true)
            }
            4 -> {
                createFlowTagView(fieldValue, false)
            }
            else -> {
                null
            }
        }
        return view
    }

    private fun createLabelView(label: String): TextView {
        return TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            text = label
            setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
            textSize = 16F
            setPadding(
                WDisplayUtil.dip2px(16F),0, 0, 0
            )
        }
    }

    private fun createInputView(id: Long, key: String, value: String, maxLen: Int): MaxLengthEditText {
        return MaxLengthEditText(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(
                    WDisplayUtil.dip2px(16f),
                    WDisplayUtil.dip2px(4f),
                    WDisplayUtil.dip2px(16f),
                    WDisplayUtil.dip2px(16f)
                )
            }
            setPadding(
                WDisplayUtil.dip2px(10f),
                WDisplayUtil.dip2px(10f),
                WDisplayUtil.dip2px(10f),
                WDisplayUtil.dip2px(10f),
            )
            this.textSize = 14f
            this.gravity = Gravity.LEFT or Gravity.TOP
            this.background = WResourcesUtil.getDrawable(R.drawable.bg_shape_service_input_note)
            setText(value)
            setMaxTextLength(maxLen)
            // The tag carries the id and the first value's key; the focus listener reads them back
            // from the view it is given.
            this.tag = Pair(id, key)
            // Text is reported only when focus is lost, not on each keystroke, so an edit made
            // while focus never leaves is not reported.
            setOnFocusChangeListener { v, hasFocus ->
                val tag = v.tag
                if (!hasFocus && tag is Pair<*, *>) {
                    val id = tag.first
                    val key = tag.second
                    if (id is Long && key is String) {
                        switchSelectListener?.onFieldTextChanged(id, key, text.toString())
                    }
                }
            }
        }
    }

    private fun getCascadeSelectListener(): View.OnClickListener {
        // Handles taps on cascade-type tag views; the view's tag is the FieldValue set in
        // createFlowTagView, and any other tag makes the tap do nothing.
        return OnClickListener { view ->
            val fieldValue: WorkPanelInfo.FieldValue? = view?.tag as? WorkPanelInfo.FieldValue
            if (fieldValue == null) {
                return@OnClickListener
            }

            if (fieldValue.options.isNullOrEmpty()) {
                WLog.log("flowSelectView value.options isNullOrEmpty")
            } else {
                switchSelectListener?.onFieldOptionsSelected(fieldValue, convertOptions(fieldValue.options))
            }
        }
    }

    /**
     * Copies the option tree recursively, turning a null key or value into "" and a null selected
     * into false; null children give an empty list, so every leaf ends with an empty childrenList.
     * Example: option A with children [B] becomes an item for A whose childrenList holds one item
     * for B with an empty childrenList.
     */
    private fun convertOptions(options: List<WorkPanelInfo.Option>?): ArrayList<CascadeItemData> {
        return ArrayList<CascadeItemData>().apply {
            options?.forEach { option ->
                add(
                    CascadeItemData(
                        option.key ?: "",
                        option.value ?: "",
                        isSelected = option.selected == true
                    ).apply {
                        this.childrenList = convertOptions(option.children)
                    }
                )
            }
        }
    }

    private fun getSimpleSelectListener(): View.OnClickListener {
        return OnClickListener { view ->
            val fieldValue: WorkPanelInfo.FieldValue? = view?.tag as? WorkPanelInfo.FieldValue
            if (fieldValue == null) {
                return@OnClickListener
            }
            if (fieldValue.options.isNullOrEmpty()) {
                WLog.log("flowSelectView value.options isNullOrEmpty")
            } else {
                // Only the top level of options is passed here; unlike convertOptions, children
                // are not included.
                val result = ArrayList<SelectItemData>()
                fieldValue.options.forEach { option ->
                    result.add(SelectItemData(
                        option.key ?: "",
                        option.value ?: "",
                        option.selected == true
                    ))
                }
                switchSelectListener?.onFieldItemsSelected(fieldValue, result)
            }
        }
    }

    private fun createFlowTagView(fieldValue: WorkPanelInfo.FieldValue, multi: Boolean): FlowTagSelectView {
        // Initial tags come from fieldValue.values, not from the options' selected flags, and
        // pairs with a null or empty key or value are skipped. Example: values [(k1,"A"),
        // ("","B"), (k2,null)] give one tag k1/A and selectedValues [k1].
        selectedValues.clear()
        val tagDataList = ArrayList<TagData>().apply {
            fieldValue.values?.forEach { kv ->
                val k = kv.key
                val v = kv.value
                if (k != null && v != null && k.isNotEmpty() && v.isNotEmpty()) {
                    selectedValues.add(k)
                    this.add(TagData(k, v))
                }
            }
        }
        return FlowTagSelectView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(
                    WDisplayUtil.dip2px(16f),
                    WDisplayUtil.dip2px(4f),
                    WDisplayUtil.dip2px(16f),
                    WDisplayUtil.dip2px(16f)
                )
            }
            setTagDataList(tagDataList)
            setFlowTagRemoveListener(object : TagRemoveListener {
                override fun onTagRemove(flowTagView: FlowTagSelectView, data: TagData) {
                    // Order matters: the option is marked unselected in the tree, then its key is
                    // dropped, then the remaining keys are reported. The listener receives this
                    // view's own list itself, not a copy.
                    deselectOption(flowTagView, data.key)
                    // getOrPut covers a view with no stored entry; the stored list is changed in
                    // place, so the map stays in step with the removal.
                    val keys = selectedValuesByView.getOrPut(flowTagView) { ArrayList() }
                    keys.remove(data.key)
                    val tag = flowTagView.getTag()
                    if (tag is WorkPanelInfo.FieldValue && tag.id != null) {
                        switchSelectListener?.onFieldMultiSelected(tag.id, keys)
                    }
                }
            })
            setBackgroundColor(WResourcesUtil.getColor(R.color.white))
            // Type 3 passes true and opens the flat list; type 4 passes false and opens the
            // cascade tree.
            if (multi) {
                setDragListener(getSimpleSelectListener())
            } else {
                setDragListener(getCascadeSelectListener())
            }
            // A copy is stored because the next createFlowTagView or refreshSelection clears
            // selectedValues.
            selectedValuesByView[this] = ArrayList(selectedValues)
            // This FieldValue is the same object the caller passed, so deselectOption and
            // syncSelection change the selected flags of the caller's own options.
            tag = fieldValue
        }
    }

    /**
     * Walks the whole tree depth first and sets every option whose key matches, not just the
     * first, so equal keys at different levels all change.
     */
    private fun setOptionSelected(options: List<WorkPanelInfo.Option>?, key: String?, selected: Boolean) {
        options?.forEach { option ->
            if (option.key == key) {
                option.selected = selected
            }
            setOptionSelected(option.children, key, selected)
        }
    }

    private fun deselectOption(flowTagView: FlowTagSelectView, key: String?) {
        val tag = flowTagView.tag
        if (tag !is WorkPanelInfo.FieldValue) return
        setOptionSelected(tag.options, key, false)
    }

    /**
     * Returns false when the id is not registered or its editor is a text input rather than a tag
     * view, and true after the refresh.
     */
    fun onMessageEvent(selectData: SelectData): Boolean {
        val view = viewsById[selectData.id]
        if (view !is FlowTagSelectView) {
            WLog.log("FlowSelectListInputView onMsgEvent !is id =${selectData.id}")
            return false
        }
        refreshSelection(view, selectData.selectIDs, selectData.values)
        return true
    }

    private fun refreshSelection(
        flowTagSelectView: FlowTagSelectView,
        selectIds: List<String>?,
        values: List<String>?
    ) {
        // Returns early with no change when the tag is unset or the field has no options; in that
        // case the shown tags are not updated either.
        val fieldValue = flowTagSelectView.tag as WorkPanelInfo.FieldValue? ?: return
        val options = fieldValue.options ?: return
        selectedValues.clear()
        // Missing or empty ids or values clear all tags and mark every option unselected.
        if (selectIds.isNullOrEmpty() || values.isNullOrEmpty()) {
            flowTagSelectView.setTagDataList(null)
            syncSelection(options, null)
        } else {
            val dataList = ArrayList<TagData>()
            var i = 0
            // Ids and values are paired by position: ids [a, b] with values [X, Y] give tags a/X
            // and b/Y.
            selectIds.forEach { selectId ->
                val value = values[i]
                dataList.add(TagData(selectId, value))
                i += 1
            }
            flowTagSelectView.setTagDataList(dataList)
            syncSelection(options, selectIds)
        }
        // The stored keys come from the options that syncSelection marked, not from selectIds, so
        // an id with no matching option shows as a tag but is not stored, and a key matched at two
        // tree levels is stored twice.
        selectedValuesByView[flowTagSelectView] = ArrayList(selectedValues)
    }

    private fun syncSelection(options: List<WorkPanelInfo.Option>, selectIds: List<String>?) {
        // Every option in the tree is reset: selected becomes true only when its key, with null
        // read as "", is in selectIds, so earlier selections that are not listed are cleared.
        options.forEach { option ->
            option.selected = containsValue(selectIds, option.key ?: "")
            if (option.selected == true) {
                selectedValues.add(option.key ?: "")
            }
            if (!option.children.isNullOrEmpty()) {
                syncSelection(option.children, selectIds)
            }
        }
    }

    /**
     * Linear search; a null or empty list gives false.
     */
    private fun containsValue(list: List<String>?, value: String?): Boolean {
        if (!list.isNullOrEmpty()) {
            list.forEach {
                if (value == it) {
                    return true
                }
            }
        }
        return false
    }
}
