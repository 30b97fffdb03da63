package com.velberia.kim.kit.contacts.service.model

/**
 * 跳转部门信息
 */
class JumpDepartmentMsg {
    /**
     * 部门信息
     */
    @JvmField
    var department2:Department2? = null
   /**
     * 跳转的部门名称
     */
    @JvmField
    var jumpDepartment : String = ""

    /**
     * 部门全路径
     */
    @JvmField
    var path : String = ""
    /**
     * 部门可见方 public:代表所有成员可见部门信息，owner:仅内部成员可见部门，leader:仅主管可见部门，empty:仅在通讯录可见部门
     */
    @JvmField
    var visibleRule :String? = null
}
