package cn.norvavio.yunkit.model.v3.tags;

import cn.norvavio.yunkit.model.YunData;

/**
 * The objects under a tag.
 */
public class TagObjectInfos extends YunData {
    private static final long serialVersionUID = 1L;

    public TagObjectInfos() {
    }
}
