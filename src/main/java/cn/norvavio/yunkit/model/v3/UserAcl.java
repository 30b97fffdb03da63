/*
 * Holds one set of per-action permission values, one int per action from read through manage_perm,
 * each bound to a JSON key for Gson. Values come from JSON, where all fifteen keys are read and
 * missing ones become 0. They can also come from two value constructors, which cover only the
 * first twelve or thirteen actions and set the rest to 0. The numbers are stored as given, and
 * nothing here checks their range.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAcl extends YunData {
    @Expose
    @SerializedName("read")
    public final int read;
    @Expose
    @SerializedName("new_empty")
    public final int newEmpty;
    @Expose
    @SerializedName("upload")
    public final int upload;
    @Expose
    @SerializedName("update")
    public final int update;
    @Expose
    @SerializedName("rename")
    public final int rename;
    @Expose
    @SerializedName("move")
    public final int move;
    @Expose
    @SerializedName("copy")
    public final int copy;
    @Expose
    @SerializedName("share")
    public final int share;
    @Expose
    @SerializedName("delete")
    public final int delete;
    @Expose
    @SerializedName("download")
    public final int download;
    @Expose
    @SerializedName("history")
    public final int history;
    @Expose
    @SerializedName("secret")
    public final int secret;
    @Expose
    @SerializedName("saveas")
    public final int saveas;
    @Expose
    @SerializedName("comment")
    public final int comment;
    @Expose
    @SerializedName("manage_perm")
    public final int managePerm;

    /**
     * Delegates with saveas 0, so comment and managePerm also end up 0.
     */
    public UserAcl(int read,
                   int newEmpty,
                   int upload,
                   int update,
                   int rename,
                   int move,
                   int copy,
                   int share,
                   int delete,
                   int download,
                   int history,
                   int secret) {
        this(read, newEmpty, upload, update, rename, move, copy, share, delete, download, history, secret, 0);
    }

    /**
     * Argument order must match the field order exactly: every parameter is an int, so the
     * compiler cannot catch a swapped pair.
     */
    public UserAcl(int read,
                   int newEmpty,
                   int upload,
                   int update,
                   int rename,
                   int move,
                   int copy,
                   int share,
                   int delete,
                   int download,
                   int history,
                   int secret,
                   int saveas) {
        super(EMPTY_JSON);
        this.read = read;
        this.newEmpty = newEmpty;
        this.upload = upload;
        this.update = update;
        this.rename = rename;
        this.move = move;
        this.copy = copy;
        this.share = share;
        this.delete = delete;
        this.download = download;
        this.history = history;
        this.secret = secret;
        this.saveas = saveas;
        // There are no parameters for comment and managePerm, so objects built from values always
        // report 0 for both.
        this.comment = 0;
        this.managePerm = 0;
    }

    /**
     * optInt yields 0 for missing keys; for example, {"read":1} gives read 1 and every other
     * permission 0.
     */
    public UserAcl(JSONObject json) throws JSONException {
        super(json);
        this.read = json.optInt("read");
        this.newEmpty = json.optInt("new_empty");
        this.upload = json.optInt("upload");
        this.update = json.optInt("update");
        this.rename = json.optInt("rename");
        this.move = json.optInt("move");
        this.copy = json.optInt("copy");
        this.share = json.optInt("share");
        this.delete = json.optInt("delete");
        this.download = json.optInt("download");
        this.history = json.optInt("history");
        this.secret = json.optInt("secret");
        this.saveas = json.optInt("saveas");
        this.comment = json.optInt("comment");
        this.managePerm = json.optInt("manage_perm");
    }

    /**
     * Returns null for a null object, so callers can pass an optJSONObject result without checking
     * it first.
     */
    public static UserAcl fromJsonObject(JSONObject json) throws JSONException {
        if (json == null)
            return null;
        UserAcl ret = new UserAcl(json);
        return ret;
    }

    /**
     * Omits comment and managePerm, so a logged value does not show those two permissions.
     */
    @Override
    public String toString() {
        return "UserAcl{" +
                "read=" + read +
                ", newEmpty=" + newEmpty +
                ", upload=" + upload +
                ", update=" + update +
                ", rename=" + rename +
                ", move=" + move +
                ", copy=" + copy +
                ", share=" + share +
                ", delete=" + delete +
                ", download=" + download +
                ", history=" + history +
                ", secret=" + secret +
                ", saveas=" + saveas +
                '}';
    }
}
