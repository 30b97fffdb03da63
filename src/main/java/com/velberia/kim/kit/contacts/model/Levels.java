/*
 * Response that carries a list of department tree nodes under "infos". Each Level holds its id,
 * its parent id, its absolute path and id path, and flags for children and star.
 */
package com.velberia.kim.kit.contacts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Levels extends AbsResponse {

    @SerializedName("infos")
    public List<Level> infos;

    /**
     * One department node. When the "parent_id" key is absent, parentId keeps its initializer
     * value "0" as long as Gson constructs the node through its no-argument constructor.
     */
    public static class Level {

        @SerializedName("abs_path")
        public String absPath; //	绝对路径
        @SerializedName("comp_id")
        public long compId;
        @SerializedName("has_children")
        public boolean hasChildren; //	是否有子树
        @SerializedName("id")
        public long id; //	id
        @SerializedName("id_path")
        public String idPath; //	id路径
        @SerializedName("name")
        public String name; //	部门名称
        @SerializedName("parent_id")
        public String parentId = "0"; //	父级id

        @SerializedName("star")
        public int star; //	星标 0 否/1 是
        @SerializedName("weight")
        public String weight; // 权重值
    }
}
