/*
 * Gson model holding the Long values under the mention key and the KHighlight entries under
 * highlights.
 */
package com.velberia.kim.kit.ui.span.data;

import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.wui.recognize.KHighlight;

import java.util.List;

public class KExtData {
    /**
     * 提及列表
     **/
    @SerializedName("mention")
    public List<Long> mention;

    /**
     * 高亮标签
     **/
    @SerializedName("highlights")
    public List<KHighlight> highlights;
}
