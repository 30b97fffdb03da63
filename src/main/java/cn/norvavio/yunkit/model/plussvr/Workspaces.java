/*
 * Parses a workspace listing from an org.json object: the workspace id, its activity time, a
 * new-view flag and a list of companies with their icon settings and view statuses. Parsing is
 * done by hand in constructors that mirror the Gson annotations, each nested type reading its own
 * sub-object. Absent sub-objects become default-valued instances and an absent companies array
 * becomes an empty list, so after these constructors newView, companies and fileCorpIcon are never
 * null.
 */
package cn.norvavio.yunkit.model.plussvr;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Workspaces extends YunData {
    @Expose
    @SerializedName("workspace")
    public long workspace;
    @Expose
    @SerializedName("workspace_activity_time")
    public long workspaceActivityTime;
    @Expose
    @SerializedName("new_view")
    public NewView newView;
    @Expose
    @SerializedName("companies")
    public List<Companies> companies;

    /**
     * Missing scalar keys become 0. A companies element that is not a JSON object makes
     * getJSONObject throw, and that JSONException leaves this constructor, so one bad entry fails
     * the whole parse.
     */
    public Workspaces(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        workspace = jsonObject.optLong("workspace");
        workspaceActivityTime = jsonObject.optLong("workspace_activity_time");
        newView = new NewView(jsonObject.optJSONObject("new_view"));
        JSONArray array = jsonObject.optJSONArray("companies");
        // Created before the null check so that a missing companies array still leaves an empty,
        // non-null list.
        companies = new LinkedList<>();
        if (array == null)
            return;

        int sz = array.length();
        for (int i = 0; i < sz; i++) {
            companies.add(new Companies(array.getJSONObject(i)));
        }
    }

    /**
     * One company in the workspace; missing scalar keys default to 0 or an empty string.
     */
    public static class Companies {

        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("logo")
        public String logo;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("role_id")
        public int roleId;
        @Expose
        @SerializedName("file_corp_icon")
        public FileCorpIcon fileCorpIcon;
        @Expose
        @SerializedName("view_status")
        private List<ViewStatus> viewStatus;

        public static final String STATUS_FORBIDDEN = "ip_forbidden";

        public static class ViewStatus {
            @Expose
            @SerializedName("status")
            private String status;
            @Expose
            @SerializedName("reason")
            private String reason;

            public ViewStatus(String status, String reason) {
                this.status = status;
                this.reason = reason;
            }

            public String getReason() {
                return reason;
            }

            public String getStatus() {
                return status;
            }
        }

        public static class FileCorpIcon {
            @Expose
            @SerializedName("default_url")
            public String defaultUrl;
            @Expose
            @SerializedName("is_default_corp_icon")
            public boolean isDefaultCorpIcon;
            @Expose
            @SerializedName("openness")
            public int openness;
            @Expose
            @SerializedName("saturation")
            public int saturation;

            /**
             * A null object leaves every field at its Java default (null URL, false, 0, 0), which
             * lets callers pass an optJSONObject result directly.
             */
            public FileCorpIcon(JSONObject jsonObject) {
                if (jsonObject == null)
                    return;

                defaultUrl = jsonObject.optString("default_url");
                isDefaultCorpIcon = jsonObject.optBoolean("is_default_corp_icon");
                openness = jsonObject.optInt("openness");
                saturation = jsonObject.optInt("saturation");
            }
        }

        public Companies(JSONObject jsonObject) {
            id = jsonObject.optLong("id");
            logo = jsonObject.optString("logo");
            name = jsonObject.optString("name");
            roleId = jsonObject.optInt("role_id");
            fileCorpIcon = new FileCorpIcon(jsonObject.optJSONObject("file_corp_icon"));

            // viewStatus stays null when this key is absent; getViewStatus hides that from
            // callers.
            JSONArray vsArray = jsonObject.optJSONArray("view_status");
            if (vsArray != null) {
                List<ViewStatus> l = new LinkedList<>();
                for (int i = 0; i < vsArray.length(); i++) {
                    JSONObject o = vsArray.optJSONObject(i);
                    if (o != null) {
                        l.add(new ViewStatus(o.optString("status"), o.optString("reason")));
                    }
                }
                // Stored read-only; elements that were not JSON objects were dropped, so it can be
                // shorter than the array.
                viewStatus = Collections.unmodifiableList(l);
            }
        }

        /**
         * Returns a fresh mutable copy on each call, so callers may edit it without touching this
         * company. With no view_status array it returns Collections.emptyList(), on which add or
         * remove throws UnsupportedOperationException.
         */
        public List<ViewStatus> getViewStatus() {
            if (viewStatus != null) {
                return new LinkedList<>(viewStatus);
            }
            return Collections.emptyList();
        }
    }

    public static class NewView {
        @Expose
        @SerializedName("value")
        public boolean value;

        /**
         * A null object leaves value false.
         */
        public NewView(JSONObject jsonObject) {
            if (jsonObject == null)
                return;

            value = jsonObject.optBoolean("value");
        }
    }
}
