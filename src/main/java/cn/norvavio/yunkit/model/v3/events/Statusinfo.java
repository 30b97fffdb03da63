package cn.norvavio.yunkit.model.v3.events;

import cn.norvavio.yunkit.model.YunData;

/**
 * The event status of the user.
 */
public class Statusinfo extends YunData {
    private static final long serialVersionUID = 1L;

    public Statusinfo() {
    }
}
