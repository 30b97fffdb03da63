package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * One user of the drive.
 */
public class QingUserInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public QingUserInfo() {
    }
}
