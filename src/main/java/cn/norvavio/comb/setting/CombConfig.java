/*
 * Holds host URLs and pluggable providers for the Comb SDK, filled in through CombConfigBuilder.
 * The private constructor installs fallbacks: a zero request delay, null filter maps, and null
 * headers and client version. These stand until a non-null provider replaces them. The two URL
 * setters reject empty input, but build checks nothing, so any URL never set stays null.
 */
package cn.norvavio.comb.setting;

import android.text.TextUtils;

import cn.norvavio.module.HeaderProvider;
import cn.norvavio.module.ModuleController;

import java.util.Map;

/**
 * Config class for Comb
 */
public final class CombConfig {


    /**
     * CDN域名
     */
    private String hostCdnUrl;
    private String hostUrl;

    private ModuleController.ControllerConfig filterConfig;
    private HeaderProvider headerProvider;

    private CombConfig() {
        //如果没有设置,做一个默认实现
        filterConfig = new ModuleController.ControllerConfig() {

            @Override
            public long getCoreChangeRequestDelayMills() {
                return 0;
            }

            @Override
            public Map<String, String> getFilterMap() {
                return null;
            }

            @Override
            public Map<String, String> getCoreFilterMap() {
                return null;
            }
        };
        headerProvider = new HeaderProvider() {
            @Override
            public Map<String, String> getRequestHeadExt(String requestUrl, int requestVer, int platform) {
                return null;
            }

            @Override
            public String getClientVer() {
                return null;
            }
        };
    }

    public HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    public ModuleController.ControllerConfig getFilterConfig() {
        return filterConfig;
    }

    public String getHostCdnUrl() {
        return hostCdnUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    /**
     * Builder class
     */
    public static class CombConfigBuilder {
        /**
         * build returns this same instance, so setter calls made after build still change the
         * returned config.
         */
        CombConfig config;

        public CombConfigBuilder() {
            config = new CombConfig();
        }

        /**
         * 设置CDN域名
         */
        public CombConfigBuilder setHostCdnUrl(String hostCdnUrl) {
            // Throws IllegalArgumentException for null or empty input. The previous value is kept
            // in that case.
            if (TextUtils.isEmpty(hostCdnUrl)) {
                throw new IllegalArgumentException("Please set hostCDNUrl for comb sdk.");
            }
            config.hostCdnUrl = hostCdnUrl;
            return this;
        }


        public CombConfigBuilder setHostUrl(String hostUrl) {
            if (TextUtils.isEmpty(hostUrl)) {
                throw new IllegalArgumentException("Please set hostUrl for comb sdk.");
            }
            config.hostUrl = hostUrl;
            return this;
        }
        /**
         * 第三方需要提供的开控参数
         */
        public CombConfigBuilder setFilterConfig(ModuleController.ControllerConfig filterConfig) {
            // A null argument is ignored, so the default stays in place and the getters never
            // return null for this field.
            if (filterConfig != null) {
                config.filterConfig = filterConfig;
            }
            return this;
        }

        /**
         * 网络请求Header取决于接入方的功能实现, 由第三方提供
         */
        public CombConfigBuilder setHeaderProvider(HeaderProvider headerProvider) {
            // As with the filter config, null keeps the default provider whose methods return
            // null.
            if (headerProvider != null) {
                config.headerProvider = headerProvider;
            }
            return this;
        }

        public CombConfig build() {
            return config;
        }
    }
}
