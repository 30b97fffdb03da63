/*
 * Holds the reply to a permission application as a YunData with no data fields.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of a permission application.
 */
public class ApplyPermissionDataResult extends YunData {
    private static final long serialVersionUID = 1L;

    public ApplyPermissionDataResult() {
    }
}
