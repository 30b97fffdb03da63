package cn.norvavio.yunkit.model.card;

import cn.norvavio.yunkit.model.YunData;

/**
 * The card settings of a user.
 */
public class UserConfig extends YunData {
    private static final long serialVersionUID = 1L;

    public UserConfig() {
    }
}
