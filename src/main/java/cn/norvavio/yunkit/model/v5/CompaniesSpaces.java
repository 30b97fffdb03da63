package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Cloud space of the user's companies.
 */
public class CompaniesSpaces extends YunData {
    private static final long serialVersionUID = 1L;

    public CompaniesSpaces() {
    }
}
