/*
 * Profile response for the current user, including department memberships and abilities.
 * inThisDepartment checks whether any of the user's departments sits at or below a target
 * department, comparing absolute paths by prefix through inDepartment.
 */
package com.velberia.kim.kit.contacts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelfResult extends AbsResponse {
	@SerializedName("ctime")
	public long ctime; //	创建时间
	@SerializedName("companyid")
	public long companyid; //	企业id
	@SerializedName("abilities")
	public Abilities abilities;
	@SerializedName("nickname")
	public String nickname; //	昵称
	@SerializedName("permissions")
	public List<String> permissions;
	@SerializedName("pic")
	public String pic; //	图片
	@SerializedName("type")
	public int type; //	用户类型
	@SerializedName("userid")
	public long userid; //	用户id
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("desc")
	public String desc;
	@SerializedName("name")
	public String name;

	@SerializedName("departments")
	public List<SelfResult.Departments> departments;

	public static class Departments {
		@SerializedName("abs_path")
		public String absPath; //	绝对路径
		@SerializedName("name")
		public String name; //	部门名称
		@SerializedName("id_path")
		public String idPath;// id路径
	}
	public static class Abilities {
		/**
		 * Defaults to true when the key is missing and Gson uses the no-argument constructor; a
		 * missing abilities object itself still makes canSelectedDept false.
		 */
		@SerializedName("select_dept")
		public boolean selectDept = true;
	}

	/**
	 * 判断当前用户所在部门是否属于该部门或其子部门
	 *
	 * @param targetDepart 被包含部门
	 */
	public boolean inThisDepartment(String targetDepart) {
		// A null department list returns false, and so does an empty one, because the loop finds
		// no match.
		if (departments == null) {
			return false;
		  }
		for (SelfResult.Departments d : this.departments) {
			if (inDepartment(d.absPath, targetDepart)) {
				return true;
			}
		}
		return false;
	}

	public  boolean canSelectedDept(){
		return abilities!=null&&abilities.selectDept;
	}


	/**
	 * 判断orgPath 是否 是部门deptPath本身或其子部门
	 * @param orgPath  需要判断的部门
	 * @param deptPath 被包含部门
	 */
	public static boolean  inDepartment (String orgPath, String deptPath){
		// Example: orgPath "A/B/C" against deptPath "A/B" is true through the "A/B/" prefix.
		// "A/BC" against "A/B" is false, because the appended "/" stops a bare name prefix from
		// matching.
		if (orgPath.equals(deptPath)) {
			return true;
		} else if (orgPath.startsWith(deptPath + "/")) {
			return true;
		} else {
			return false;
		}
	}
}
