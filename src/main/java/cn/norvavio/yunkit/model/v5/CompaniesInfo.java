package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * The companies of a user.
 */
public class CompaniesInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public CompaniesInfo() {
    }
}
