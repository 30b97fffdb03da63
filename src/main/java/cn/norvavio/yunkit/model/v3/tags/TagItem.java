/*
 * Holds one tag item as a YunData with no data fields.
 */
package cn.norvavio.yunkit.model.v3.tags;

import cn.norvavio.yunkit.model.YunData;

/**
 * One tag item.
 */
public class TagItem extends YunData {
    private static final long serialVersionUID = 1L;

    public TagItem() {
    }
}
