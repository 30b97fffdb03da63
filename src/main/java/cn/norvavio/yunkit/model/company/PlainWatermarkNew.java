package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

/**
 * The plain watermark of a document (new form).
 */
public class PlainWatermarkNew extends YunData {
    private static final long serialVersionUID = 1L;

    public PlainWatermarkNew() {
    }
}
