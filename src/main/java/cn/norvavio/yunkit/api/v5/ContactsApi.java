/*
 * Manages contacts grouped under labels through the v5 contacts endpoints. Listing and searching
 * send their inputs as query parameters and map the reply to ContactListInfo. Add, refresh and
 * delete send a JSON body and discard the reply. Every call signs with the session's V5 key pair
 * and carries the session's wps_sid cookie, and the three write calls convert string user ids to
 * numbers before sending.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v5.ContactListInfo;

import java.util.List;

import org.json.JSONArray;

public class ContactsApi extends QingBaseApi {
    /**
     * 枚举标签下的联系人
     */
    public ContactListInfo listContacts(Session session, String label, int offset, int count) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("listContacts");
        builder.addPath("/api/v5/contacts/list");
        builder.addParameter("label", label);
        // offset and count are sent as given with no range check, so paging bounds are left to the
        // caller.
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(ContactListInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 添加到标签
     */
    public void addContacts(Session session, String label, List<String> contacts) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("addContacts");
        builder.addPath("/api/v5/contacts/add");
        builder.addBody("label", label);
        // A null list leaves the contacts key out of the body entirely, whereas an empty list
        // sends an empty JSON array.
        if(contacts != null) {
            JSONArray jsonArray = new JSONArray();
            for (String uid:contacts) {
                // Each id must be a decimal long: Long.parseLong throws NumberFormatException on
                // null or text like "abc", which aborts before any request is sent, and "0042" is
                // sent as the number 42.
                jsonArray.put(Long.parseLong(uid));
            }
            builder.addBody("contacts", jsonArray);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }

    /**
     * 刷新标签下的联系人
     */
    public void refreshContacts(Session session, String label, List<String> contacts) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("refreshContacts");
        // The body has the same shape as addContacts, with only the alias and the /refresh path
        // differing, so the id conversion must be kept in step in both methods.
        builder.addPath("/api/v5/contacts/refresh");
        builder.addBody("label", label);
        if(contacts != null) {
            JSONArray jsonArray = new JSONArray();
            for (String uid:contacts) {
                jsonArray.put(Long.parseLong(uid));
            }
            builder.addBody("contacts", jsonArray);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }

    /**
     * search contacts: 检索联系人
     */
    public ContactListInfo searchContacts(Session session, String keywords, String label, int offset, int count) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("searchContacts");
        builder.addPath("/api/v5/contacts/search");
        // keywords and label are added with no emptiness check, unlike the optional parameters in
        // DeviceV5Api.
        builder.addParameter("keywords", keywords);
        builder.addParameter("label", label);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(ContactListInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 删除联系人
     */
    public void deleteContacts(Session session, List<String> contacts) throws YunException {
        // Deletion takes only the ids, with no label, and uses mode value 3, the same value the
        // other delete calls in these files pass.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 3);
        builder.addApiAlias("deleteContacts");
        builder.addPath("/api/v5/contacts/delete");
        if(contacts != null) {
            JSONArray jsonArray = new JSONArray();
            for (String uid:contacts) {
                jsonArray.put(Long.parseLong(uid));
            }
            builder.addBody("contacts", jsonArray);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }
}
