package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of a passport login or account switch.
 */
public class PassportLoginOrSwitch extends YunData {
    private static final long serialVersionUID = 1L;

    public PassportLoginOrSwitch() {
    }
}
