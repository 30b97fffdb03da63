package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of joining a group.
 */
public class GroupJoinInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public GroupJoinInfo() {
    }
}
