/*
 * Declares Retrofit endpoints for batch contact lookup by id, two kinds of user summary, and
 * updating a nickname. WWebServiceManager builds the single instance from this interface under the
 * "woa" name and CommonWebServiceConfig. Each call returns a WResult wrapping its response model,
 * and the lookups carry fixed query flags in their paths.
 */
package com.velberia.kim.kit.contacts.api;

import com.velberia.kim.kit.contacts.api.model.Contact;
import com.velberia.kim.kit.contacts.api.model.ContactSummary;
import com.velberia.kim.kit.contacts.api.model.SetNickNameParam;
import com.velberia.kim.kit.contacts.model.AbsResponse;
import com.norvavio.woa.sdk.login.CommonWebServiceConfig;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WWebService;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@WWebService(config = CommonWebServiceConfig.class, name = "woa")
public interface ContactsService {
    /**
     * Interface fields are implicitly static final, so this instance is obtained once when the
     * interface is initialised and shared by every caller.
     */
    ContactsService INSTANCE = WWebServiceManager.getService(ContactsService.class);

    /**
     * 批量获取用户
     *
     * @return 用户数据
     */
    @GET(value = "api/v2/contacts?use_new_status_enum=true")
    WResult<Contact> getContacts(
            @Query("userids") String userIds
    );

    /**
     * 获取指定用户的概要信息
     *
     * @return 数据
     */
    @GET("api/v2/users/summary/{userId}?use_new_status_enum=true&relation_version=1")
    WResult<Contact.Summary> userSummary(
            @Path("userId") long userId
    );

    /**
     * 获取指定用户的概要信息2
     *
     * @return 数据
     */
    @GET("api/v1/contacts/{contact_id}/summary?use_new_status_enum=true&relation_version=1")
    WResult<ContactSummary> getContactSummary(
            @Path("contact_id") long contactId
    );

    /**
     * The SetNickNameParam is sent as the request body; unlike the lookups above, this path
     * carries no fixed query flags.
     */
    @PUT("api/v1/users/nickname")
    WResult<AbsResponse> setNickName(@Body SetNickNameParam requestBody);
}
