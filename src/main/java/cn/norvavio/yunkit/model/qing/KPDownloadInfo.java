package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * Download address of a file on the kp store.
 */
public class KPDownloadInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public KPDownloadInfo() {
    }
}
