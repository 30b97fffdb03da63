/*
 * Parses a JSON reply about reading a secured document: creator, ids, company, secret key, a
 * sign-in flag and its rights. fromResponse turns an HTTP response into this object. When
 * YunConfig enables securityDocSecSign and a key is given, it checks the Sec-Sign header against
 * the body: the header is Base64-decoded, AES-CBC decrypted with the key and compared with the MD5
 * of the body text. A missing header, a mismatch or any failure in that check downgrades the
 * rights through setDocRightsReadOnly instead of throwing; in every other case the parsed rights
 * are returned unchanged.
 */
package cn.norvavio.yunkit.model.security;

import cn.norvavio.http.Response;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.ApiRequestResult;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunJsonException;
import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.Codec;
import cn.norvavio.yunkit.util.TextUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityReadDocInfo extends YunData {

    private static final long serialVersionUID = -3374390383249817692L;

    @Expose
    @SerializedName("creatorid")
    public long creatorId;

    @Expose
    @SerializedName("docid")
    public long docId;

    @Expose
    @SerializedName("docguid")
    public final String docGuid;

    @Expose
    @SerializedName("companyid")
    public String companyId;

    @Expose
    @SerializedName("docrightscount")
    public long docRightsCount;

    @Expose
    @SerializedName("docsecretkey")
    public final String docSecretKey;

    @Expose
    @SerializedName("docrights")
    public final ArrayList<SecurityRight> rights;

    @Expose
    @SerializedName("docsigninconsistent")
    public boolean docSigninConsistent;

    public SecurityReadDocInfo(JSONObject json) throws JSONException
    {
        super(json);
        creatorId = json.optLong("creatorid");
        docId = json.optLong("docid");
        docGuid = json.optString("docguid");
        companyId = json.optString("companyid");
        docRightsCount = json.optLong("docrightscount");
        docSecretKey = json.optString("docsecretkey");
        docSigninConsistent = json.optBoolean("docsigninconsistent");

        // docrights is read as a single object, not an array, so the list holds at most one right;
        // a missing docrights leaves it empty.
        JSONObject docrightsJson = json.optJSONObject("docrights");
        rights = new ArrayList<>();
        if (docrightsJson != null) {
            SecurityRight right = SecurityRight.fromJsonObject(docrightsJson);
            if (right != null) {
                rights.add(right);
            }
        }
    }

    private SecurityReadDocInfo(String docGuid, String docSecretKey, ArrayList<SecurityRight> rights)
    {
        super(EMPTY_JSON);
        this.docGuid = docGuid;
        this.docSecretKey = docSecretKey;
        this.rights = rights;
    }

    public static SecurityReadDocInfo fromJsonObject(JSONObject json) throws JSONException
    {
        return new SecurityReadDocInfo(json);
    }

    /**
     * parseResponse may throw YunException before any JSON parsing; a JSONException from the
     * constructor is wrapped in YunJsonException together with the raw JSON text.
     */
    public static SecurityReadDocInfo fromResponse(Response response, String dek) throws YunException
    {
        JSONObject json = ApiRequestResult.parseResponse(response);
        SecurityReadDocInfo info;
        try {
            info = SecurityReadDocInfo.fromJsonObject(json);
        } catch (JSONException e) {
            throw new YunJsonException(json.toString(),e);
        }

        if(YunConfig.instance().securityDocSecSign) {
            // With the check enabled but no key, verification is skipped and the parsed rights are
            // kept.
            if (dek == null) {
                return info;
            }
            // 缺少 Sec-Sign 时，权限降为只读
            String secSign = response.getHeader("Sec-Sign");
            if (TextUtil.isEmpty(secSign)) {
                info.setDocRightsReadOnly();
                return info;
            }
            try {
                // Decodes the header to bytes and decrypts them using the key's UTF-8 bytes; the
                // decrypted bytes are read as the expected MD5 text.
                byte[] contentByte = Base64.decode(secSign.getBytes("utf-8"), 2);
                byte[] decodeByte = Codec.decryptToAES_CBC_PKCS5Padding(contentByte, dek.getBytes("utf-8"));
                String md5 = new String(decodeByte, "utf-8");

                // 和使用AES解密的md5一致，校验hash
                if (!Codec.getMd5(response.bodyString()).equalsIgnoreCase(md5)) {
                    info.setDocRightsReadOnly();
                }
            } catch (Exception e) {
                // Any exception from decoding, decryption or hashing is printed and handled like a
                // failed check.
                e.printStackTrace();
                info.setDocRightsReadOnly();
            }
        }
        //默认情况下，都返回原来的docInfo信息
        return info;
    }


    /**
     * Rebuilds each right with the same principal id, type, title and account, but with its
     * operation ids replaced by the single value 3. It then refills the existing list, so the
     * final rights field still refers to the same list object. An empty list stays empty. Example:
     * a right with operation ids [1, 2, 5] becomes one with [3].
     */
    public void setDocRightsReadOnly(){
        ArrayList<SecurityRight> rights1 = new ArrayList<>();
        for (SecurityRight right :
                rights) {
            long[] array = new long[]{3L};
            SecurityRight rightOut1 = new SecurityRight(right.principalid, right.principaltype, array,right.principaltitle,right.principalaccount);
            rights1.add(rightOut1);
        }
        // The new rights are collected first and copied in only afterwards, so the loop above
        // never changes the list it iterates over.
        rights.clear();
        for (SecurityRight right :
                rights1) {
            rights.add(right);
        }
    }
}
