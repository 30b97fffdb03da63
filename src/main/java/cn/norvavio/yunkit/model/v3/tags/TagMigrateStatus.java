package cn.norvavio.yunkit.model.v3.tags;

import cn.norvavio.yunkit.model.YunData;

/**
 * State of the tag migration.
 */
public class TagMigrateStatus extends YunData {
    private static final long serialVersionUID = 1L;

    public TagMigrateStatus() {
    }
}
