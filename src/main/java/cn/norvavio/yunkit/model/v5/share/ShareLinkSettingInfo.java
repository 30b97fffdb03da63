package cn.norvavio.yunkit.model.v5.share;

import cn.norvavio.yunkit.model.YunData;

/**
 * Share link settings of a group.
 */
public class ShareLinkSettingInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public ShareLinkSettingInfo() {
    }
}
