package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Space used by groups.
 */
public class GroupUsageInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public GroupUsageInfo() {
    }
}
