/*
 * Represents one group type; its fields are not declared here.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * One group type.
 */
public class GroupTypeInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public GroupTypeInfo() {
    }
}
