package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of checking several files.
 */
public class BatchFilesCheck extends YunData {
    private static final long serialVersionUID = 1L;

    public BatchFilesCheck() {
    }
}
