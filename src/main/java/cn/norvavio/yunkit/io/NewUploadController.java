/*
 * Decides, from the file size and the online parameters, whether an upload may use rapid upload,
 * block upload and block rapid upload.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.dns.OnlineParameter;

/**
 * 上传控制的类
 */
public class NewUploadController {
    private final OnlineParameter mParams;
    private static final long MIN_SIZE = 15 * 1024;

    /**
     * 构造函数
     *
     * @param params 传输控制参数
     */
    protected NewUploadController(OnlineParameter params) {
        mParams = params;
    }

    public NewUploadController() {
        this(OnlineParameter.getInstance());
    }

    /**
     * 是否支持秒传
     *
     * @param length 文件大小
     * @return 是否支持秒传
     */
    public boolean isSupportRapid(long length) {
        // Strictly above 15 KiB: a 15360-byte file is refused rapid upload, while 15361 bytes may
        // use it if the parameters allow.
        boolean isSupport = length > MIN_SIZE;
        return isSupport && mParams.isSupportRapid();
    }

    public boolean isSupportBlockUpload(long fileSize) {
        return fileSize >= mParams.getBlockUploadSize();
    }

    public boolean isSupportBlockRapid(long fileSize) {
        return mParams.isSupportBlockRapid();
    }
}
