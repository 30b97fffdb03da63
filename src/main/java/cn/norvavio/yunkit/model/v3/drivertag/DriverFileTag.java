package cn.norvavio.yunkit.model.v3.drivertag;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The tags of the user (drive tags), read with Gson.
 */
public class DriverFileTag extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("tags")
    public ArrayList<TagsBean> tags;

    /**
     * One tag: its id, name and where it belongs.
     */
    public static class TagsBean extends YunData {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("location")
        public long location;
    }
}
