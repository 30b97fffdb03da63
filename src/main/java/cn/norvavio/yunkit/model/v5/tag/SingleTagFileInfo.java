package cn.norvavio.yunkit.model.v5.tag;

import cn.norvavio.yunkit.model.YunData;

/**
 * A file with one tag.
 */
public class SingleTagFileInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public SingleTagFileInfo() {
    }
}
