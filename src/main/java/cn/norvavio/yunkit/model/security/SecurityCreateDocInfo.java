/*
 * Holds the server's reply to creating a secured document: its numeric id, guid, encrypted
 * document, offline and golden-key data, and company id. The public JSON constructor, reached
 * directly or through fromJsonObject, reads every field with opt getters, so missing keys give 0
 * or empty strings instead of errors. The private constructors set values from arguments and pass
 * EMPTY_JSON to the base class.
 */
package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCreateDocInfo extends YunData {

    private static final long serialVersionUID = -2817855157240102186L;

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

    /**
     * companyId is the only field not declared final, so it can be changed after parsing; the
     * private constructors never assign it, so there it stays null.
     */
    @Expose
    @SerializedName("companyid")
    public String companyId;

    public SecurityCreateDocInfo(JSONObject json) throws JSONException
    {
        super(json);
        docId = json.optLong("docid");
        docGuid = json.optString("docguid");
        encData = json.optString("docencdata");
        offlineEncData = json.optString("offlinedocencdata");
        goldenKeyEncData = json.optString("goldenkeyencdata");
        companyId = json.optString("companyid");
    }

    private SecurityCreateDocInfo(String docGuid, String encData)
    {
        // Delegates with docId 0 and null offline and golden-key data.
        this(0, docGuid, encData, null, null);
    }

    private SecurityCreateDocInfo(long docId, String docGuid, String encData, String offlineDocKey, String goldenKeyEncData)
    {
        // Field values here come from the arguments, so the base class gets EMPTY_JSON instead of
        // a reply.
        super(EMPTY_JSON);
        this.docId = docId;
        this.docGuid = docGuid;
        this.encData = encData;
        this.offlineEncData = offlineDocKey;
        this.goldenKeyEncData = goldenKeyEncData;
    }

    public static SecurityCreateDocInfo fromJsonObject(JSONObject json) throws JSONException
    {
        return new SecurityCreateDocInfo(json);
    }
}
