package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * A company member added as a contact.
 */
public class ContactCompanyUser extends YunData {
    private static final long serialVersionUID = 1L;
}
