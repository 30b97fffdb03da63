/*
 * Holds the values of one security document request in private fields, each with a plain getter
 * and setter. Nothing is validated or converted, so each getter returns exactly what its setter
 * last stored. The class does not extend YunData and has no constructor or JSON parsing of its
 * own. Every field starts at its Java default until a setter runs, so the order in which setters
 * are called does not matter.
 */
package cn.norvavio.yunkit.model.security;

/**
 * The document data sent when a security document is read, created or updated.
 */
public class SecurityRequestParams {
    /**
     * All String fields start as null, so a getter returns null for any value the caller never
     * set.
     */
    private String mDocGuid;
    private String mDocName;
    private String mDocSign;
    /**
     * The old and new signs are fields separate from mDocSign, and setting one of the three never
     * changes the others.
     */
    private String mDocOldSign;
    private String mDocNewSign;
    /**
     * The extension data signs are independent of the document signs, and both pairs can be set on
     * the same instance.
     */
    private String mExtDataSign;
    private String mExtDataNewSign;
    private String mDocEncdata;
    private String mOfflineDocEncdata;
    private String mDocSecretkey;
    private String mDocContentType;
    /**
     * A boxed Long rather than long, so an unset company id reads as null and stays distinct from
     * an id of zero.
     */
    private Long mSpecifiedCompanyId;
    private String mEncryptMethod;
    private String mDecryptMethod;
    private String mMacAddr;
    /**
     * The three booleans are primitives and start as false, so unlike the boxed fields they cannot
     * tell unset apart from an explicit false.
     */
    private boolean mTrustedHost;
    private boolean mNeedRightsCount;
    private boolean mIgnoreOpenLog;
    private String mDocMbGuid;
    /**
     * Status and level are boxed Integers, so an unset value stays null instead of reading as 0.
     */
    private Integer mDocMbStatus;
    private Integer mDocMbLevel;
    /**
     * The setter stores the caller's SecurityRight reference as given, and assignment does not
     * copy it, so later changes to that object show through getDocRights.
     */
    private SecurityRight mDocRights;

    public String getDocGuid() {
        return mDocGuid;
    }

    public void setDocGuid(String value) {
        mDocGuid = value;
    }

    public String getDocName() {
        return mDocName;
    }

    public void setDocName(String value) {
        mDocName = value;
    }

    public String getDocSign() {
        return mDocSign;
    }

    public void setDocSign(String value) {
        mDocSign = value;
    }

    public String getDocOldSign() {
        return mDocOldSign;
    }

    public void setDocOldSign(String value) {
        mDocOldSign = value;
    }

    public String getDocNewSign() {
        return mDocNewSign;
    }

    public void setDocNewSign(String value) {
        mDocNewSign = value;
    }

    public String getExtDataSign() {
        return mExtDataSign;
    }

    public void setExtDataSign(String value) {
        mExtDataSign = value;
    }

    public String getExtDataNewSign() {
        return mExtDataNewSign;
    }

    public void setExtDataNewSign(String value) {
        mExtDataNewSign = value;
    }

    public String getDocEncdata() {
        return mDocEncdata;
    }

    public void setDocEncdata(String value) {
        mDocEncdata = value;
    }

    public String getOfflineDocEncdata() {
        return mOfflineDocEncdata;
    }

    public void setOfflineDocEncdata(String value) {
        mOfflineDocEncdata = value;
    }

    public String getDocSecretkey() {
        return mDocSecretkey;
    }

    public void setDocSecretkey(String value) {
        mDocSecretkey = value;
    }

    public String getDocContentType() {
        return mDocContentType;
    }

    public void setDocContentType(String value) {
        mDocContentType = value;
    }

    public Long getSpecifiedCompanyId() {
        return mSpecifiedCompanyId;
    }

    public void setSpecifiedCompanyId(Long value) {
        mSpecifiedCompanyId = value;
    }

    public String getEncryptMethod() {
        return mEncryptMethod;
    }

    public void setEncryptMethod(String value) {
        mEncryptMethod = value;
    }

    public String getDecryptMethod() {
        return mDecryptMethod;
    }

    public void setDecryptMethod(String value) {
        mDecryptMethod = value;
    }

    public String getMacAddr() {
        return mMacAddr;
    }

    public void setMacAddr(String value) {
        mMacAddr = value;
    }

    /**
     * The boolean getters use the is prefix, so JavaBeans-style readers see these properties as
     * trustedHost, needRightsCount and ignoreOpenLog.
     */
    public boolean isTrustedHost() {
        return mTrustedHost;
    }

    public void setTrustedHost(boolean value) {
        mTrustedHost = value;
    }

    public boolean isNeedRightsCount() {
        return mNeedRightsCount;
    }

    public void setNeedRightsCount(boolean value) {
        mNeedRightsCount = value;
    }

    public boolean isIgnoreOpenLog() {
        return mIgnoreOpenLog;
    }

    public void setIgnoreOpenLog(boolean value) {
        mIgnoreOpenLog = value;
    }

    public String getDocMbGuid() {
        return mDocMbGuid;
    }

    public void setDocMbGuid(String value) {
        mDocMbGuid = value;
    }

    public Integer getDocMbStatus() {
        return mDocMbStatus;
    }

    public void setDocMbStatus(Integer value) {
        mDocMbStatus = value;
    }

    public Integer getDocMbLevel() {
        return mDocMbLevel;
    }

    public void setDocMbLevel(Integer value) {
        mDocMbLevel = value;
    }

    public SecurityRight getDocRights() {
        return mDocRights;
    }

    public void setDocRights(SecurityRight value) {
        mDocRights = value;
    }
}
