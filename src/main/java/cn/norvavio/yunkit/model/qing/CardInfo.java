package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * One card of a group.
 */
public class CardInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public CardInfo() {
    }
}
