package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * State of the full-text index.
 */
public class FullTextSearchStatus extends YunData {
    private static final long serialVersionUID = 1L;

    public FullTextSearchStatus() {
    }
}
