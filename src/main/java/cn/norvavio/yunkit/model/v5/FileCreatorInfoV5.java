package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * The creator of a file (v5).
 */
public class FileCreatorInfoV5 extends YunData {
    private static final long serialVersionUID = 1L;

    public FileCreatorInfoV5() {
    }
}
