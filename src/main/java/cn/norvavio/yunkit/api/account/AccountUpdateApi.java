/*
 * Updates the signed-in user's profile on the account server. Most methods build an
 * AccountReqBuilder through create, point it at one endpoint and send only the fields being
 * changed. The six profile updates all target /api/v3/mine and put the encrypted session id in a
 * WPS-Sid header, discarding the reply. One avatar upload instead builds a raw Request carrying a
 * base64 data URL, a fixed csrf value in both body and cookie, and the session id as wps_sid.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.http.JSONBuilder;
import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.Util;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class AccountUpdateApi extends AccountBaseApi {
    public AccountUpdateApi() {
    }

    public AccountUpdateApi(String server) {
        super(server);
    }

    /**
     * The userId goes both into the path, as /api/user/{userId}/avatar, and into the body next to
     * key, height, width, x, y and store; the reply's pic field is returned, empty if absent.
     */
    public String commitAvatar(String userId, String key, int height, int width, int x, int y, String store) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("commitAvatar");
        request.addPath("/api/user/").addPath(userId);
        request.addPath("/avatar");
        request.addBody("userid", userId);
        request.addBody("height", height);
        request.addBody("width", width);
        request.addBody("x", x);
        request.addBody("y", y);
        request.addBody("key", key);
        request.addBody("store", store);

        JSONObject object = execute(request);
        return object.optString("pic");
    }

    /**
     * Identical to the seven-argument overload except that no store field is sent.
     */
    public String commitAvatar(String userId, String key, int height, int width, int x, int y) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("commitAvatar");
        request.addPath("/api/user/").addPath(userId);
        request.addPath("/avatar");
        request.addBody("userid", userId);
        request.addBody("height", height);
        request.addBody("width", width);
        request.addBody("x", x);
        request.addBody("y", y);
        request.addBody("key", key);

        JSONObject object = execute(request);
        return object.optString("pic");
    }

    public String commitAvatar(String encSid, String filePath) throws IOException, YunException {
        // The buffer is sized from available() and filled by one read; the stream is closed in
        // finally even when read throws.
        FileInputStream fis = new FileInputStream(filePath);
        byte[] b = new byte[fis.available()];
        try {
            fis.read(b);
        } finally {
            fis.close();
        }
        // The file bytes are base64 encoded and labelled as an image/png data URL whatever the
        // file's real format.
        String base64Data = Base64.encodeToString(b, 0);
        JSONBuilder builder = new JSONBuilder();
        // The csrfmiddlewaretoken body field and the csrf cookie carry the same fixed value,
        // android.
        builder.put("csrfmiddlewaretoken", "android");
        builder.put("data", "data:image/png;base64," + base64Data);
        // Bypasses AccountReqBuilder, so the URL is formed by concatenating getServer() with the
        // path, and the session rides in the wps_sid cookie rather than a WPS-Sid header.
        Request request = new Request()
                .url(getServer() + "/p/user/avatar")
                .addHeader("Cookie", "csrf=" + "android" + "; " + "wps_sid=" + encSid)
                .post(new RequestBody(builder));
        // The user agent is set on this raw request through Util.setUserAgent.
        Util.setUserAgent(request);
        JSONObject json = execute(request);
        return json.optString("pic");
    }

    /**
     * Each profile update posts only its own fields to /api/v3/mine with the session in the
     * WPS-Sid header. The reply is discarded, so success means only that execute did not throw.
     */
    public void updateUserNickName(String encSid, String nickName) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("updateUserNickName");
        request.addPath("/api/v3/mine");
        request.addBody("nickname", nickName);
        request.addHeader("WPS-Sid", encSid);
        execute(request);
    }

    public void updateJobId(String encSid, int jobId) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("updateJobId");
        request.addPath("/api/v3/mine");
        request.addBody("job_id", jobId);
        request.addHeader("WPS-Sid", encSid);
        execute(request);
    }

    public void updateAddressInfo(String encSid, String contactPhone, String zipCode, String name, String address) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("updateAddressInfo");
        request.addPath("/api/v3/mine");
        request.addBody("contact_phone", contactPhone);
        request.addBody("postal", zipCode);
        request.addBody("contact_name", name);
        request.addBody("address", address);
        request.addHeader("WPS-Sid", encSid);
        execute(request);
    }

    public void updateGender(String encSid, String sex) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("updateGender");
        request.addPath("/api/v3/mine");
        request.addHeader("WPS-Sid", encSid);
        request.addBody("sex", sex);
        execute(request);
    }

    /**
     * The body keys do not follow the parameter names: profession is sent as job_title and country
     * under the key job.
     */
    public void updateJobHobbies(String encSid, String profession, String country, String hobbies) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("updateJobHobbies");
        request.addPath("/api/v3/mine");
        request.addHeader("WPS-Sid", encSid);
        request.addBody("job_title", profession);
        request.addBody("job", country);
        request.addBody("hobbies", hobbies);
        execute(request);
    }

    /**
     * birthTime is sent as the raw long with no unit conversion.
     */
    public void updateBirthday(String encSid, long birthTime) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("updateBirthday");
        request.addPath("/api/v3/mine");
        request.addHeader("WPS-Sid", encSid);
        request.addBody("birth_time", birthTime);
        execute(request);
    }
}
