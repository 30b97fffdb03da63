package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of a batch copy.
 */
public class FilesBatchCopy extends YunData {
    private static final long serialVersionUID = 1L;

    public FilesBatchCopy() {
    }
}
