package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of upgrading a group.
 */
public class UpgradeGroup extends YunData {
    private static final long serialVersionUID = 1L;

    public UpgradeGroup() {
    }
}
