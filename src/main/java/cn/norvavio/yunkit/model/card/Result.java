package cn.norvavio.yunkit.model.card;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of a card call.
 */
public class Result extends YunData {
    private static final long serialVersionUID = 1L;

    public Result() {
    }
}
