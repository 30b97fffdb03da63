package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Contact data.
 */
public class ContactsData extends YunData {
    private static final long serialVersionUID = 1L;

    public ContactsData() {
    }
}
