package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * The permission of a user on a file.
 */
public class Permission extends YunData {
    private static final long serialVersionUID = 1L;

    public Permission() {
    }
}
