package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

/**
 * Data of a security document.
 */
public class DocDataInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public DocDataInfo() {
    }
}
