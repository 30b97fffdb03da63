package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of pinning files to the top.
 */
public class StickTopResult extends YunData {
    private static final long serialVersionUID = 1L;

    public StickTopResult() {
    }
}
