/*
 * Models one event record: a file or group change with its ids, operator, timestamps and a data
 * payload whose shape depends on the type. The JSON constructor reads each key leniently through
 * the opt accessors and builds the operator through OperatorInfo. It then hands the raw data
 * object to transferType, which picks a resource parser from the type string read just before. The
 * two value constructors fill the same fields directly and do no payload parsing, so data is
 * stored exactly as passed in.
 */
package cn.norvavio.yunkit.model.v3.events;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsInfo extends YunData {
    /**
     * Event type strings are matched exactly and case-sensitively against the type field, and they
     * decide which class the data payload is parsed into.
     */
    public static final String TYPE_FILE_CREATE = "file_create";
    public static final String TYPE_FILE_UPDATE = "file_update";
    public static final String TYPE_FILE_RENAME = "file_rename";
    public static final String TYPE_FILE_DELETE = "file_delete";
    public static final String TYPE_FILE_SHARE = "file_share";
    public static final String TYPE_FILE_COMMENT = "file_comment";
    public static final String TYPE_FILE_SHIFT_IN = "file_shift_in";
    public static final String TYPE_FILE_SHIFT_OUT = "file_shift_out";
    public static final String TYPE_FILE_RECOVER = "file_recover";//文件恢复
    public static final String TYPE_FILE_SHIFT_DELETE = "file_shift_delete";//文件清除

    public static final String TYPE_GROUP_CREATE = "group_create";
    public static final String TYPE_GROUP_MEMBER_ROLE_UPGRADE = "group_member_role_upgrade";
    public static final String TYPE_GROUP_MEMBER_ROLE_DEGRADE = "group_member_role_degrade";
    public static final String TYPE_GROUP_MEMBER_ADD = "group_member_add";
    public static final String TYPE_GROUP_MEMBER_JOIN_BY_LINK = "group_member_join_by_link";
    public static final String TYPE_GROUP_MEMBER_DELETE = "group_member_delete";
    public static final String TYPE_GROUP_MEMBER_QUIT = "group_member_quit";
    public static final String TYPE_GROUP_RENAME = "group_rename";

    private static final long serialVersionUID = -1221795036697018870L;

    @SerializedName("id")
    @Expose
    public final long id;
    /**
     * This is the only non-final field. The 11-argument constructor never assigns it, so it stays
     * 0 there, while the JSON constructor reads it from the eventid key.
     */
    @SerializedName("eventid")
    @Expose
    public long eventid;
    @SerializedName("groupid")
    @Expose
    public final long groupid;
    @SerializedName("group_name")
    @Expose
    public final String group_name;
    @SerializedName("fileid")
    @Expose
    public final long fileid;
    @SerializedName("commentid")
    @Expose
    public final long commentid;
    @SerializedName("type")
    @Expose
    public final String type;
    @SerializedName("operator")
    @Expose
    public final OperatorInfo operator;
    @SerializedName("data_version")
    @Expose
    public final long data_version;
    /**
     * On the JSON path this holds whatever transferType returned, so its runtime class follows
     * type. It is null when the payload is absent, is not a JSON object, or its type has no
     * parser.
     */
    @SerializedName("data")
    @Expose
    public final Object data;
    @SerializedName("ctime")
    @Expose
    public final long ctime;
    @SerializedName("mtime")
    @Expose
    public final long mtime;


    /**
     * Leaves eventid at 0 and otherwise fills the same fields as the 12-argument constructor.
     */
    public EventsInfo(long id, long groupid, String group_name, long fileid, long commentid, String type, OperatorInfo operator, long data_version, Object data, long ctime, long mtime) {
        super(EMPTY_JSON);
        this.id = id;
        this.groupid = groupid;
        this.group_name = group_name;
        this.fileid = fileid;
        this.commentid = commentid;
        this.type = type;
        this.operator = operator;
        this.data_version = data_version;
        this.data = data;
        this.ctime = ctime;
        this.mtime = mtime;
    }

    public EventsInfo(long id, long eventid, long groupid, String group_name, long fileid, long commentid, String type, OperatorInfo operator, long data_version, Object data, long ctime, long mtime) {
        super(EMPTY_JSON);
        this.id = id;
        this.eventid = eventid;
        this.groupid = groupid;
        this.group_name = group_name;
        this.fileid = fileid;
        this.commentid = commentid;
        this.type = type;
        this.operator = operator;
        this.data_version = data_version;
        this.data = data;
        this.ctime = ctime;
        this.mtime = mtime;
    }

    /**
     * optLong turns a missing numeric key into 0 and optString turns a missing string key into an
     * empty string, so a sparse object still yields an instance. type must be assigned before
     * data, because transferType receives this.type.
     */
    public EventsInfo(JSONObject object) throws JSONException {
        super(object);

        this.id = object.optLong("id");
        this.groupid = object.optLong("groupid");
        this.eventid = object.optLong("eventid");
        this.group_name = object.optString("group_name");
        this.fileid = object.optLong("fileid");
        this.commentid = object.optLong("commentid");
        this.type = object.optString("type");
        this.operator = OperatorInfo.fromJsonObject(object.optJSONObject("operator"));
        this.data_version = object.optLong("data_version");
        this.data = transferType(this.type, object.optJSONObject("data"));
        this.ctime = object.optLong("ctime");
        this.mtime = object.optLong("mtime");
    }

    /**
     * Returns null for a null object instead of throwing, and otherwise delegates to the JSON
     * constructor.
     */
    public static EventsInfo fromJsonObject(JSONObject object) throws JSONException {
        return object == null ? null : new EventsInfo(object);
    }

    // 按事件类型解析 data 字段
    private static Object transferType(String type, JSONObject jsonObject) throws JSONException {
        // A null type can only come from a direct call, because the constructor's optString never
        // yields null. A missing or non-object data value arrives here as null from optJSONObject.
        if(jsonObject == null || type == null) {
            return null;
        }

        // Seven file types share the base file payload. For example, a file_shift_out event with a
        // data object is parsed here, while file_rename falls through to the rename parser below.
        if (TYPE_FILE_CREATE.equals(type) || TYPE_FILE_UPDATE.equals(type) || TYPE_FILE_DELETE.equals(type)
                || TYPE_FILE_RECOVER.equals(type) || TYPE_FILE_SHIFT_IN.equals(type) || TYPE_FILE_SHIFT_OUT.equals(type)
                || TYPE_FILE_SHIFT_DELETE.equals(type)) {
            return FileEventBaseResource.fromJsonObject(jsonObject);
        } else if (TYPE_FILE_RENAME.equals(type)) {
            return FileEventRenameResource.fromJsonObject(jsonObject);
        } else if (TYPE_FILE_COMMENT.equals(type)) {
            return FileEventCommentResource.fromJsonObject(jsonObject);
        } else if (TYPE_FILE_SHARE.equals(type)) {
            return FileEventShareUserResource.fromJsonObject(jsonObject);
        } else if (TYPE_GROUP_MEMBER_ROLE_UPGRADE.equals(type) || TYPE_GROUP_MEMBER_ROLE_DEGRADE.equals(type)) {
            return GroupEventRoleResource.fromJsonObject(jsonObject);
        } else if (TYPE_GROUP_MEMBER_ADD.equals(type) || TYPE_GROUP_MEMBER_DELETE.equals(type)) {
            return GroupEventBaseResource.fromJsonObject(jsonObject);
        } else if (TYPE_GROUP_RENAME.equals(type)) {
            return GroupEventRenameResource.fromJsonObject(jsonObject);
        }

        // Reached for group_create, group_member_join_by_link, group_member_quit and any unknown
        // or empty type, so data is null for them.
        return null;
    }
}
