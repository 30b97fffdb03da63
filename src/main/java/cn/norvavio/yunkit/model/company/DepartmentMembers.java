/*
 * Builds the member list of a department from a reply object. The constructor reads the "members"
 * array, and list turns each object element of it into a DepartmentMember through item.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The members of a department.
 */
public class DepartmentMembers extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("members")
    public ArrayList<DepartmentMember> members;

    public DepartmentMembers(JSONObject o) {
        super(o);
        // A null reply leaves members null, so readers must check it.
        if (o == null) {
            return;
        }
        // A missing or non-array key gives an empty list, not null.
        members = list(o.optJSONArray("members"), DepartmentMember.class);
    }

    private static <T extends YunData> ArrayList<T> list(JSONArray a, Class<T> type) {
        ArrayList<T> l = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                JSONObject item = a.optJSONObject(i);
                // Elements that are not objects are skipped, so [{...}, 7] yields one member.
                if (item != null) {
                    l.add(item(item, type));
                }
            }
        }
        return l;
    }

    /**
     * Through the type's JSONObject constructor when it has one, else Gson.
     */
    private static <T extends YunData> T item(JSONObject o, Class<T> type) {
        try {
            // DepartmentMember has no JSONObject constructor, so every element takes the fromJson
            // path; a constructor that existed but threw would also fall back, because the
            // wrapping exception is caught here.
            return type.getConstructor(JSONObject.class).newInstance(o);
        } catch (Exception e) {
            return YunData.fromJson(o, type);
        }
    }
}
