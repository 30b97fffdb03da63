/*
 * Holds the server's reply to updating a secured document: its id, guid and the encrypted
 * document, offline and golden-key data. The JSON constructor uses opt getters, so missing keys
 * give 0 or empty strings. The private constructors set values from arguments directly and pass
 * EMPTY_JSON to the base class.
 */
package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityUpdateDocInfo extends YunData {

    private static final long serialVersionUID = 5238992378595966214L;

    @Expose
    @SerializedName("docid")
    public final long docId;

    @Expose
    @SerializedName("docguid")
    public final String docGuid;

    @Expose
    @SerializedName("docencdata")
    public final String encData;

    @Expose
    @SerializedName("offlinedocencdata")
    public final String offlineEncData;

    @Expose
    @SerializedName("goldenkeyencdata")
    public final String goldenKeyEncData;

    public SecurityUpdateDocInfo(JSONObject json) throws JSONException
    {
        super(json);
        docId = json.optLong("docid");
        docGuid = json.optString("docguid");
        encData = json.optString("docencdata");
        offlineEncData = json.optString("offlinedocencdata");
        goldenKeyEncData = json.optString("goldenkeyencdata");
    }

    private SecurityUpdateDocInfo(String docGuid, String docEncData)
    {
        // Delegates with docId 0 and null offline and golden-key data.
        this(0, docGuid, docEncData, null, null);
    }

    /**
     * The offlineDocKey argument is stored in offlineEncData.
     */
    private SecurityUpdateDocInfo(long docId, String docGuid, String docEncData, String offlineDocKey, String goldenKeyEncData)
    {
        super(EMPTY_JSON);
        this.docId = docId;
        this.docGuid = docGuid;
        this.encData = docEncData;
        this.offlineEncData = offlineDocKey;
        this.goldenKeyEncData = goldenKeyEncData;
    }

    public static SecurityUpdateDocInfo fromJsonObject(JSONObject json) throws JSONException
    {
        return new SecurityUpdateDocInfo(json);
    }
}
