package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * Group counts of a user.
 */
public class GroupCountInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public GroupCountInfo() {
    }
}
