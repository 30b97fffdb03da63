package cn.norvavio.listener;

import cn.norvavio.net.HttpResult;
import cn.wpsx.support.base.net.request.HttpRequest;

import java.io.IOException;

/**
 * Description: 回调接口,用来解析response到具体的实体类
 */
public interface ResponseListener<T> extends BaseCallback<HttpRequest> {
    /**
     * 解析response到具体的实体类
     *
     * @param request  请求的request对象
     * @param response 服务器返回的response
     * @return 解析后的实体对象
     * @throws IOException 解析失败时抛出
     */
    T parseResponse(HttpRequest request, HttpResult response) throws IOException;

    /**
     * 访问网络的开始回调
     *
     * @param request 请求的request对象
     */
    void onStart(HttpRequest request);

    /**
     * 访问网络的失败回调
     *
     * @param request       请求的request对象
     * @param exception     记录的异常信息
     */
    void onFailure(HttpRequest request, int code, int bussinessCode, Exception exception);

    /**
     * 访问网络的成功回调
     *
     * @param request 请求的request对象
     * @param result  解析后的实体对象
     */
    void onSuccess(HttpRequest request, T result);

}
