package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

/**
 * One member of a department.
 */
public class DepartmentMember extends YunData {
    private static final long serialVersionUID = 1L;

    public DepartmentMember() {
    }
}
