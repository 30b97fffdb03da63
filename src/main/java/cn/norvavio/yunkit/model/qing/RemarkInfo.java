package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * One remark on a file.
 */
public class RemarkInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public RemarkInfo() {
    }
}
