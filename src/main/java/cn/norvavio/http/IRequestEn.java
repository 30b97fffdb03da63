package cn.norvavio.http;

/**
 * A transport request of the oversea version, told the URL before it is sent.
 */
public interface IRequestEn extends IRequest {
    void onStart(String url);
}
