/*
 * An Android lint-checked Int marker that limits annotated values to the two tree node kinds:
 * department 0 and user 1.
 */
package com.velberia.kim.kit.contacts.model

import androidx.annotation.IntDef

/**
 * 节点类型
 */
@IntDef(NodeType.NODE_TYPE_DEPT, NodeType.NODE_TYPE_USER)
annotation class NodeType {
    companion object {
        /**
         * 部门
         */
        const val NODE_TYPE_DEPT = 0

        /**
         * 人员
         */
        const val NODE_TYPE_USER = 1
    }
}
