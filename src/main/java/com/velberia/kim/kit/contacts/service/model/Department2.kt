/*
 * Department record that turns its slash-separated absPath and comma-separated idPath into a jump
 * message. getJumpDepartmentMsg returns null when either path is empty. When both paths split into
 * the same number of levels, it builds one BreadcrumbLevel per level and serializes the list to
 * JSON. Otherwise it falls back to cropName.
 */
package com.velberia.kim.kit.contacts.service.model

import android.text.TextUtils
import com.norvavio.woa.lib.utils.WJsonUtil

//部门数据结构
class Department2 {
    @JvmField
    var absPath: String? = null

    /**
     * @return 部门的id
     */
    @JvmField
    var id: String? = null

    /**
     * @return 部门的idPath
     */
    @JvmField
    var idPath: String? = null

    @JvmField
    var name: String? = null

    /**
     * @return 部门可见方 public:代表所有成员可见部门信息，owner:仅内部成员可见部门，leader:仅主管可见部门，empty:仅在通讯录可见部门
     */
    @JvmField
    var visibleRule: String? = null

    fun getJumpDepartmentMsg(currentCropId : Long, cropName: String?, myCompanyId: Long): JumpDepartmentMsg? {
        val isInCurCorp= currentCropId == myCompanyId
        val idList: MutableList<String?> = ArrayList()
        val nameList: MutableList<String?> = ArrayList()

        val finalRule: String? = visibleRule

        val finalAbsPath = absPath
        if (TextUtils.isEmpty(finalAbsPath)) {
            return null
        }
        var path = finalAbsPath ?: ""
        // dropLastWhile removes only trailing empty pieces, so "A/B/" gives [A, B].
        nameList += path.split("/".toRegex()).dropLastWhile { it.isEmpty() }

        val index = path.indexOf("/")


        // Only path is trimmed; nameList keeps every segment. In the user's own corp,
        // "Corp/Sales/East" yields path "Sales/East" but still three names.
        if (isInCurCorp && index >= 0) {
            path = path.substring(index + 1)
        }

        val finalIdPath = idPath
        if (TextUtils.isEmpty(finalIdPath)) {
            return null
        }
        idList += (finalIdPath ?: "").split(",".toRegex()).dropLastWhile { it.isEmpty() }

        var jumpDepartment: String? = null
        // A count mismatch between ids and names leaves jumpDepartment null.
        if (idList.size == nameList.size) {
            val breadcrumbLevelList: MutableList<BreadcrumbLevel> = ArrayList()
            for (i in idList.indices) {
                var tempAbsSB = StringBuilder()
                var tempIDSB = StringBuilder()
                val breadcrumbLevel = BreadcrumbLevel()
                // compId is always the user's own company id, whatever currentCropId is.
                breadcrumbLevel.compId = myCompanyId
                breadcrumbLevel.businessId = idList[i] ?: ""
                // 从根部门拼接到当前层级
                var index = 0
                // For level i, this joins names 0..i with slashes and ids 0..i with commas. For
                // example, level 1 of names [Corp, Sales] and ids [1, 7] gives "Corp/Sales" and
                // "1,7".
                do {

                    tempAbsSB = tempAbsSB.append(if (index == 0) nameList[index] else "/${nameList[index]}")

                    tempIDSB.append(if (index == 0) idList[index] else ",${idList[index]}")
                    index++
                } while (index <= i)

                breadcrumbLevel.absPath = tempAbsSB.toString()

                breadcrumbLevel.idPath = tempIDSB.toString()

                // id receives the whole joined id path; the single level id goes into businessId.
                breadcrumbLevel.id = tempIDSB.toString()
                breadcrumbLevel.name = nameList[i] ?: ""
                breadcrumbLevelList.add(breadcrumbLevel)
            }
            jumpDepartment = WJsonUtil.toJson(breadcrumbLevelList)
        }
        // cropName also applies when serialization yields an empty string; if cropName is null
        // too, jumpDepartment ends up empty.
        if (TextUtils.isEmpty(jumpDepartment)) {
            jumpDepartment = cropName
        }
        val jumpDepartmentMsg = JumpDepartmentMsg()
        jumpDepartmentMsg.jumpDepartment = jumpDepartment ?: ""
        jumpDepartmentMsg.path = path
        jumpDepartmentMsg.visibleRule = finalRule
        jumpDepartmentMsg.department2 = this

        return jumpDepartmentMsg
    }
}
