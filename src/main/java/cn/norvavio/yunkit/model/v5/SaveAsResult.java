package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of saving a file as another.
 */
public class SaveAsResult extends YunData {
    private static final long serialVersionUID = 1L;

    public SaveAsResult() {
    }
}
