/*
 * Wraps a JSON list of domain strings; the list stays null when the key is absent.
 */
package com.norvavio.woa.sdk.browser.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SafeDomain {

    @SerializedName("safe_domain_list")
    public List<String> safeDomainList ;

}
