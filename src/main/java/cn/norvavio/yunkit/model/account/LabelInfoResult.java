package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * The phone regions that can be chosen.
 */
public class LabelInfoResult extends YunData {
    private static final long serialVersionUID = 1L;

    public LabelInfoResult() {
    }
}
