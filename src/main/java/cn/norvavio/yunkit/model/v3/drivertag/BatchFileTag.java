package cn.norvavio.yunkit.model.v3.drivertag;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of tagging several files.
 */
public class BatchFileTag extends YunData {
    private static final long serialVersionUID = 1L;

    public BatchFileTag() {
    }
}
