package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * The path of a file.
 */
public class FilePath extends YunData {
    private static final long serialVersionUID = 1L;

    public FilePath() {
    }
}
