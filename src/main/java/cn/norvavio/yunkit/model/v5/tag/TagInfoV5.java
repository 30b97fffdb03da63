package cn.norvavio.yunkit.model.v5.tag;

import cn.norvavio.yunkit.model.YunData;

/**
 * One tag.
 */
public class TagInfoV5 extends YunData {
    private static final long serialVersionUID = 1L;

    public TagInfoV5() {
    }
}
