package cn.norvavio.yunkit.model.v5.roaming;

import cn.norvavio.yunkit.model.YunData;

/**
 * Whether roaming is on.
 */
public class RoamingSwitchInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public RoamingSwitchInfo() {
    }
}
