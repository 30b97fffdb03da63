/*
 * Declares document endpoints as an annotated interface with no method bodies: each method carries
 * an HTTP verb, a path template, an alias, and parameters bound either to path placeholders via
 * @PathField or to body fields via @Body.
 */
package cn.norvavio.yunkit.api.kdocs;

import cn.norvavio.yunkit.exception.KfcException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.v1.CollaboratorSwitchV1RespBean;
import cn.norvavio.yunkit.model.v1.CollaboratorV1RespBean;
import cn.norvavio.yunkit.model.v5.KdocStatusResult;
import cn.norvavio.yunkit.model.v5.KfcAuthInfoStatusResult;
import cn.norvavio.yunkit.runtime.Alias;
import cn.norvavio.yunkit.runtime.Api;
import cn.norvavio.yunkit.runtime.Body;
import cn.norvavio.yunkit.runtime.Get;
import cn.norvavio.yunkit.runtime.Path;
import cn.norvavio.yunkit.runtime.PathField;
import cn.norvavio.yunkit.runtime.Post;
import cn.norvavio.yunkit.runtime.Put;
import cn.norvavio.yunkit.runtime.SignVersion;

/**
 * Method paths sit under the /kfc/miniprovider base path and use signing version 2, so
 * getCollaboratorSwitch with fileId 42 addresses /v1/files/42/collaborator_switch under that base.
 * getCompanyAuthInfo places fid as a query string inside its path template. The two
 * company-certification methods throw YunException, and the three collaborator methods throw
 * KfcException.
 */
@Api(host = "{kdocs}", path = "/kfc/miniprovider")
@SignVersion(version = 2)
public interface KfcApi {

    /**
     * 修改是否展示企业认证
     */
    @Alias("changeShowCompanyAuthentication")
    @Path("/v1/company/certification/share/{companyid}")
    @Post
    KdocStatusResult changeShowCompanyAuthentication(@PathField("companyid") String companyid,
                                                     @Body("fid") String fid,
                                                     @Body("switch") boolean isShow) throws YunException;


    /**
     * 获取授权信息
     */
    @Alias("getCompanyAuthInfo")
    @Path("/v1/company/certification/share/{companyid}?fid={fileid}")
    @Get
    KfcAuthInfoStatusResult getCompanyAuthInfo(@PathField("companyid") String companyid,
                                               @PathField("fileid") String fileid) throws YunException;

    /**
     * 查询文件查看记录开关的状态
     */
    @Get
    @Path("/v1/files/{file_id}/collaborator_switch")
    @Alias("v1FilesGetCollaboratorSwitch")
    CollaboratorSwitchV1RespBean getCollaboratorSwitch(@PathField("file_id") long fileId) throws KfcException;

    /**
     * 查询文件下协同成员
     */
    @Post
    @Path("/v1/files/collaborator")
    @Alias("v1FilesCollaborator")
    CollaboratorV1RespBean getFileCollaborator(@Body("file_id") String fileId,
                                               @Body("limit") int limit,
                                               @Body("include_reader") Boolean includeReader,
                                               @Body("include_pc") Boolean includePC) throws KfcException;

    /**
     * 修改文件的查看记录开关的状态（修改开关权限）
     */
    @Put
    @Path("/v1/files/{file_id}/collaborator_switch")
    @Alias("v1FilesReviseCollaboratorSwitch")
    CollaboratorSwitchV1RespBean reviseCollaboratorSwitch(@PathField("file_id") long fileId, @Body(
    "collaborator_switch") boolean show) throws KfcException;
}
