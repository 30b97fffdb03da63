package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * The user as a member of a company.
 */
public class CompanyUserInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public CompanyUserInfo() {
    }
}
