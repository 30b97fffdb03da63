package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

/**
 * One version of a file (v3).
 */
public class FileHistoryV3Info extends YunData {
    private static final long serialVersionUID = 1L;

    public FileHistoryV3Info() {
    }
}
