/*
 * Reply holder for a checked CD key that declares no fields of its own.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * A checked CD key.
 */
public class CDKeyInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public CDKeyInfo() {
    }
}
