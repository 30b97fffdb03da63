package cn.norvavio.yunkit.model.v5.metadata;

import cn.norvavio.yunkit.model.YunData;

/**
 * The group of a v5 file.
 */
public class FileInfoV5GroupInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public FileInfoV5GroupInfo() {
    }
}
