package cn.norvavio.yunkit.model.security;

/**
 * Extra conditions of an operation check on a security document: the limit type and the document template (guid, status, issued, level).
 */
public class CheckOptParam {
    private Integer mLimitType;
    private String mDocmbGuid;
    private Integer mDocmbStatus;
    private Integer mDocmbIssued;
    private Integer mDocmbLevel;

    public Integer getLimitType() {
        return mLimitType;
    }

    public void setLimitType(Integer value) {
        mLimitType = value;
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

    public Integer getDocmbIssued() {
        return mDocmbIssued;
    }

    public void setDocmbIssued(Integer value) {
        mDocmbIssued = value;
    }

    public Integer getDocmbLevel() {
        return mDocmbLevel;
    }

    public void setDocmbLevel(Integer value) {
        mDocmbLevel = value;
    }
}
