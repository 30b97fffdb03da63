/*
 * Keeps a group in which options with overlapping conflict bits cannot be selected together, with
 * an optional default child that is selected whenever nothing else is. Every selection change goes
 * through changeSelect, which works on MutexOption wrappers that generateMutexOptionList builds
 * from the children and caches. The wrappers hold the same Node objects, so changing a wrapper's
 * flag changes the child itself. Construction and unSelectAll both end by running the default
 * check.
 */
package com.velberia.kim.sdk.docs.util.mutex

import com.norvavio.woa.lib.wlog.WLog

class MutexGroupNode(
    override val id: String,
    override var children: List<Node>,
    private val defaultNodeId: String? = null
) : GroupNode(id, children) {

    /**
     * Options built from children are cached here and rebuilt when the children change.
     */
    private var mMutexOptionList: List<MutexOption>? = null

    init {
        selectDefaultOptionIfAllUnselect()
    }

    /**
     * 冲突组选择
     * 1.选中互斥对象
     * 2.反选一定有其他选项
     */
    private fun changeSelect(option: MutexOption, select: Boolean) {
        val optionList = generateMutexOptionList()
        if (select) {
            val node = option.node
            if (node != null && !node.isSelected) {
                // 选中时，其他互斥选项变成取消
                node.isSelected = true
                optionList.forEach {
                    // Options compare by node id, so the chosen option is never cleared here;
                    // another option is cleared only when isMutex finds that the two share no
                    // conflict bit.
                    if (it != option && it.isMutex(option)) {
                        it.node?.isSelected = false
                    }
                }
            }
        } else {
            // 因一直为单选，所以只剩下一个选择时，再不可能被反选导致无选项。1、无默认反选。2、有默认反选，则选择其他的即均可取消。
            val havingDefaultExceptCancel = optionList.any { it.node?.id == defaultNodeId }
            // A null node counts as still selected. Example: if a default exists and only the
            // option being removed is selected, this is false, so the option stays selected.
            val isGroupAtLeastOne = optionList.any { it != option && (it.node?.isSelected != false) }
            if (!havingDefaultExceptCancel || isGroupAtLeastOne) {
                // 默认选择不能被取消
                option.node?.isSelected = false
            }
        }
    }

    private fun generateMutexOptionList(): List<MutexOption> {
        // The cache is reused only when it has one option per child and each option holds the very
        // same Node instance as the child at that index, so replacing the list or any child forces
        // a rebuild.
        return mMutexOptionList.takeIf { list ->
            list != null && list.size == children.size &&
                list.indices.all { list[it].node === children[it] }
        } ?: children.map {
            MutexOption(it.conflictId, it)
        }.apply {
            mMutexOptionList = this
        }
    }

    /**
     * 默认为全部反选时，自动选择默认选项。
     */
    private fun selectDefaultOptionIfAllUnselect() {
        val optionList = generateMutexOptionList()
        if (defaultNodeId != null &&
            !optionList.any { it.node?.isSelected == true }) {
            optionList.filter { it.node?.id == defaultNodeId }.forEach {
                it.node?.isSelected = true
            }
        }
    }

    override fun toggle(id: String) {
        generateMutexOptionList().firstOrNull {
            it.node?.id == id
        }?.let {
            // If the option has a null node, this passes false and takes the deselect path.
            changeSelect(it, it.node?.isSelected == false)
        }
    }

    override fun setSelected(id: String) {
        generateMutexOptionList().firstOrNull {
            it.node?.id == id
        }?.let {
            changeSelect(it, true)
        }
    }

    override fun unSelect(id: String) {
        generateMutexOptionList().firstOrNull {
            it.node?.id == id
        }?.let {
            changeSelect(it, false)
        }
    }

    override fun selectAll() {
        WLog.log(TAG, "Can’t select all mutexGroup!")
    }

    override fun unSelectAll() {
        generateMutexOptionList().forEach {
            it.node?.isSelected = false
        }
        selectDefaultOptionIfAllUnselect()
    }

    override fun hasSelect(): Boolean {
        // 自动选择的默认选项，不属于被选择
        return generateMutexOptionList().any {
            val node = it.node
            node != null && node.isSelected && node.id != defaultNodeId
        }
    }

    override fun clone(): GroupNode {
        // Building the copy runs the init block again, so a copy with nothing selected gets its
        // default child selected.
        return MutexGroupNode(id, children = children.map {
            it.clone()
        }, defaultNodeId)
    }

    companion object {
        const val TAG = "MutexGroupNode"
    }
}
