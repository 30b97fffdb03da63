package cn.norvavio.moffice.open.sdk.interf;

/**
 * Hears the progress of an asynchronous request.
 */
public interface IRequestHandler {

    void startRequest(Request request);

    void requestError(Request request, Exception error);

    void requestFinish(Request request, IResponse response);
}
