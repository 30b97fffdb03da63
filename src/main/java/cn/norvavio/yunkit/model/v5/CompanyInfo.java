/*
 * Holds one company record, built either from a server JSON object through the JSON constructor
 * and the fromJsonObject helpers, or locally from a few values through the five-argument
 * constructor. The annotated fields mirror the JSON keys. logo, fileCorpIcon and roleId are filled
 * only by the local constructor, and they are transient, so Java serialization and Gson's default
 * settings skip them.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.plussvr.Workspaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CompanyInfo extends YunData {
    private static final long serialVersionUID = -1135022076109116691L;
    @SerializedName("id")
    @Expose
    public final String id;
    @SerializedName("name")
    @Expose
    public final String name;
    @SerializedName("contact")
    @Expose
    public String contact;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("wire_phone")
    @Expose
    public String wire_phone;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("domain")
    @Expose
    public String domain;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("province")
    @Expose
    public String province;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("postal")
    @Expose
    public String postal;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("scale")
    @Expose
    public int scale;
    @SerializedName("ctype")
    @Expose
    public String ctype;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("creator")
    @Expose
    public long creator;
    @SerializedName("ctime")
    @Expose
    public long ctime;
    @SerializedName("mtime")
    @Expose
    public long mtime;
    public transient String logo;
    public transient Workspaces.Companies.FileCorpIcon fileCorpIcon;
    public transient String roleId;

    /**
     * Local path: sets only id, logo, name, roleId and fileCorpIcon. Every other field keeps its
     * Java default (null or 0), and no JSON object is passed to the superclass constructor.
     */
    public CompanyInfo(String id, String logo, String name, String roleId, Workspaces.Companies.FileCorpIcon corpIcon) {
        this.id = id;
        this.logo = logo;
        this.name = name;
        this.roleId = roleId;
        this.fileCorpIcon = corpIcon;
    }

    /**
     * Missing keys fall back to the org.json defaults: optString gives an empty string, and optInt
     * and optLong give 0, so none of the fields read here ends up null. The transient logo,
     * fileCorpIcon and roleId stay null on this path.
     */
    public CompanyInfo(JSONObject json) {
        super(json);
        this.id = json.optString("id");
        this.name = json.optString("name");
        this.contact = json.optString("contact");
        this.phone = json.optString("phone");
        this.wire_phone = json.optString("wire_phone");
        this.description = json.optString("description");
        this.email = json.optString("email");
        this.domain = json.optString("domain");
        this.country = json.optString("country");
        this.province = json.optString("province");
        this.city = json.optString("city");
        this.postal = json.optString("postal");
        this.address = json.optString("address");
        this.scale = json.optInt("scale");
        this.ctype = json.optString("ctype");
        this.status = json.optString("status");
        this.creator = json.optLong("creator");
        this.ctime = json.optLong("ctime");
        this.mtime = json.optLong("mtime");
    }

    /**
     * Detail responses nest the company under "company". optJSONObject yields null when that key
     * is absent or not an object, and fromJsonObject then returns null. The outer json must itself
     * be non-null.
     */
    public static CompanyInfo fromJsonObjectForDetail(JSONObject json) {
        return fromJsonObject(json.optJSONObject("company"));
    }

    public static CompanyInfo fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new CompanyInfo(json);
    }
}
