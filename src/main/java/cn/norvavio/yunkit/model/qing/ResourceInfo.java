/*
 * Adds no fields to YunData and offers only a no-arg constructor.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * One user resource.
 */
public class ResourceInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public ResourceInfo() {
    }
}
