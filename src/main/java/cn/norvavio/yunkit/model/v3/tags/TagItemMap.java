package cn.norvavio.yunkit.model.v3.tags;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The tag items of several files or groups, by their id; read with Gson.
 */
public class TagItemMap extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("tag_items")
    public Map<String, List<TagItem>> tagItems;
}
