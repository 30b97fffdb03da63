package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of a ProcessOn document call.
 */
public class ProcessOnResult extends YunData {
    private static final long serialVersionUID = 1L;

    public ProcessOnResult() {
    }
}
