/*
 * Holds an OnlineParameter, defaulting to the shared instance, while the protected constructor
 * lets a subclass supply its own.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.dns.OnlineParameter;

public class MultiBlockController {
    private final OnlineParameter mParameter;

    public MultiBlockController() {
        this(OnlineParameter.getInstance());
    }

    protected MultiBlockController(OnlineParameter parameter) {
        mParameter = parameter;
    }
}
