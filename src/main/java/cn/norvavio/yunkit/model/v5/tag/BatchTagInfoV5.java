/*
 * Batch of tag changes grouped into create, delete and update lists of TagInfoV5. It is built
 * through the nested Builder and serialized by Gson under matching keys.
 */
package cn.norvavio.yunkit.model.v5.tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BatchTagInfoV5 {
    public static class Builder {
        private final List<TagInfoV5> create;
        private final List<TagInfoV5> delete;
        private final List<TagInfoV5> update;

        /**
         * All three lists start empty, so an operation that is never used is serialized as an
         * empty JSON array rather than left out.
         */
        public Builder() {
            create = new ArrayList<>();
            delete = new ArrayList<>();
            update = new ArrayList<>();
        }

        /**
         * The plural methods clear their list and copy the given items in, and the singular ones
         * append one item. For example, createOpt(a) followed by createOpts([b, c]) leaves create
         * as [b, c].
         */
        public Builder createOpts(List<TagInfoV5> opts) {
            create.clear();
            create.addAll(opts);
            return this;
        }

        public Builder createOpt(TagInfoV5 opt) {
            create.add(opt);
            return this;
        }

        public Builder deleteOpts(List<TagInfoV5> opts) {
            delete.clear();
            delete.addAll(opts);
            return this;
        }

        public Builder deleteOpt(TagInfoV5 opt) {
            delete.add(opt);
            return this;
        }

        public Builder updateOpts(List<TagInfoV5> opts) {
            update.clear();
            update.addAll(opts);
            return this;
        }

        public Builder updateOpt(TagInfoV5 opt) {
            update.add(opt);
            return this;
        }

        /**
         * The built object shares the builder's lists, so reusing the builder after build also
         * alters any object it has already returned.
         */
        public BatchTagInfoV5 build() {
            BatchTagInfoV5 info = new BatchTagInfoV5();
            info.create = create;
            info.delete = delete;
            info.update = update;
            return info;
        }
    }

    @Expose
    @SerializedName("create")
    public List<TagInfoV5> create;

    @Expose
    @SerializedName("delete")
    public List<TagInfoV5> delete;

    @Expose
    @SerializedName("update")
    public List<TagInfoV5> update;

    private BatchTagInfoV5() {
    }

    @Override
    public String toString() {
        return "{" +
                "create=" + create +
                ", delete=" + delete +
                ", update=" + update +
                '}';
    }
}
