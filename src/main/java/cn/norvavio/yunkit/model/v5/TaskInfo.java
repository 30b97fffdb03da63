/*
 * Empty reply model for a background task, adding no fields to YunData.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * A background task.
 */
public class TaskInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public TaskInfo() {
    }
}
