package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

/**
 * The version part of a file history entry.
 */
public class HistoryInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public HistoryInfo() {
    }
}
