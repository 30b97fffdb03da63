/*
 * Reply holder for a queried privilege that declares no fields of its own.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * A queried privilege.
 */
public class Privilege extends YunData {
    private static final long serialVersionUID = 1L;

    public Privilege() {
    }
}
