/*
 * Covers device listing, per-device file listing, device file creation and transfers of cloud
 * files onto devices. Each method builds a SignReqBuilder from the session's V5 key pair, adds
 * alias, path, parameters or body fields and the wps_sid cookie, then executes it. List replies
 * are parsed by the models' own fromJsonObject and the others by fromJson. File creation is split
 * in two: buildCreateDevice returns an unsent Request, which createDeviceFile executes at once or
 * a caller can pass to the generic execute(Request, Class).
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v5.DeviceFilesInfo;
import cn.norvavio.yunkit.model.v5.DeviceInfo;
import cn.norvavio.yunkit.model.v5.MyDeviceSaveInfo;
import cn.norvavio.yunkit.util.TextUtil;

public class DeviceV5Api extends QingBaseApi {

    /**
     * 获取设备列表
     */
    public DeviceInfo getDevices(Session session, long offset, long count, String orderby, String order) throws YunException {
        // Delegates with a null serial number, so no serialnum filter is added.
        return getDevices(session, offset, count, orderby, order, null);
    }

    /**
     * 获取设备列表
     */
    public DeviceInfo getDevices(Session session, long offset, long count, String orderby, String order, String serialNum) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getDevices");
        // getserial=true is always added, requesting device serials in the listing.
        builder.addParameter("getserial", true);
        builder.addPath("/api/v5/groups/tmp/devices");
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        // orderby, order and serialNum are omitted when TextUtil.isEmpty reports them empty, so
        // callers may pass null to skip them.
        if (!TextUtil.isEmpty(orderby)) {
            builder.addParameter("orderby", orderby);
        }
        if (!TextUtil.isEmpty(order)) {
            builder.addParameter("order", order);
        }
        if (!TextUtil.isEmpty(serialNum)) {
            builder.addParameter("serialnum", serialNum);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return DeviceInfo.fromJsonObject(execute(builder.buildRequest()));
    }

    /**
     * 删除设备
     */
    public void deleteDevice(Session session, String deviceId) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 3);
        builder.addApiAlias("deleteDevice");
        // deviceId appears twice, as the path segment and as the deviceid parameter, both taken
        // from the same argument.
        builder.addPath("/api/v5/groups/tmp/devices/" + deviceId);
        builder.addParameter("deviceid", deviceId);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }

    /**
     * 获取设备文件列表
     */
    public DeviceFilesInfo getDeviceFiles(Session session, long deviceId, long offset, long count, String orderby, String order) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getDeviceFiles");
        // Here deviceId is a long, so the path holds its decimal form; for example, 57 gives
        // /api/v5/groups/tmp/devices/57/files.
        builder.addPath("/api/v5/groups/tmp/devices/" + deviceId + "/files");
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        if (!TextUtil.isEmpty(orderby)) {
            builder.addParameter("orderby", orderby);
        }
        if (!TextUtil.isEmpty(order)) {
            builder.addParameter("order", order);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return DeviceFilesInfo.fromJsonObject(execute(builder.buildRequest()));
    }

    /**
     * 构建创建设备文件的请求
     */
    public Request buildCreateDevice(Session session, long deviceId, String name, long size, String sha1, String store,
                                     String etag, Boolean unlimitedSize, String mac) throws YunException {
        // The request is built but not executed, so the caller chooses when to send it and how to
        // parse the reply.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("createDeviceFile");
        // put create file body.
        builder.addPath("/api/v5/devices/files");
        builder.addBody("deviceid", deviceId);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        builder.addBody("store", store);
        builder.addBody("etag", etag);
        // mac and unlimitedSize are optional: null omits the field, while a Boolean false is still
        // sent as unlimited_size false.
        if (mac != null) {
            builder.addBody("mac", mac);
        }
        if (unlimitedSize != null) {
            builder.addBody("unlimited_size", unlimitedSize);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return builder.buildRequest();
    }

    /**
     * 创建设备文件
     */
    public FileInfoV3 createDeviceFile(Session session, long deviceId, String name, long size, String sha1, String store, String etag,
                                       Boolean unlimitedSize) throws YunException {
        // Passes null as mac, so files created through this method never carry a mac field.
        return fromJson(FileInfoV3.class, execute(buildCreateDevice(session, deviceId, name, size, sha1, store, etag, unlimitedSize, null)));
    }

    /**
     * Generic send-and-parse helper for prebuilt requests such as the one from buildCreateDevice,
     * where cls chooses the model that fromJson fills.
     */
    public <T extends YunData> T execute(Request request, Class<T> cls) throws YunException {
        return fromJson(cls, execute(request));
    }

    /**
     * 移动云端文件到指定设备
     */
    public boolean moveFileToDevice(Session session, long fileId, long targetDeviceId) throws YunException {
        // Defaults decrypt to false, which leaves the decrypt field out of the body.
        return moveFileToDevice(session, fileId, targetDeviceId, false);
    }

    /**
     * 移动云端文件到指定设备
     */
    public boolean moveFileToDevice(Session session, long fileId, long targetDeviceId, boolean decrypt) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("moveFileToDevice");
        builder.addPath("/api/v5/devices/files/move");
        builder.addBody("fileid", fileId);
        builder.addBody("target_deviceid", targetDeviceId);
        // decrypt is added only when true; false sends nothing rather than decrypt=false.
        if (decrypt) builder.addBody("decrypt", true);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        // Success is read case-insensitively from the reply's result field, so "OK" or "ok" give
        // true. Any other value, or a missing field (optString then returns its default), gives
        // false.
        return "ok".equalsIgnoreCase(execute(builder.buildRequest()).optString("result"));
    }

    /**
     * 拷贝云端文件到指定设备
     * @see #copyFileToDevice(Session, long, long, boolean)
     */
    public long copyFileToDevice(Session session, long fileId, long targetDeviceId) throws YunException {
        return copyFileToDevice(session, fileId, targetDeviceId, false);
    }

    /**
     * 拷贝云端文件到指定设备
     *
     * @param deCrypt 是否解密
     */
    public long copyFileToDevice(Session session, long fileId, long targetDeviceId, boolean deCrypt) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("copyFileToDevice");
        builder.addPath("/api/v5/devices/files/copy");
        builder.addBody("fileid", fileId);
        builder.addBody("target_deviceid", targetDeviceId);
        if (deCrypt) {
            builder.addBody("decrypt", true);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        // Returns the new file id from the reply; optLong yields 0 when fileid is missing or not
        // numeric, so 0 means no id came back.
        return execute(builder.buildRequest()).optLong("fileid");
    }

    /**
     * 另存云端文件到指定设备
     */
    public MyDeviceSaveInfo saveAsFileToDevice(Session session, long fileId, long targetDeviceId) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("saveAsFileToDevice");
        // Unlike move and copy, save-as has no decrypt option and returns a full MyDeviceSaveInfo
        // rather than a flag or an id.
        builder.addPath("/api/v5/devices/files/save_as");
        builder.addBody("fileid", fileId);
        builder.addBody("target_deviceid", targetDeviceId);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(MyDeviceSaveInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 企业下的设备列表
     * 透传参数 文件夹id ：folderids 群组id: groupid
     */
    public DeviceInfo getCompanyDevices(Session session, String[] folderIds, String groupId) throws YunException {
        // This overload sends no offset, count or getserial parameters, only the optional folder
        // and group filters.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getCompanyDevices");
        builder.addPath("/api/v5/groups/tmp/corp/devices");
        // A null array omits folderids; any non-null array, even an empty one, is passed to
        // TextUtil.join with ',' and sent.
        if (folderIds != null) {
            builder.addParameter("folderids", TextUtil.join(',', folderIds));
        }
        if (!TextUtil.isEmpty(groupId)) {
            builder.addParameter("groupid", groupId);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return DeviceInfo.fromJsonObject(execute(builder.buildRequest()));
    }

    /**
     * 企业下的设备列表
     * 透传参数 企业id ：corpid 群组id: groupid
     */
    public DeviceInfo getCompanyDevices(Session session, String serialNum, String corpId, String groupId, long offset, long count) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getCompanyDevices");
        // corpId is placed in the path as given; the isEmpty check below governs only the extra
        // corpid query parameter.
        builder.addPath("/api/v5/groups/tmp/corp/" + corpId + "/devices");
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        /*请求返回设备序列号*/
        builder.addParameter("getserial", true);
        if (!TextUtil.isEmpty(serialNum)) {
            builder.addParameter("serialnum", serialNum);
        }
        if (!TextUtil.isEmpty(corpId)) {
            builder.addParameter("corpid", corpId);
        }
        if (!TextUtil.isEmpty(groupId)) {
            builder.addParameter("groupid", groupId);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return DeviceInfo.fromJsonObject(execute(builder.buildRequest()));
    }
}
