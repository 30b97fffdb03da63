/*
 * Declares the Retrofit endpoints behind the React Native request bridge, together with the option
 * keys and defaults that the bridge reads from JS options. Each method takes its URL through @Url,
 * so one interface serves any path, and returns the raw response body as a WResult of String.
 */
package com.norvavio.woa.sdk.rncore.service;

import com.norvavio.woa.sdk.net.WResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * desc   : http request
 */
public interface RequestApiService {
    /********** react-native 请求封装所需参数，需与业务端约定一致 **********/
    /**
     * 请求的 ServiceName，对应 WpsServiceEntry 中 getService() 方法的参数
     */
    String SERVICE_NAME = "serviceName";
    /**
     * 请求头
     */
    String HEADERS = "headers";
    /**
     * MediaType json
     */
    String MEDIA_TYPE_JSON = "application/json; charset=utf-8";
    /**
     * Http 请求方式，对应本接口中 get、post、put 请求
     */
    String METHOD = "method";
    /**
     * 请求方式 GET
     */
    String HTTP_METHOD_GET = "GET";
    /**
     * 请求头字段
     */
    String CONTENT_TYPE = "Content-Type";
    /**
     * 请求体字段
     */
    String BODY = "body";

    /**
     * Headers from the map are added as given and no body is sent.
     */
    @GET
    WResult<String> getRequest(@Url String url,
                               @HeaderMap Map<String, String> headers);

    /**
     * POST and PUT differ only in the HTTP verb; the body carries its own media type.
     */
    @POST
    WResult<String> postRequest(@Url String url,
                                @HeaderMap Map<String, String> headers,
                                @Body RequestBody body);

    @PUT
    WResult<String> putRequest(@Url String url,
                               @HeaderMap Map<String, String> headers,
                               @Body RequestBody body);
}
