package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Status of a cloud document.
 */
public class KdocStatusResult extends YunData {
    private static final long serialVersionUID = 1L;

    public KdocStatusResult() {
    }
}
