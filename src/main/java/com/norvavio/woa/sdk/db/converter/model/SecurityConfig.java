/*
 * Gson-mapped security settings holding a robot id, a removal flag, a secret key, and lists of
 * custom IPs and keywords read from JSON arrays.
 */
package com.norvavio.woa.sdk.db.converter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 机器人安全配置
 */
public class SecurityConfig {
    @SerializedName("robotid")
    public long robotId;

    @SerializedName("remove_auth")
    public int removeAuth;

    /**
     * 密钥
     */
    @SerializedName("secret_key")
    public String secretKey;

    /**
     * 自定义ip
     */
    @SerializedName("ip")
    public List<String> ips;

    /**
     * 自定义关键词
     */
    @SerializedName("keyword")
    public List<String> keywords;
}
