/*
 * Describes an HTTP request: a method, a url, and header and form entries held as CVariant lists.
 * The JSON constructor requires method and url and always creates both lists, leaving each empty
 * when its array is absent.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CHttpRequest extends YunData {
    @Expose
    @SerializedName("method")
    public final String method;

    @Expose
    @SerializedName("url")
    public final String url;

    @Expose
    @SerializedName("header")
    public final List<CVariant> header;

    @Expose
    @SerializedName("form")
    public final List<CVariant> form;

    /**
     * Stores the given lists as the same objects, so later changes to them show through this
     * instance.
     */
    public CHttpRequest(final String method, final String url, final List<CVariant> header, final List<CVariant> form) {
        super(EMPTY_JSON);

        this.method = method;
        this.url = url;
        this.header = header;
        this.form = form;
    }

    public CHttpRequest(final JSONObject json) throws JSONException {
        super(json);

        this.method = json.getString("method");
        this.url = json.getString("url");

        // Element order is kept. Each entry goes through CVariant.fromJsonObject with
        // optJSONObject(i), which yields null for an element that is not an object, and whatever
        // comes back is added to the list.
        this.header = new ArrayList<CVariant>();
        JSONArray headerArray = json.optJSONArray("header");
        if (headerArray != null) {
            for (int i = 0; i < headerArray.length(); i++) {
                header.add(CVariant.fromJsonObject(headerArray.optJSONObject(i)));
            }
        }

        this.form = new ArrayList<CVariant>();
        // headerArray is reused to hold the form array; the header list is already filled by this
        // point, so nothing depends on its old value.
        headerArray = json.optJSONArray("form");
        if (headerArray != null) {
            for (int i = 0; i < headerArray.length(); i++) {
                this.form.add(CVariant.fromJsonObject(headerArray.optJSONObject(i)));
            }
        }
    }

    public static CHttpRequest fromJsonObject(final JSONObject json)
            throws JSONException {
        if (json == null) {
            return null;
        }
        return new CHttpRequest(json);
    }
}
