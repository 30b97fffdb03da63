package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * A created share folder.
 */
public class CreatedLinkFolderInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public CreatedLinkFolderInfo() {
    }
}
