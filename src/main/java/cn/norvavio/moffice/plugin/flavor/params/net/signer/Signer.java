package cn.norvavio.moffice.plugin.flavor.params.net.signer;

import cn.norvavio.moffice.plugin.flavor.params.net.RequestBuilder;

/**
 * Adds a request's signature (headers or parameters) to the builder before the URL is made.
 */
public interface Signer {

    void sign(RequestBuilder builder);
}
