package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of a QR-code login.
 */
public class QrLoginInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public QrLoginInfo() {
    }
}
