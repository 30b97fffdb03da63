/*
 * Gson-mapped department record: name, id, id path, absolute path and visible rule, each a string
 * read from its snake_case JSON key.
 */
package com.velberia.kim.kit.contacts.db.converter.model;

import com.google.gson.annotations.SerializedName;

public class DepartmentDo {

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public String id;

    @SerializedName("id_path")
    public String idPath;

    @SerializedName("abs_path")
    public String absPath;

    @SerializedName("visible_rule")
    public String visibleRule;

}
