package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * A file pinned to the top.
 */
public class StickTop extends YunData {
    private static final long serialVersionUID = 1L;

    public StickTop() {
    }
}
