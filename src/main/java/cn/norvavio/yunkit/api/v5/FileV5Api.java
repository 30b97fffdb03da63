package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.v5.ApplyPermissionDataResult;
import cn.norvavio.yunkit.model.v5.BlockInfoV5;
import cn.norvavio.yunkit.model.v5.BlockPartRequest;
import cn.norvavio.yunkit.model.v5.BlockPartResp;
import cn.norvavio.yunkit.model.v5.BlockRequest;
import cn.norvavio.yunkit.model.v5.ContactsData;
import cn.norvavio.yunkit.model.v5.FileCreatorInfoV5;
import cn.norvavio.yunkit.model.v5.FileSrc;
import cn.norvavio.yunkit.model.v5.MergeRequest;
import cn.norvavio.yunkit.model.v5.MergeResp;
import cn.norvavio.yunkit.model.v5.RapidPayload;
import cn.norvavio.yunkit.model.v5.RapidResult;
import cn.norvavio.yunkit.model.v5.SaveAsResult;
import cn.norvavio.yunkit.model.v5.SimpleResult;
import cn.norvavio.yunkit.model.v5.StickTop;
import cn.norvavio.yunkit.model.v5.StickTopResult;
import cn.norvavio.yunkit.model.v5.TeamResult;
import cn.norvavio.yunkit.model.v5.ThumbnailsResult;
import cn.norvavio.yunkit.model.v5.UploadRequest;
import cn.norvavio.yunkit.model.v5.UploadResp;
import cn.norvavio.yunkit.model.v5.extinfo.ExtFileInFoResult;
import cn.norvavio.yunkit.runtime.Alias;
import cn.norvavio.yunkit.runtime.Api;
import cn.norvavio.yunkit.runtime.Body;
import cn.norvavio.yunkit.runtime.Delete;
import cn.norvavio.yunkit.runtime.Get;
import cn.norvavio.yunkit.runtime.Header;
import cn.norvavio.yunkit.runtime.Path;
import cn.norvavio.yunkit.runtime.PathField;
import cn.norvavio.yunkit.runtime.Post;
import cn.norvavio.yunkit.runtime.Put;
import cn.norvavio.yunkit.runtime.Query;
import cn.norvavio.yunkit.runtime.QueryBean;
import cn.norvavio.yunkit.runtime.SignVersion;

/**
 * Every path below is relative to /api/v5 on the host resolved for {drive}. Signing version 1
 * applies unless a method overrides it, as the sticky_top methods do with version 2.
 */
@Api(host = "{drive}", path = "/api/v5")
@SignVersion(version = 1)
public interface FileV5Api {
    /**
     * The fields of the payload bean are sent as query parameters of a GET, not as a body.
     */
    @Get
    @Alias("rapidUpload")
    @Path("/files/rapidupload")
    RapidResult rapidUpload(@QueryBean RapidPayload payload)
            throws YunException;

    /**
     * The group and parent ids are primitives, so they are always sent, even when zero.
     */
    @Get
    @Alias("checkAllowUpload")
    @Path("/files/upload/pre_check")
    SimpleResult checkAllowUpload(@Query("file_name") String fileName,
                                @Query("group_id") long groupId,
                                @Query("parent_id") long parentId)
            throws YunException;

    /**
     * fileId goes into the path and sid goes into the query string.
     */
    @Get
    @Alias("getSrcFileOfSoft")
    @Path("/links/softlink/{fileId}")
    FileSrc getSrcFileOfSoft(@PathField("fileId") String fileId,
                            @Query("sid") String sid)
            throws YunException;

    /**
     * The alias differs from the method name. POST, PUT and DELETE share /files/upload/block, so
     * only the HTTP verb tells block creation, part upload and block deletion apart.
     */
    @Alias("createUploadBlock")
    @Path("/files/upload/block")
    @Post
    BlockInfoV5 uploadBlock(@Body(bean = true) BlockRequest request,
                             @Header("x-kso-request-channel") String context)
            throws YunException;

    /**
     * Same path as createUploadBlock. Changing the verb would route this request to a different
     * operation.
     */
    @Put
    @Alias("uploadBlockPart")
    @Path("/files/upload/block")
    BlockPartResp uploadBlockPart(@Body(bean = true) BlockPartRequest request)
            throws YunException;

    /**
     * The block is identified by key, store and upload_id together, sent as query parameters.
     */
    @Delete
    @Alias("deleteBlock")
    @Path("/files/upload/block")
    SimpleResult deleteBlock(@Query("key") String key,
                             @Query("store") String store,
                             @Query("upload_id") String uploadId)
            throws YunException;

    /**
     * Like createUploadBlock, this carries the caller's context in the x-kso-request-channel
     * header.
     */
    @Put
    @Alias("uploadCreateUpdate")
    @Path("/files/upload/create_update")
    UploadResp uploadCreateUpdate(@Body(bean = true) UploadRequest request,
                                  @Header("x-kso-request-channel") String context)
            throws YunException;

    /**
     * fileId is placed into the path.
     */
    @Get
    @Alias("getFileCreator")
    @Path("/files/{fileId}/creator")
    FileCreatorInfoV5 getFileCreator(
            @PathField("fileId") String fileId)
            throws YunException;

    /**
     * get the extfile info
     *
     * @param fileIds file ids
     * @param userId user id
     * @throws YunException
     */
    @Get
    @Alias("getExtFileInfo")
    @Path("/profiles/files/batch/ext_info")
    ExtFileInFoResult extFileInfo(@Query("file_ids") String[] fileIds,
                                  @Query("user_id") long userId) throws YunException;


    /**
     * Save file to a path
     *
     * @param fileId platform file id
     * @param targetGroupId target group id
     * @param targetParentId target parent id
     * @param fname new file name
     * @param duplicatedNameModel handling of a duplicated name
     * @throws YunException
     */
    @Alias("saveAsFile")
    @Path("/files/{fileId}/save_as")
    @Post
    SaveAsResult saveAs(@PathField("fileId") String fileId,
                        @Body("target_groupid") String targetGroupId,
                        @Body("target_parentid") String targetParentId,
                        @Body("fname") String fname,
                        @Body("duplicated_name_model") int duplicatedNameModel)
            throws YunException;

    /**
     * Save device file to a path
     *
     * @param fileId platform file id
     * @param targetDeviceId target device id
     * @param fname new file name
     * @param duplicatedNameModel handling of a duplicated name
     * @throws YunException
     */
    @Path("/devices/files/save_as")
    @Alias("saveAsDevice")
    @Post
    SaveAsResult saveAsDevice(@Body("fileid") String fileId,
                              @Body("target_deviceid") String targetDeviceId,
                              @Body("fname") String fname,
                              @Body("duplicated_name_model") int duplicatedNameModel)
            throws YunException;

    /**
     * Query file thumbnail
     *
     * @param fileIds file ids
     * @param maxEdge max edge of the thumbnail
     * @param expire expire time
     * @throws YunException
     */
    @Get
    @Alias("getPicThumbnails")
    @Path("/files/pic/thumbnail")
    ThumbnailsResult thumbnail(@Query("fileids") String[] fileIds, @Query("max_edge") long maxEdge, @Query("expire") Long expire) throws YunException;

    /**
     * Stick a file to top for user
     *
     * @param fileId file id in long
     * @param groupId group id in long
     * @param type sticky top type
     * @return {@link StickTop}
     * @throws YunException
     */
    @Path("/sticky_top")
    @Post
    @SignVersion(version = 2)
    @Alias("stickyTop")
    StickTop stickyTop(@Body("fileid") long fileId,
                       @Body("groupid") long groupId,
                       @Body("type") int type)
            throws YunException;

    /**
     * Get stick top file by user
     *
     * @param type sticky top type
     * @return {@link StickTopResult}
     * @throws YunException
     */
    @Get
    @SignVersion(version = 2)
    @Path("/sticky_top/{type}")
    @Alias("getStickyTop")
    StickTopResult getStickTop(@PathField("type") int type)
            throws YunException;

    /**
     * delete stick top by user
     *
     * @param fileId file id in long
     * @param groupId group id in long
     * @param type sticky top type
     * @return {@link SimpleResult}
     * @throws YunException
     *
     */

    @Delete
    @Path("/sticky_top/{groupid}/{fileid}/{type}")
    @SignVersion(version = 2)
    @Alias("deleteStickTop")
    SimpleResult deleteStickTop(@PathField("fileid") long fileId,
                                @PathField("groupid") long groupId,
                                @PathField("type") int type)
            throws YunException;

    /**
     * add teamCollaborator
     */
    @Post
    @Path("/links/team_collaborators")
    @Alias("addTeamCollaborators")
    TeamResult addTeamCollaborators(@Body("sid") String sid,
                                    @Body(value = "permission") String permission,
                                    @Body(bean = true) ContactsData members
    ) throws YunException;

    /**
     * The trailing slash is part of the request path, unlike the other paths here. Removing it
     * changes the URL that is sent.
     */
    @Post
    @Path("/links/applications/")
    @Alias(value = "applyDocPermissionForSid")
    ApplyPermissionDataResult applyDocPermissionForSid(
            @Body(value = "sid") String sid,
            @Body(value = "permission") String permission,
            @Body(value = "ext_perm_list") String[] extPermList
    ) throws YunException;

    /**
     * Merge the file block to file
     * @param request merge request
     * @throws YunException
     */
    @Post
    @Path("/files/upload/block/merge")
    @Alias(value = "mergeBlock")
    MergeResp mergeBlock(@Body(bean = true) MergeRequest request) throws YunException;

}
