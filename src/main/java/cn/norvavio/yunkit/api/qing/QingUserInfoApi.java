/*
 * Reads and changes Qing user data: profiles by id, by nickname or in batches, the roaming switch,
 * the client configuration and the nickname. Each call builds a signed request from the session's
 * key pair, sets an alias, path and fields, executes it and either maps the JSON reply onto a
 * model or ignores it. The roaming switch calls take an extra space id and build the path from the
 * session's own user id, not from an argument. Several calls share the /api/users path and differ
 * only in verb code and in where their fields go.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.ClientConfig;
import cn.norvavio.yunkit.model.qing.QingUserInfo;
import cn.norvavio.yunkit.model.qing.QingUsers;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户信息相关 API
 */
public class QingUserInfoApi extends QingBaseApi {
    /**
     * 获取用户信息
     */
    @Deprecated
    public QingUserInfo getUserById(Session session, String userid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getUserById");
        // userid is joined into the path without encoding.
        builder.addPath("/api/users/" + userid);
        return fromJson(QingUserInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 设置用户漫游开关
     */
    public void setRoamingSwitch(String spaceId, Session session, boolean isenable) throws YunException {
        // Uses the createBuilder overload that also takes spaceId, and the user in the path always
        // comes from the session.
        SignReqBuilder builder = createBuilder(spaceId, session.getKeyPair(), 1);
        builder.addApiAlias("setRoamingSwitch");
        builder.addPath("/api/users/" + session.getUserId() + "/roamingswitch");
        // The boolean is sent as the number 1 or 0 in the "switch" body field.
        if (isenable) {
            builder.addBody("switch", 1);
        } else {
            builder.addBody("switch", 0);
        }
        execute(builder.buildRequest());
    }

    /**
     * Reads the same path that setRoamingSwitch writes, using verb code 0 instead of 1.
     */
    public boolean getRoamingSwitch(String spaceId, Session session) throws YunException {
        SignReqBuilder builder = createBuilder(spaceId, session.getKeyPair(), 0);
        builder.addApiAlias("getRoamingSwitch");
        builder.addPath("/api/users/" + session.getUserId() + "/roamingswitch");
        JSONObject jsonObject = execute(builder.buildRequest());
        // optBoolean gives false when "switch" is missing or cannot be read as a boolean, so a
        // missing value looks the same as a disabled switch.
        return jsonObject.optBoolean("switch");
    }

    /**
     * 获取客户端配置
     */
    public ClientConfig getClientConfig(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getClientConfig");
        builder.addPath("/api/client_cfg");
        // Both parameters are fixed, so every call asks for the same configuration set whatever
        // the session.
        builder.addParameter("client_type", "android");
        builder.addParameter("cfg_key", "v1");
        return fromJson(ClientConfig.class, execute(builder.buildRequest()));
    }

    /**
     * 查看用户信息
     */
    public ArrayList<QingUserInfo> getUsers(Session session, String... userids) throws YunException {
        // The ids are joined with commas into a single "userids" body field; for example,
        // getUsers(s, "1", "2") sends "1,2".
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("getUsers");
        builder.addPath("/api/users");
        builder.addBody("userids", TextUtil.join(',', userids));
        return fromJson(QingUsers.class, execute(builder.buildRequest())).qingUserInfos;
    }

    /**
     * 根据昵称获取用户信息
     */
    public QingUserInfo getUserByNickname(Session session, String nickname) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getUserByNickname");
        // Same path as getUsers, but with verb code 0 and the nickname as a query parameter, and
        // the reply is mapped onto a single QingUserInfo.
        builder.addPath("/api/users");
        builder.addParameter("nickname", nickname);
        return fromJson(QingUserInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 修改用户昵称
     */
    public void updateUserNickname(Session session, String nickname) throws YunException {
        // Verb code 1 on the shared /api/users path; the new nickname goes as a parameter rather
        // than in the body.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("updateUserNickname");
        builder.addPath("/api/users");
        builder.addParameter("nickname", nickname);
        execute(builder.buildRequest());
    }
}
