/*
 * Holds one public, mutable string field for an SDK version and has no behavior.
 */
package com.norvavio.woa.sdk.browser.openplatform;

public class JsEnvironment {
    public String sdkVersion;
}
