package cn.norvavio.yunkit.model.v5.tag;

import cn.norvavio.yunkit.model.YunData;

/**
 * The files under a tag.
 */
public class TagFilesV5 extends YunData {
    private static final long serialVersionUID = 1L;

    public TagFilesV5() {
    }
}
