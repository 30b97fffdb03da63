/*
 * Reply holder for the identity verification state that declares no fields of its own.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * The identity verification state.
 */
public class IdentityState extends YunData {
    private static final long serialVersionUID = 1L;

    public IdentityState() {
    }
}
