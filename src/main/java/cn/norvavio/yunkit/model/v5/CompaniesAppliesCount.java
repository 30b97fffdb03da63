package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Pending applications of the user's companies.
 */
public class CompaniesAppliesCount extends YunData {
    private static final long serialVersionUID = 1L;

    public CompaniesAppliesCount() {
    }
}
