/*
 * Gson-mapped record for one custom field of a contact: id, name, a type string limited by the
 * CustomFieldType annotation, its value, an int editable flag and an optional url with a title and
 * a link.
 */
package com.velberia.kim.kit.contacts.db.converter.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.contacts.constant.CustomFieldType;

public class CustomFieldDo {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    @CustomFieldType
    public String type;

    @SerializedName("value")
    public String value;

    @SerializedName("editable")
    public int editable;

    @SerializedName("url")
    public UrlModel url = null;

    public class UrlModel {
        @SerializedName("title")
        public String title = null;

        @SerializedName("link")
        public String link = null;

    }

}
