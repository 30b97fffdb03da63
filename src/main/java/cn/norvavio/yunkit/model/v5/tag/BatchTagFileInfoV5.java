/*
 * Batch of tag-file changes split into delete and update lists. It is assembled with the nested
 * Builder and serialized by Gson under the "delete" and "update" keys.
 */
package cn.norvavio.yunkit.model.v5.tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BatchTagFileInfoV5 {
    public static class Builder {
        private final List<TagFileInfoV5> delete;
        private final List<TagFileInfoV5> update;

        public Builder() {
            delete = new ArrayList<>();
            update = new ArrayList<>();
        }

        /**
         * Replaces the whole delete list with the given items, while deleteOpt appends one. The
         * two can be mixed, but a later deleteOpts discards earlier deleteOpt additions. A null
         * argument makes addAll throw NullPointerException.
         */
        public Builder deleteOpts(List<TagFileInfoV5> opts) {
            delete.clear();
            delete.addAll(opts);
            return this;
        }

        public Builder deleteOpt(TagFileInfoV5 opt) {
            delete.add(opt);
            return this;
        }

        public Builder updateOpts(List<TagFileInfoV5> opts) {
            update.clear();
            update.addAll(opts);
            return this;
        }

        public Builder updateOpt(TagFileInfoV5 opt) {
            update.add(opt);
            return this;
        }

        /**
         * Hands over the builder's own lists rather than copies, so further builder calls after
         * build still change the built object.
         */
        public BatchTagFileInfoV5 build() {
            BatchTagFileInfoV5 info = new BatchTagFileInfoV5();
            info.delete = delete;
            info.update = update;
            return info;
        }
    }

    @Expose
    @SerializedName("delete")
    public List<TagFileInfoV5> delete;

    @Expose
    @SerializedName("update")
    public List<TagFileInfoV5> update;

    /**
     * The private constructor leaves the Builder as the only way to create an instance in Java
     * code.
     */
    private BatchTagFileInfoV5() {
    }

    @Override
    public String toString() {
        return "{" +
                "delete=" + delete +
                ", update=" + update +
                '}';
    }
}
