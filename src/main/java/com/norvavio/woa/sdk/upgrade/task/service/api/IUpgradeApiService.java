/*
 * Declares the two upgrade endpoints as a Retrofit interface, both fixed to platform=android in
 * the path and returning WResult wrappers. One looks up a version by channel, silence flag and the
 * installed version name.
 */
package com.norvavio.woa.sdk.upgrade.task.service.api;

import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WWebService;
import com.norvavio.woa.sdk.upgrade.task.entity.Version;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 升级接口
 */
@WWebService(config = SdkUpgradeWebServiceConfig.class, name = "woa")
public interface IUpgradeApiService {

    @GET("bin/version?platform=android")
    WResult<Version> version(@Query("channel") String channel,
                             @Query("silence") boolean silence, @Query("version") String version);

    /**
     * Looks up a version's resource; the three numeric version parts go as separate query values,
     * which UpgradeApiService takes from a Version's fields.
     */
    @GET("bin/resource?platform=android")
    WResult<Version.File> getVersionUrl(@Query("channel") String channel,
                                        @Query("major_ver") int majorVer,
                                        @Query("minor_ver") int minorVer,
                                        @Query("patch_ver") int patchVer);
}
