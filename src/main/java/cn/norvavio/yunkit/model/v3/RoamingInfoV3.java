package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import java.util.ArrayList;
import java.util.List;

/**
 * Files found by a v3 search, with the total the server counted.
 */
public class RoamingInfoV3 extends YunData {
    private static final long serialVersionUID = 1L;

    public final List<FileInfoV3> files;
    public final long total;

    public RoamingInfoV3(List<FileInfoV3> files, long total) {
        this.files = files != null ? files : new ArrayList<FileInfoV3>();
        this.total = total;
    }
}
