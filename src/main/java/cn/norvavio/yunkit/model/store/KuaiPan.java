package cn.norvavio.yunkit.model.store;

import java.util.ArrayList;
import java.util.List;

/**
 * State of uploads to the kp store.
 */
public class KuaiPan {

    /**
     * How far a kp upload got: the bytes sent, the upload id of the block in progress, and the
     * commit meta each finished block returned, in block order.
     */
    public static class KPUploadState {
        private long mOffset;
        private String mUploadId;
        private final List<String> mCommitMetas = new ArrayList<>();

        public long getOffset() {
            return mOffset;
        }

        public void setOffset(long offset) {
            mOffset = offset;
        }

        public String getUploadId() {
            return mUploadId;
        }

        public void setUploadId(String uploadId) {
            mUploadId = uploadId;
        }

        public void addCommitMeta(String commitMeta) {
            mCommitMetas.add(commitMeta);
        }

        public String[] getCommitMetas() {
            return mCommitMetas.toArray(new String[0]);
        }
    }
}
