package cn.norvavio.yunkit.model.v5.extinfo;

import cn.norvavio.yunkit.model.YunData;

/**
 * Extra information of files.
 */
public class ExtFileInFoResult extends YunData {
    private static final long serialVersionUID = 1L;

    public ExtFileInFoResult() {
    }
}
