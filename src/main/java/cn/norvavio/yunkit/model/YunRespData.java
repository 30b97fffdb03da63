/*
 * Base for responses carrying a body of type B; the body is tagged with Binding "body" and has no
 * @Expose, so YunData's Gson skips it.
 */
package cn.norvavio.yunkit.model;

import cn.norvavio.yunkit.runtime.Binding;

public abstract class YunRespData<B> extends YunData {

    @Binding("body")
    private B mBody;

    public YunRespData() { }

    public YunRespData(B body) {
        mBody = body;
    }

    public final B getBody() {
        return mBody;
    }

}
