package cn.norvavio.yunkit.model.v5.roaming;

import cn.norvavio.yunkit.model.YunData;

/**
 * A page of roaming files.
 */
public class RoamingFileListInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public RoamingFileListInfo() {
    }
}
