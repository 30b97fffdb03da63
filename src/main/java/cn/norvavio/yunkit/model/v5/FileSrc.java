package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Where a file came from.
 */
public class FileSrc extends YunData {
    private static final long serialVersionUID = 1L;

    public FileSrc() {
    }
}
