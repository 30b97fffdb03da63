package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

/**
 * A member of a share link.
 */
public class LinkMembersInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public LinkMembersInfo() {
    }
}
