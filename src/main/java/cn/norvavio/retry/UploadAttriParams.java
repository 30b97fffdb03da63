package cn.norvavio.retry;

import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.io.BaseCommitInfo;
import cn.norvavio.yunkit.model.session.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What one upload needs across its retries: the file, session, listener and commit info, and the
 * state the retry policy keeps on them (stores already tried, the retry they were tried at,
 * whether block upload is on and was used). The tried stores are the commit info's list, so the
 * next request names them.
 */
public class UploadAttriParams {
    private final File mFile;
    private final Session mSession;
    private final InternalProgressListener mListener;
    private final BaseCommitInfo mCommitInfo;
    private final NetWorkType mNetWorkType;
    private final List<String> mTriedStores = new ArrayList<>();
    private int mTriedTime = -1;
    private boolean mEnableBlock = true;
    private boolean mBlockUploadMode;

    private UploadAttriParams(Builder builder) {
        mFile = builder.file;
        mSession = builder.session;
        mListener = builder.listener;
        mCommitInfo = builder.commitInfo;
        mNetWorkType = builder.netWorkType;
        if (mCommitInfo != null) {
            mCommitInfo.setTriedStore(mTriedStores);
        }
    }

    public File getFile() {
        return mFile;
    }

    public Session getSession() {
        return mSession;
    }

    public InternalProgressListener getProgressListener() {
        return mListener;
    }

    public BaseCommitInfo getCommitInfo() {
        return mCommitInfo;
    }

    public NetWorkType getNetWorkType() {
        return mNetWorkType;
    }

    /**
     * False when the store was tried already.
     */
    public boolean addTriedStore(String store) {
        if (store == null || mTriedStores.contains(store)) {
            return false;
        }
        mTriedStores.add(store);
        return true;
    }

    public void removeAllTriedStore() {
        mTriedStores.clear();
    }

    /**
     * The retry count at which the tried stores were last updated; -1 before.
     */
    public int getRetryTime() {
        return mTriedTime;
    }

    public void setTriedTime(int retryTime) {
        mTriedTime = retryTime;
    }

    public boolean isEnableBlock() {
        return mEnableBlock;
    }

    public void setEnableBlock(boolean enable) {
        mEnableBlock = enable;
    }

    /**
     * Whether the latest attempt uploaded in blocks.
     */
    public boolean isBlockUploadMode() {
        return mBlockUploadMode;
    }

    public void setBlockUploadMode(boolean blockUploadMode) {
        mBlockUploadMode = blockUploadMode;
    }

    public static class Builder {
        private File file;
        private Session session;
        private InternalProgressListener listener;
        private BaseCommitInfo commitInfo;
        private NetWorkType netWorkType = NetWorkType.ALL;

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        public Builder session(Session session) {
            this.session = session;
            return this;
        }

        public Builder listener(InternalProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder commitInfo(BaseCommitInfo commitInfo) {
            this.commitInfo = commitInfo;
            return this;
        }

        public Builder netWorkType(NetWorkType netWorkType) {
            this.netWorkType = netWorkType;
            return this;
        }

        public UploadAttriParams build() {
            return new UploadAttriParams(this);
        }
    }
}
