package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Where device files are saved.
 */
public class MyDeviceSaveInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public MyDeviceSaveInfo() {
    }
}
