package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * One version of a file.
 */
public class FileHistoryInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public FileHistoryInfo() {
    }
}
