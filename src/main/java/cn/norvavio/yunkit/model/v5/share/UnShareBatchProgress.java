package cn.norvavio.yunkit.model.v5.share;

import cn.norvavio.yunkit.model.YunData;

/**
 * Progress of a batch unshare.
 */
public class UnShareBatchProgress extends YunData {
    private static final long serialVersionUID = 1L;

    public UnShareBatchProgress() {
    }
}
