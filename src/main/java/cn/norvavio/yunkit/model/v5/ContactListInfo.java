package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * A page of contacts.
 */
public class ContactListInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public ContactListInfo() {
    }
}
