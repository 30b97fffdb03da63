package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * The versions of a file.
 */
public class FileHistories extends YunData {
    private static final long serialVersionUID = 1L;

    public FileHistories() {
    }
}
