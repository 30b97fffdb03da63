package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * An earlier version of a file.
 */
public class PreVersionInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public PreVersionInfo() {
    }
}
