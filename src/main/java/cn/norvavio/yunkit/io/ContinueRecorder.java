package cn.norvavio.yunkit.io;

import cn.norvavio.yunkit.io.bean.MultiUploadCache;

/**
 * Keeps the progress of block uploads so an interrupted one can resume.
 */
public interface ContinueRecorder {
    MultiUploadCache find(String key);

    void delete(String key);

    void save(String key, MultiUploadCache cache);
}
