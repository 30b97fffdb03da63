package cn.norvavio.moffice.open.sdk.interf;

import java.io.IOException;

/**
 * Sends Requests over the network for the plugin host.
 */
public abstract class RequestPlugin {

    public abstract IResponse connect(Request request) throws IOException;

    public abstract void asyncConnect(Request request, IRequestHandler handler);
}
