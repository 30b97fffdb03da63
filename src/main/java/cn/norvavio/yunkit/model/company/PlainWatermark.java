package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

/**
 * The plain watermark of a document.
 */
public class PlainWatermark extends YunData {
    private static final long serialVersionUID = 1L;

    public PlainWatermark() {
    }
}
