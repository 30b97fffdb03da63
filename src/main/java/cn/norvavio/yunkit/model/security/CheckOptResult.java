package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of an operation check.
 */
public class CheckOptResult extends YunData {
    private static final long serialVersionUID = 1L;

    public CheckOptResult() {
    }
}
