/*
 * Gson model of the main account's profile response, carrying identity fields, permissions,
 * department memberships and abilities. Department checks go through inThisDepartment, which walks
 * the departments list and tests each absPath with inDepartment. canSelectedDept reads the
 * select_dept ability.
 */
package com.velberia.kim.kit.userinfo.multiaccount.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.utils.AbsResponse;

import java.util.List;

/**
 * 主账号个人信息
 */
public class SelfResult extends AbsResponse {
    @SerializedName("userid")
    public long userid;
    @SerializedName("name")
    public String name;
    @SerializedName("permissions")
    public List<String> permissions;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("pic")
    public String pic;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("desc")
    public String desc;
    @SerializedName("type")
    public int type;
    @SerializedName("companyid")
    public long companyid;
    @SerializedName("ctime")
    public long ctime;
    @SerializedName("departments")
    public List<Departments> departments;
    @SerializedName("abilities")
    public Abilities abilities;

    public boolean inThisDepartment(String id_path) {
        // Returns false when the response has no departments list. Otherwise it returns true as
        // soon as any department's absPath equals id_path or lies beneath it.
        if (departments == null) {
            return false;
        }
        for (Departments department : departments) {
            if (inDepartment(department.absPath, id_path)) {
                return true;
            }
        }
        return false;
    }

    public boolean canSelectedDept(){
        // Absent abilities count as no permission to select departments.
        return abilities != null && abilities.selectDept;
    }

    /**
     * respPath ：员工所在部门的完整信息路径
     * path ： 指定部门路径
     * 判断员工是否在指定部门下
     */
    public static boolean inDepartment(String respPath, String path) {
        if (respPath.equals(path)) {
            return true;
        } else if (respPath.startsWith(path + "/")) {
            return true;
        }
        return false;
    }

    public static class Departments {
        @SerializedName("name")
        public String name;
        @SerializedName("abs_path")
        public String absPath;
        @SerializedName("id_path")
        public String idPath;
    }

    /**
     * 主账号能力
     */
    public static class Abilities {
        @SerializedName("select_dept")
        public boolean selectDept;
    }
}
