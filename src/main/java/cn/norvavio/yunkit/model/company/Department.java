/*
 * Holder for one department that declares no fields of its own.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

/**
 * One department.
 */
public class Department extends YunData {
    private static final long serialVersionUID = 1L;

    public Department() {
    }
}
