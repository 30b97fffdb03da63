/*
 * A mutable holder the caller fills through setters before asking about the user's rights on a
 * security document. It parses no JSON, and its setters only assign.
 */
package cn.norvavio.yunkit.model.security;

/**
 * What to ask about the user's rights on a security document.
 */
public class InquireOptParam {
    /**
     * Every object field from here to mDocmbLevel starts null, which lets an unset value be told
     * apart from 0 or "".
     */
    private String mDocGuid;
    private Long mCompanyId;
    private String mDocmbGuid;
    private Integer mDocmbStatus;
    private Integer mDocmbLevel;
    /**
     * These two are primitives, so unset reads as false and 0, the same as values set to those
     * explicitly.
     */
    private boolean mWithExtend;
    private long mTimeStamp;

    public String getDocGuid() {
        return mDocGuid;
    }

    public void setDocGuid(String value) {
        mDocGuid = value;
    }

    public Long getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(Long value) {
        mCompanyId = value;
    }

    public String getDocmbGuid() {
        return mDocmbGuid;
    }

    public void setDocmbGuid(String value) {
        mDocmbGuid = value;
    }

    public Integer getDocmbStatus() {
        return mDocmbStatus;
    }

    public void setDocmbStatus(Integer value) {
        mDocmbStatus = value;
    }

    public Integer getDocmbLevel() {
        return mDocmbLevel;
    }

    public void setDocmbLevel(Integer value) {
        mDocmbLevel = value;
    }

    public boolean isWithExtend() {
        return mWithExtend;
    }

    public void setWithExtend(boolean value) {
        mWithExtend = value;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long value) {
        mTimeStamp = value;
    }
}
