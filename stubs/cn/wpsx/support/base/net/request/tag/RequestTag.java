// Replacement for cn.wpsx's RequestTag (no registry serves cn.wpsx.support): an OkHttp request tag naming the request.
package cn.wpsx.support.base.net.request.tag;

public final class RequestTag {
    public final String name;

    public RequestTag(String name) {
        this.name = name;
    }
}
