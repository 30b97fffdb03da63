/*
 * Holds, in the stored JSON form, one user's post within one department: the department id, the
 * title text and the title id.
 */
package com.velberia.kim.kit.contacts.db.converter.model;

import com.google.gson.annotations.SerializedName;

/**
 * 部门关系（存库形式）：用户在某部门下的职务
 */
public class DepartmentRelationDo {

    @SerializedName("department_id")
    public String departmentId;

    @SerializedName("title")
    public String title;

    @SerializedName("title_id")
    public String titleId;
}
