package com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf;

import java.util.Collection;

/**
 * Lists the JS bridge classes (and interceptors) of the app, each as a JSON object with a
 * "className" key. ProtocolHelper loads the implementation by name.
 */
public interface INativeProtocolFinder {

    Collection<String> getBridges();

    Collection<String> getInterceptors();
}
