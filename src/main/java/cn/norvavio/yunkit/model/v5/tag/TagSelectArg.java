/*
 * Selection argument holding lists of tagged objects and tag owners. It is assembled with the
 * nested Builder and sent by Gson as "objs" and "owns".
 */
package cn.norvavio.yunkit.model.v5.tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TagSelectArg {
    public static class Builder {
        private final List<TagFileInfoV5> objs;
        private final List<TagInfoV5> owns;

        public Builder() {
            objs = new ArrayList<>();
            owns = new ArrayList<>();
        }

        /**
         * objs and owns replace their list's contents, while obj and own append one element. For
         * example, obj(a) followed by objs([b]) leaves just [b].
         */
        public Builder objs(List<TagFileInfoV5> objIds) {
            objs.clear();
            objs.addAll(objIds);
            return this;
        }

        public Builder obj(TagFileInfoV5 objId) {
            objs.add(objId);
            return this;
        }

        public Builder owns(List<TagInfoV5> ownIds) {
            owns.clear();
            owns.addAll(ownIds);
            return this;
        }

        public Builder own(TagInfoV5 ownId) {
            owns.add(ownId);
            return this;
        }

        /**
         * The returned arg keeps references to the builder's lists, so later builder calls change
         * it too. Unlike the batch classes, TagSelectArg also has the implicit public constructor,
         * so it can be created without the builder, which leaves both lists null.
         */
        public TagSelectArg build() {
            TagSelectArg arg = new TagSelectArg();
            arg.objs = objs;
            arg.owns = owns;
            return arg;
        }
    }

    @Expose
    @SerializedName("objs")
    public List<TagFileInfoV5> objs;

    @Expose
    @SerializedName("owns")
    public List<TagInfoV5> owns;

    @Override
    public String toString() {
        return "TagSelectArg{" +
                "objs=" + objs +
                ", owns=" + owns +
                '}';
    }
}
