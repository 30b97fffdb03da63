/*
 * Checks whether a file size allows rapid upload: strictly above 15 KiB and strictly below the
 * online block-upload threshold.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.dns.OnlineParameter;

/**
 * 秒传控制的类
 */
public class RapidController {
    private final OnlineParameter mParams;

    private static final long MIN_SIZE = 15 * 1024;

    /**
     * 构造函数
     *
     * @param params 传输控制类
     */
    protected RapidController(OnlineParameter params) {
        mParams = params;
    }

    public RapidController() {
        this(OnlineParameter.getInstance());
    }

    public boolean isSupport(long length) {
        return length > MIN_SIZE && length < getMaxSize();
    }

    private long getMaxSize() {
        return mParams.getBlockUploadSize();
    }

    public boolean isBlockSupport(long length) {
        // Returns true for every length; the argument is not used.
        return true;
    }
}
