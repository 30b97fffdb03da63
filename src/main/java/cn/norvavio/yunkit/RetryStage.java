package cn.norvavio.yunkit;

import cn.norvavio.yunkit.exception.YunException;

/**
 * Counts the attempts of one transfer by stage (create request, storage transfer, commit) and
 * remembers the stage and error of the last failure, for the transfer statistics.
 */
public class RetryStage {
    private int mRequestCount;
    private int mCdnCount;
    private int mCommitCount;
    private int mRetryCount;
    private int mExceptionStage;
    private YunException mException;

    public void addRequest() {
        mRequestCount++;
    }

    public void addCdn() {
        mCdnCount++;
    }

    public void addCommit() {
        mCommitCount++;
    }

    /**
     * Counts one more round of the whole transfer.
     */
    public void addTotal() {
        mRetryCount++;
    }

    public int getRequestCount() {
        return mRequestCount;
    }

    public int getCdnCount() {
        return mCdnCount;
    }

    public int getCommitCount() {
        return mCommitCount;
    }

    /**
     * Every attempt of every stage plus the extra rounds.
     */
    public int getTotalCount() {
        return mRequestCount + mCdnCount + mCommitCount + mRetryCount;
    }

    /**
     * 1 create request, 2 storage transfer, 3 commit; 0 before any failure.
     */
    public void setExceptionStage(int stage, YunException e) {
        mExceptionStage = stage;
        mException = e;
    }

    public int getExceptionStage() {
        return mExceptionStage;
    }

    public YunException getException() {
        return mException;
    }
}
