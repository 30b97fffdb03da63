package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * The permission of the user on a file.
 */
public class FilePermission extends YunData {
    private static final long serialVersionUID = 1L;

    public FilePermission() {
    }
}
