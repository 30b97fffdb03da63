package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * A list of roaming records.
 */
public class RoamingListInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public RoamingListInfo() {
    }
}
