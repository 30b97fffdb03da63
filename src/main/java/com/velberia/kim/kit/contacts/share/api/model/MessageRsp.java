/*
 * Maps a server message-list response and its nested payloads to Java objects through Gson field
 * annotations, plus a few Android Parcelable types for passing mention highlights between
 * components. A MessageRsp holds two lists of Msg, read and unread, and two position values copied
 * from next_pos and next_seq. Each Msg keeps its content as a raw JSON string and parses it into a
 * Content object only when first asked. getUserId walks both lists, asks each parsed Content for
 * the user ids it mentions, and joins everything into one comma-separated string. MsgBatchNewReq
 * factories build outgoing message bodies, and HighlightBean factories turn a selected range of
 * typed text into a highlight entry with a two-element span.
 */
package com.velberia.kim.kit.contacts.share.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.velberia.kim.core.utils.JsonObj2StringAdapter;
import com.velberia.kim.kit.contacts.model.AbsResponse;
import com.norvavio.woa.lib.utils.WCollectionUtil;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.wui.recognize.YunModel.YunFileContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 消息列表
 */

public class MessageRsp extends CommonError {

    /**
     * 消息发送状态
     */
    public final static int UNKNOW = -1;
    public final static int Sending = 0;
    public final static int Sent = 1;
    public final static int Send_Failure = 2;
    public final static int LOCAL_READ = 3;
    /**
     * 删除动作是本地动作并没有给服务器发送消息
     */
    public final static int LOCAL_DELETE = 4;
    public final static int Send_Cancel = 5;
    /**
     * The cloud-upload codes 6 to 8 continue the same int numbering as the send states above, so a
     * new state needs a number not already used anywhere in this block.
     */
    public final static int Upload_Cloud = 6;
    public final static int Upload_Cloud_Failure = 7;
    public final static int Upload_Cloud_Success = 8;

    /**
     * Filled by Gson from next_pos; setNextPos takes an int, which widens into this long without
     * loss.
     */
    @SerializedName("next_pos")
    private long nextPos;

    @SerializedName("next_seq")
    private long nextSeq;

    /**
     * unreads and msgs stay null when the response omits them. The list getters below hide that by
     * returning an empty list, and addReadMsg and addUnReadMsg create the list on first use.
     */
    @SerializedName("unreads")
    private List<Msg> unreads;

    @SerializedName("msgs")
    private List<Msg> msgs;

    private long mId;

    private static String getMsgReadStatusStr(MsgReadStatus msgReadStatus) {
        return msgReadStatus != null ? WJsonUtil.toJson(msgReadStatus) : "";
    }

    /**
     * Builds a map keyed by user id and uses it as a set, so repeated ids collapse to one entry.
     * It seeds mId, then lets fetch add senders and content ids from msgs and then from unreads.
     * Example: mId 5, one message from sender 7 whose content targets 7 and 9, gives keys 5, 7 and
     * 9, joined as "5,7,9". The order follows HashMap iteration, not the order in which ids were
     * added.
     */
    public String getUserId() {
        Map<Long, String> userIdMap = new HashMap<>();
        userIdMap.put(mId, "");
        fetch(msgs, userIdMap);
        fetch(unreads, userIdMap);
        StringBuilder sb = new StringBuilder();
        for (Long key : userIdMap.keySet()) {
            sb.append(key);
            sb.append(",");
        }
        if (sb.length() == 0) {
            return "";
        }
        // Cuts the trailing comma the loop leaves after the last key, so "5,7," becomes "5,7".
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Adds into the map the caller passes in instead of returning a new one, so both calls in
     * getUserId fill the same set. A null list or a null Msg is skipped. The sender is added
     * whatever its value, even 0. getContent parses and caches each message's content as a side
     * effect.
     */
    private void fetch(List<Msg> list, Map<Long, String> idMap) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Msg msg = list.get(i);
                if (msg != null) {
                    idMap.put(msg.getSender(), "");
                    if (msg.getContent() != null) {
                        idMap.putAll(msg.getContent().getUserIds());
                    }
                }
            }
        }
    }

    /**
     * A missing list counts as 0. For example, 3 read and 2 unread messages give 5.
     */
    public int getAllCount() {
        int count = 0;
        if (msgs != null)
            count = msgs.size();

        if (unreads != null)
            count += unreads.size();
        return count;
    }

    /**
     * Creates the list even when msg is null, so after this call getMsgs returns the stored list
     * and no longer a throwaway empty one.
     */
    public void addReadMsg(Msg msg) {
        if (msgs == null)
            msgs = new ArrayList<>();
        if (msg != null)
            msgs.add(msg);
    }

    public void addUnReadMsg(Msg msg) {
        if (unreads == null)
            unreads = new ArrayList<>();
        if (msg != null)
            unreads.add(msg);
    }

    /**
     * Returns a new list with unread messages first, then read ones. Example: unreads [u1] and
     * msgs [m1, m2] give [u1, m1, m2]. Adding to or removing from the result leaves both fields
     * untouched, but the Msg objects are shared with this response.
     */
    public List<Msg> getAllMsgs() {
        List<Msg> all = new ArrayList<>();
        if (unreads != null && !unreads.isEmpty()) {
            all.addAll(unreads);
        }
        if (msgs != null && !msgs.isEmpty()) {
            all.addAll(msgs);
        }
        return all;
    }

    /**
     * Returns the stored list itself when one exists, so changes to it change this response. When
     * the field is null, a fresh empty list is returned, and anything added to it is not kept.
     */
    public List<Msg> getMsgs() {
        return !Objects.isNull(msgs) ? msgs : new ArrayList<>(0);
    }

    public List<Msg> getUnreads() {
        return !Objects.isNull(unreads) ? unreads : new ArrayList<>(0);
    }

    public long getNextPos() {
        return nextPos;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public long getmId() {
        return mId;
    }

    public void setMsgs(List<Msg> msgs) {
        this.msgs = msgs;
    }

    public void setNextPos(int nextPos) {
        this.nextPos = nextPos;
    }

    public void setNextSeq(long nextSeq) {
        this.nextSeq = nextSeq;
    }

    public void setUnreads(List<Msg> unreads) {
        this.unreads = unreads;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    /**
     * Serializable like Msg, which holds it as a field; chatData reuses the chat data shape from
     * Members.ChatData.
     */
    public static class SenderProfile implements Serializable {

        @SerializedName("utime")
        public long utime;

        @SerializedName("chat_data")
        public MessageChatData chatData;
    }

    /**
     * Adds no members to Members.ChatData and only marks it Serializable, so it can sit inside
     * SenderProfile.
     */
    public static class MessageChatData extends Members.ChatData implements Serializable {
    }

    /**
     * One message as received. Scalar fields keep Java defaults (0 or null) when their key is
     * missing. The body stays a JSON string until one of the getContent methods parses it.
     */
    public static class Msg implements Serializable {
        @SerializedName("id")
        private long id;

        @SerializedName("cid")
        private String localId;

        @SerializedName("sender")
        private long sender;

        @SerializedName("sender_profile")
        private SenderProfile senderProfile;

        @SerializedName("chatid")
        private long chatId;

        @SerializedName("pos")
        private long pos;

        @SerializedName("seq")
        private long seq;

        @SerializedName("ctime")
        private long ctime;

        @SerializedName("type")
        private int type;

        @SerializedName("visibility")
        private int visibility;

        @SerializedName("favorite")
        private Favorite favorite;

        @SerializedName("message_status")
        private MsgReadStatus msgReadStatus;

        @SerializedName("process_status")
        private String processStatus;

        public long getId() {
            return id;
        }

        public String getLocalId() {
            return localId;
        }

        public boolean isMsgVisible() {
            //是否可见，0：消息正常可见
            return visibility == 0;
        }

        public int getVisibility() {
            return visibility;
        }

        public long getSender() {
            return sender;
        }

        public SenderProfile getSenderProfile() {
            return senderProfile;
        }

        public long getChatId() {
            return chatId;
        }

        public long getPos() {
            return pos;
        }

        public long getSeq() {
            return seq;
        }

        public long getCtime() {
            return ctime;
        }

        public int getType() {
            return type;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public Favorite getFavorite() {
            return favorite;
        }

        public MsgReadStatus getMsgReadStatus() {
            return msgReadStatus;
        }

        /**
         * Read and written through JsonObj2StringAdapter and kept as a String. Every parse of it
         * goes through WJsonUtil.fromJson in the getters below.
         */
        @JsonAdapter(JsonObj2StringAdapter.class)
        @SerializedName("content")
        private String content;

        /**
         * Transient, so Java serialization and Gson both skip it. After either round trip it is
         * null, and the first getContent call parses the string again.
         */
        private transient Content mContentObj;

        /**
         * Parses the content string on the first call and caches the result. Later calls return
         * the same object, so edits made to it stay visible through this Msg. If the parse gives
         * null, nothing is cached and the next call tries again.
         */
        public Content getContent(){
            if (mContentObj == null) {
                mContentObj = WJsonUtil.fromJson(content, Content.class);
            }
            return mContentObj;
        }

        /**
         * Replaces only the cached object; the content string is left as it was, so getContentStr
         * and getContent(Class) keep working from that string.
         */
        public void setContent(Content content) {
            mContentObj = content;
        }

        /**
         * Parses the string into the requested type on every call. It neither reads nor fills the
         * cached Content used by getContent().
         */
        public <T> T getContent(Class<T> clazz){
            return WJsonUtil.fromJson(content, clazz);
        }

        public String getContentStr() {
            return content;
        }

        /**
         * Sets only the raw string. A Content already cached by getContent() stays cached and
         * keeps being returned by it until setContent(Content) replaces it.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSender(long sender) {
            this.sender = sender;
        }

        public void setSenderProfile(SenderProfile senderProfile) {
            this.senderProfile = senderProfile;
        }

        public void setChatId(long chatId) {
            this.chatId = chatId;
        }

        public void setSeq(long seq) {
            this.seq = seq;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public void setLocalId(String localId) {
            this.localId = localId;
        }

        public void setPos(long pos) {
            this.pos = pos;
        }

        public void setFavorite(Favorite favorite) {
            this.favorite = favorite;
        }

        public void setMsgReadStatus(MsgReadStatus msgReadStatus) {
            this.msgReadStatus = msgReadStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

    }

    public @interface LocalMsgStatus {
    }

    /**
     * Records where a favorited message came from through FavoriteSrc, plus its list of tag
     * strings.
     */
    public static class Favorite implements Serializable {
        @SerializedName("src")
        public FavoriteSrc src;

        @SerializedName("tags")
        public List<String> tags;

    }

    public static class FavoriteSrc implements Serializable {
        @SerializedName("chat_type")
        public int chatType;

        @SerializedName("chatid")
        public long chatId;

        @SerializedName("msgid")
        public long msgId;

        @SerializedName("sender")
        public long sender;

        @SerializedName("sender_name")
        public String senderName;

        @SerializedName("chat_name")
        public String chatName;

    }

    public static class CloudFileInfo implements Serializable {
        @SerializedName("upload_status")
        public int uploadStatus;
    }

    /**
     * Each factory builds a new request around a fresh SendMsgModel.Content. Only the two create
     * methods attach an Ext. The others leave ext null, which Gson's default settings leave out of
     * the JSON it writes.
     */
    @Deprecated
    public static class MsgBatchNewReq {
        @SerializedName("content")
        public SendMsgModel.Content content;

        @SerializedName("ext")
        public SendMsgModel.Ext ext;

        /**
         * Stores the mention list as given, without copying it, so later changes to that list show
         * up in this request.
         */
        public static MsgBatchNewReq create(String content, List<Long> mention) {
            MsgBatchNewReq req = new MsgBatchNewReq();
            SendMsgModel.Content bean = new SendMsgModel.Content();
            bean.text = content;
            SendMsgModel.Ext ext = new SendMsgModel.Ext();
            ext.mention = mention;
            req.content = bean;
            req.ext = ext;
            return req;
        }

        /**
         * Sets type to "markdown" only when isMarkdown is true and otherwise leaves type as
         * SendMsgModel.Content sets it. ext is an empty Ext with no mentions.
         */
        public static MsgBatchNewReq create(String content, boolean isMarkdown) {
            MsgBatchNewReq req = new MsgBatchNewReq();
            SendMsgModel.Content bean = new SendMsgModel.Content();
            if (isMarkdown){
                bean.type = "markdown";
            }
            bean.text = content;
            SendMsgModel.Ext ext = new SendMsgModel.Ext();
            req.content = bean;
            req.ext = ext;
            return req;
        }

        /**
         * category is fixed and templateId is always 1 whatever the arguments; title, url and desc
         * go into the RiliData fields. ext stays null.
         */
        public static MsgBatchNewReq createRili(String title, String url, String desc) {
            MsgBatchNewReq req = new MsgBatchNewReq();
            SendMsgModel.Content bean = new SendMsgModel.Content();
            SendMsgModel.RiliData data = new SendMsgModel.RiliData();
            data.title = title;
            data.category = "日程"; // 写死
            data.href = url;
            data.body = desc;
            bean.data = data;
            // 写死
            bean.templateId = 1;
            req.content = bean;
            return req;
        }

        @Deprecated
        public static MsgBatchNewReq createMeet(String meetContent) {
            MsgBatchNewReq req = new MsgBatchNewReq();
            SendMsgModel.Content bean = new SendMsgModel.Content();
            bean.ac = meetContent;
            req.content = bean;
            return req;
        }

        /**
         * Copies each field from the YunFileContent getter of the same meaning into the outgoing
         * content. fileContent must not be null, because it is dereferenced right away. ext stays
         * null.
         */
        public static MsgBatchNewReq createYunDoc(YunFileContent fileContent) {
            MsgBatchNewReq req = new MsgBatchNewReq();
            SendMsgModel.Content bean = new SendMsgModel.Content();
            bean.fileid = fileContent.getFileId();
            bean.corpid = fileContent.getCorpid();
            bean.deleted = fileContent.getDeleted();
            bean.fileName = fileContent.getFileName();
            bean.fileSize = fileContent.getFileSize();
            bean.groupid = fileContent.getGroupid();
            bean.linkCreator = fileContent.getLinkCreator();
            bean.linkid = fileContent.getLinkid();
            bean.linkUrl = fileContent.getLinkUrl();
            bean.linkType = fileContent.getLinkType();
            bean.permission = fileContent.getPermission();
            bean.range = fileContent.getRange();
            bean.status = fileContent.getStatus();
            bean.userPermission = fileContent.getUserPermission();
            bean.sharePermission = fileContent.getSharePermission();
            bean.securityFlag = fileContent.getSecurityFlag();
            bean.encipherer = fileContent.getEncipherer();
            req.content = bean;
            return req;
        }
    }


    /**
     * 合并转发消息
     */
    public static class Forward {

        /**
         * Lists the group chats and the single users a merged forward could not reach, each with
         * the failing id, its corpId and a reason text.
         */
        public class Failed {

            @SerializedName("chats")
            public List<FailureDesc> chats; // 发送失败群
            @SerializedName("users")
            public List<FailureDesc> users; // 发送失败个人
        }

        public class FailureDesc {

            @SerializedName("id")
            public long id; // 发送失败id
            @SerializedName("corpid")
            public long corpId; // 发送失败corpId
            @SerializedName("msg")
            public String msg; // 发送失败原因
        }

        /**
         * failed reports the targets that did not receive the forward; msgs holds the messages
         * that were created.
         */
        @SerializedName("failed")
        public Failed failed;

        @SerializedName("msgs")
        public List<Msg> msgs;

    }

    public static class ClickEmojiReq {

        @SerializedName("emoji_name")
        public String emojiName;

    }
    public static class ResUrl {
        @SerializedName("url")
        public String url;
    }

    /**
     * data is a full Msg, so its content is parsed lazily on first getContent, as in any other
     * message.
     */
    public static class TodoActionResult {
        @SerializedName("result")
        public String result;

        @SerializedName("data")
        public Msg data;
    }

    /**
     * Callers put RECALL into action; no other action value is defined here.
     */
    public static class RecallMsgReq {
        public static final String RECALL = "recall";

        @SerializedName("action")
        public String action; // 暂时只支持 撤回操作
    }

    /**
     * The recall details are nested as ext.recallinfo.operator, so reading the operator needs a
     * null check on ext and then on recallinfo, since either can be absent from the JSON.
     */
    public static class RecallMsgRsp extends AbsResponse {

        @SerializedName("id")
        public long id;
        @SerializedName("seq")
        public long seq;
        @SerializedName("type")
        public int type;
        @SerializedName("sender")
        public long sender;
        @SerializedName("chatid")
        public long chatid;
        @SerializedName("ctime")
        public long ctime;
        @SerializedName("ext")
        public Ext ext;

    }

    public static class Ext {
        @SerializedName("recallinfo")
        public Recall recallinfo;
    }

    public static class Recall {
        @SerializedName("operator")
        public long operator;
    }

    /**
     * Holds category, body, title and href as plain strings for Content.data, with getters and
     * setters over the same public fields.
     */
    public static class TmpData {
        @SerializedName("category")
        public String category;

        @SerializedName("body")
        public String body;

        @SerializedName("title")
        public String title;

        @SerializedName("href")
        public String href;

        public String getBody() {
            return body;
        }

        public String getCategory() {
            return category;
        }

        public String getHref() {
            return href;
        }

        public String getTitle() {
            return title;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Carries link data for a highlight. url and icon travel as strings and the two flags as
     * single bytes in the Parcel.
     */
    public static class DataBean implements Parcelable {

        public static DataBean newInstance(String url, String icon, boolean outSide) {
            DataBean bean = new DataBean();
            bean.url = url;
            bean.icon = "";
            bean.outSide = false;
            return bean;
        }

        @SerializedName("url")
        public String url;

        @SerializedName("icon")
        public String icon;

        @SerializedName("is_outside_at")
        public boolean outSide;

        @SerializedName("securityFlag")
        public boolean security;

        public DataBean() {
        }

        /**
         * Must read in the order writeToParcel writes: url, icon, outSide, security. Each boolean
         * comes from one byte, where any nonzero value means true.
         */
        protected DataBean(Parcel in) {
            url = in.readString();
            icon = in.readString();
            outSide = in.readByte() != 0;
            security = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(icon);
            dest.writeByte((byte) (outSide ? 1 : 0));
            dest.writeByte((byte) (security ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the Android runtime and by HighlightBean's readParcelable to rebuild a DataBean
         * from the byte order above.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

    }

    /**
     * One highlighted range inside message text. span holds two entries, the start index and the
     * inclusive end index of the range.
     */
    public static class HighlightBean implements Parcelable, Comparable<HighlightBean> {
        @SerializedName("corpid")
        public long corpid;
        @SerializedName("id")
        public String userId;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public int type;
        @SerializedName("span")
        public List<Integer> span;
        @SerializedName("index")
        public int index;

        @SerializedName("data")
        public DataBean data;

        /**
         * name is the file name and not the selected text. The text is used only to get the span
         * length. Example: start 4 and end 10 give a 6-character selection and span [4, 9]. type
         * is set to 2, and data carries the document URL.
         */
        public static HighlightBean newDocsHighlightInstance(Spanned s, String fileName, int start, int end, String userId, long corpId, String docsUrl){
            HighlightBean bean = new HighlightBean();
            bean.userId = userId;
            bean.corpid = corpId;
            String atName = s.subSequence(start,end).toString();
            bean.name = fileName;
            List<Integer> scopeList = new ArrayList<>(2);
            scopeList.add(start);
            scopeList.add(start + atName.length() - 1);
            bean.span = scopeList;
            bean.type = 2; // 在线文档
            bean.data = DataBean.newInstance(docsUrl, "", false);
            return bean;
        }

        public static HighlightBean newAtHighlightInstance(Spanned s, int start, int end, long id, long corpId, boolean isAtOutSizeUser){
            HighlightBean bean = new HighlightBean();
            bean.userId = String.valueOf(id);
            bean.corpid = corpId;
            String atName = s.subSequence(start,end).toString();
            bean.name = atName.replace("@","");
            bean.name = bean.name.trim();
            List<Integer> scopeList = new ArrayList<>(2);
            scopeList.add(start);
            scopeList.add(start + atName.length() - 1);
            bean.span = scopeList;
            // A negative id gives type 0; zero or any positive id gives type 1.
            bean.type =  id <0? 0 : 1;
            // Only outside users get a DataBean, with empty url and icon and outSide set to true;
            // for everyone else data stays null.
            if(isAtOutSizeUser){
                bean.data = new DataBean();
                bean.data.url = "";
                bean.data.icon = "";
                bean.data.outSide = true;
            }
            return bean;
        }

        public HighlightBean() {
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them: corpid, userId,
         * name, type, span, index, data.
         */
        protected HighlightBean(Parcel in) {
            corpid = in.readLong();
            userId = in.readString();
            name = in.readString();
            type = in.readInt();
            span = in.readArrayList(Integer.class.getClassLoader());
            index = in.readInt();
            // writeParcelable writes a null marker when data is null, so this read gives null back
            // for highlights made without a DataBean.
            data = in.readParcelable(DataBean.class.getClassLoader());

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(corpid);
            dest.writeString(userId);
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeList(span);
            dest.writeInt(index);
            dest.writeParcelable(data, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<HighlightBean> CREATOR = new Creator<HighlightBean>() {
            @Override
            public HighlightBean createFromParcel(Parcel in) {
                return new HighlightBean(in);
            }

            @Override
            public HighlightBean[] newArray(int size) {
                return new HighlightBean[size];
            }
        };

        /**
         * Orders by the first span entry. It returns 1 only when both spans are non-empty and this
         * start is greater than the other's. Every other case returns -1, including equal starts
         * and missing spans. Example: starts 8 and 3 give 1 when compared in that order and -1 the
         * other way round.
         */
        @Override
        public int compareTo(HighlightBean o) {
            if (span != null && span.size() > 0
                    && o.span != null && o.span.size() > 0
                    && span.get(0) > o.span.get(0)) {
                return 1;
            }
            return -1;

        }
    }

    /**
     * A button in a template message with key and text, an enabled flag and a nested typed value;
     * Content.getButtons returns these in list order.
     */
    public static class NewTmpButton {
        @SerializedName("enabled")
        public boolean enabled;
        @SerializedName("key")
        public String key;
        @SerializedName("text")
        public String text;
        @SerializedName("value")
        public NetTmpButtonValue value;
    }

    public static class NewTmpBody {
        @SerializedName("type")
        public String type;

        @SerializedName("content")
        public String content;
    }

    public static class NewTmpHref {
        @SerializedName("text")
        public String text;

        @SerializedName("url")
        public String url;
    }


    public static class NetTmpButtonValue {
        @SerializedName("type")
        public String type;

        @SerializedName("name")
        public String name;

        @SerializedName("value")
        public String value;
    }


    /**
     * One class covers the fields of many message kinds. A given message fills only some of them,
     * and the rest keep Java defaults (0, false or null). List fields are null when absent, and
     * their getters return an empty list instead.
     */
    public static class Content {
        @SerializedName("id")
        private long id;

        @SerializedName("room_id")
        public long roomId;

        @SerializedName("invitees")
        private List<Long> invitees;

        @SerializedName("data")
        private TmpData data;
        @SerializedName("title")
        private String title;
        @SerializedName("text")
        private String text;
        @SerializedName("targets")
        private List<Long> targets;
        @SerializedName("operator")
        private long operator;
        @SerializedName("new_name")
        private String newName;
        @SerializedName("creator")
        private long creator;

        @SerializedName("deleted")
        private long deleted;

        @SerializedName("inviter")
        private long inviter;

        @SerializedName("joined")
        private List<Long> joined;

        @SerializedName("blacklist")
        private List<Long> blacklist;


        @SerializedName("fileid")
        private long fileid;
        @SerializedName("status")
        private String status;
        @SerializedName("ctime")
        private long ctime;
        @SerializedName("store_key")
        private String storeKey;
        @SerializedName("file_name")
        private String fileName;
        @SerializedName("file_size")
        private long fileSize;
        @SerializedName("permission")
        private String permission;
        @SerializedName("user_permission")
        private String userPermission;
        @SerializedName("range")
        private String range;
        @SerializedName("linkid")
        private String linkid;
        @SerializedName("link_creator")
        private long linkCreator;

        @SerializedName("link_url")
        private String linkUrl;
        @SerializedName("link_type")
        public String linkType;

        @SerializedName("style")
        private String style;
        @SerializedName("media")
        private Media media;
        @SerializedName("securityFlag")
        private boolean securityFlag;

        @SerializedName("share_permission")
        private long sharePermission;

        @SerializedName("encipherer")
        private long encipherer;

        @SerializedName("link_object")
        private LinkObj linkObj;

        @SerializedName("ref_msg_id")
        private long refMsgId;

        @SerializedName("ref_msg")
        private Msg refMsg;

        @SerializedName("etime")
        private long etime;

        @SerializedName("finished")
        private List<Long> finished;

        @SerializedName("unfinished")
        private List<Long> unfinished;

        @SerializedName("appid")
        private String appid;

        @SerializedName("ac")
        private String ac;

        @SerializedName("summary")
        private String summary; // 摘要

        @SerializedName("corpid")
        private long corpid;

        @SerializedName("groupid")
        private long groupid;

        @SerializedName("expire_time")
        private String expireTime;

        @SerializedName("action")
        private String action;

        @SerializedName("guide")
        private String guide;

        @SerializedName("recalled_msgid")
        private long recalledMsgId; // 被撤回的消息 id

        @SerializedName("clicked_emoji")
        private List<EmoItem> emoList; // 表情数据

        @SerializedName("cover")
        private String cover; // 封面图

        @SerializedName("url")
        private String url;

        @SerializedName("template_id")
        private long templateId;

        @SerializedName("body")
        private NewTmpBody body; //消息正文

        @SerializedName("buttons")
        private List<NewTmpButton> buttons; //消息按钮

        @SerializedName("href")
        private NewTmpHref href; // 跳转消息

        @SerializedName("biz_type")
        private String bizType;
        @SerializedName("app_ctx_id")
        private String appCtxId;


        /**
         * Returns the stored list when present, so edits reach this Content. When it is null, a
         * new empty list is returned, and adding to it is not kept. The other list getters below
         * follow the same rule.
         */
        public List<EmoItem> getEmoList() {
            return !Objects.isNull(emoList) ? emoList : new ArrayList<>(0);
        }
        public List<NewTmpButton> getButtons() {
            return !Objects.isNull(buttons) ? buttons : new ArrayList<>(0);
        }

        /**
         * Collects every user id this content mentions into a map used as a set, with empty-string
         * values. For example, operator 3, targets [4, 5], inviter 0 and creator 3 give keys 3, 4
         * and 5. The inviter is skipped because it is not above zero, and 3 appears once.
         */
        public Map<Long, String> getUserIds() {
            Map<Long, String> idMap = new HashMap<>();
            // Single ids (operator, inviter, creator) count only when above zero. Ids inside
            // targets, invitees and joined are added without that check.
            if (operator > 0) {
                idMap.put(operator, "");
            }
            if (WCollectionUtil.isNotEmpty(this.targets)) {
                for (int i = 0; i < this.targets.size(); i++) {
                    idMap.put(this.targets.get(i), "");
                }
            }

            if (inviter > 0) {
                idMap.put(inviter, "");
            }

            if (WCollectionUtil.isNotEmpty(this.invitees)) {
                for (int i = 0; i < this.invitees.size(); i++) {
                    idMap.put(this.invitees.get(i), "");
                }
            }
            if (WCollectionUtil.isNotEmpty(joined)) {
                for (int i = 0; i < joined.size(); i++) {
                    idMap.put(joined.get(i), "");
                }
            }


            if (creator > 0) {
                idMap.put(creator, "");
            }

            // Follows a quoted message into its own content, which parses that Msg's content
            // string on first use. Nested quotes are followed to whatever depth the JSON has.
            if (refMsg != null && refMsg.getContent() != null) {
                Map<Long, String> map = refMsg.getContent().getUserIds();
                if (WCollectionUtil.isNotEmpty(map)) {
                    idMap.putAll(map);
                }
            }
            return idMap;
        }

        public long getId() {
            return id;
        }

        public LinkObj getLinkObj() {
            return linkObj;
        }

        public long getEncipherer() {
            return encipherer;
        }

        public long getSharePermission() {
            return sharePermission;
        }

        public Media getMedia() {
            return this.media;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public List<Long> getInvitees() {
            return !Objects.isNull(invitees) ? invitees : new ArrayList<>(0);
        }

        public long getFileid() {
            return fileid;
        }

        public long getEtime() {
            return etime;
        }

        public List<Long> getFinished() {
            return !Objects.isNull(finished) ? finished : new ArrayList<>(0);
        }

        public List<Long> getUnfinished() {
            return !Objects.isNull(unfinished) ? unfinished : new ArrayList<>(0);
        }

        public String getStatus() {
            return status;
        }

        public String getStyle() {
            return this.style;
        }

        public boolean isSecurityFlag() {
            return securityFlag;
        }

        public long getCtime() {
            return ctime;
        }

        public String getStoreKey() {
            return storeKey;
        }

        public String getFileName() {
            return fileName;
        }

        public String getPermission() {
            return permission;
        }

        public String getUserPermission() {
            return userPermission;
        }

        public String getRange() {
            return range;
        }

        public String getLinkid() {
            return linkid;
        }

        public long getLinkCreator() {
            return linkCreator;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public List<Long> getTargets() {
            return !Objects.isNull(targets) ? targets : new ArrayList<>(0);
        }

        public long getOperator() {
            return operator;
        }

        public String getNewName() {
            return newName;
        }

        public List<Long> getJoined() {
            return !Objects.isNull(joined) ? joined : new ArrayList<>(0);
        }

        /**
         * blacklist, finished and unfinished are not read by getUserIds, so ids that appear only
         * in these lists never reach MessageRsp.getUserId.
         */
        public List<Long> getBlacklist() {
            return !Objects.isNull(blacklist) ? blacklist : new ArrayList<>(0);
        }

        public long getInviter() {
            return inviter;
        }

        public long getCreator() {
            return creator;
        }

        public long getDeleted() {
            return deleted;
        }

        public long getFileSize() {
            return fileSize;
        }

        public long getGroupid() {
            return groupid;
        }

        public String getSummary() {
            return summary;
        }

        public NewTmpHref getHref() {
            return href;
        }


        public String getAction() {
            return action;
        }

        public String getGuide() {
            return guide;
        }

        public long getRecalledMsgId() {
            return recalledMsgId;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public long getRefMsgId() {
            return refMsgId;
        }

        public Msg getRefMsg() {
            return refMsg;
        }

        public String getAc() {
            return ac;
        }

        public void setAc(String ac) {
            this.ac = ac;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public TmpData getData() {
            return data;
        }

        public long getTemplateId() {
            return templateId;
        }

        public NewTmpBody getBody() {
            return body;
        }

        public String getBizType() {
            return bizType;
        }

        public String getAppCtxId() {
            return appCtxId;
        }


        public long getCorpid() {
            return corpid;
        }

        /**
         * Declared after the getters, but Gson maps fields by annotation and not by position, so
         * it reads the event key like the others.
         */
        @SerializedName("event")
        private Event event;

        public Event getEvent() {
            return event;
        }

        public void setEvent(Event event) {
            this.event = event;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setInvitees(List<Long> invitees) {
            this.invitees = invitees;
        }

        public void setData(TmpData data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTargets(List<Long> targets) {
            this.targets = targets;
        }

        public void setOperator(long operator) {
            this.operator = operator;
        }

        public void setNewName(String newName) {
            this.newName = newName;
        }

        public void setCreator(long creator) {
            this.creator = creator;
        }

        public void setDeleted(long deleted) {
            this.deleted = deleted;
        }

        public void setInviter(long inviter) {
            this.inviter = inviter;
        }

        public void setJoined(List<Long> joined) {
            this.joined = joined;
        }

        public void setBlacklist(List<Long> blacklist) {
            this.blacklist = blacklist;
        }

        public void setFileid(long fileid) {
            this.fileid = fileid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setStoreKey(String storeKey) {
            this.storeKey = storeKey;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public void setUserPermission(String userPermission) {
            this.userPermission = userPermission;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setLinkid(String linkid) {
            this.linkid = linkid;
        }

        public void setLinkCreator(long linkCreator) {
            this.linkCreator = linkCreator;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setMedia(Media media) {
            this.media = media;
        }

        public void setSecurityFlag(boolean securityFlag) {
            this.securityFlag = securityFlag;
        }

        public void setSharePermission(long sharePermission) {
            this.sharePermission = sharePermission;
        }

        public void setEncipherer(long encipherer) {
            this.encipherer = encipherer;
        }

        public void setLinkObj(LinkObj linkObj) {
            this.linkObj = linkObj;
        }

        public void setRefMsgId(long refMsgId) {
            this.refMsgId = refMsgId;
        }

        public void setRefMsg(Msg refMsg) {
            this.refMsg = refMsg;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public void setFinished(List<Long> finished) {
            this.finished = finished;
        }

        public void setUnfinished(List<Long> unfinished) {
            this.unfinished = unfinished;
        }

        public void setCorpid(long corpid) {
            this.corpid = corpid;
        }

        public void setGroupid(long groupid) {
            this.groupid = groupid;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public void setRecalledMsgId(long recalledMsgId) {
            this.recalledMsgId = recalledMsgId;
        }

        public void setEmoList(List<EmoItem> emoList) {
            this.emoList = emoList;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTemplateId(long templateId) {
            this.templateId = templateId;
        }

        public void setBody(NewTmpBody body) {
            this.body = body;
        }

        public void setButtons(List<NewTmpButton> buttons) {
            this.buttons = buttons;
        }

        public void setHref(NewTmpHref href) {
            this.href = href;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setAppCtxId(String appCtxId) {
            this.appCtxId = appCtxId;
        }

        /**
         * Describes attached media. video is null unless the JSON includes a video object, and
         * only then do duration, width, height and cover key exist.
         */
        public static class Media {
            @SerializedName("type")
            public int type;

            @SerializedName("size")
            public long size;

            @SerializedName("format")
            public String format;

            @SerializedName("codec")
            public String codec;

            @SerializedName("video")
            public Video video;
        }

        /**
         * Holds an external link string and an int open status for the link_object key, with
         * getters and setters over the public fields.
         */
        public static class LinkObj {

            @SerializedName("external_links")
            public String externalLinks;

            @SerializedName("open_status")
            public int openStatus;

            public String getExternalLinks() {
                return externalLinks;
            }

            public int getOpenStatus() {
                return openStatus;
            }

            public void setExternalLinks(String externalLinks) {
                this.externalLinks = externalLinks;
            }

            public void setOpenStatus(int openStatus) {
                this.openStatus = openStatus;
            }
        }

        public static class Video {
            @SerializedName("duration")
            public long duration;

            @SerializedName("width")
            public int width;

            @SerializedName("height")
            public int height;

            @SerializedName("cover_store_key")
            public String coverStoreKey;
        }
    }


    /**
     * One emoji reaction: its name and the ids of the users who clicked it. These ids are not
     * gathered by getUserIds.
     */
    public static class EmoItem {
        @SerializedName("name")
        public String name;
        @SerializedName("click_users")
        public List<Long> clickList;
    }


    public static class Event {
        /**
         * Gson calls this no-argument constructor when it reads an event, so action stays "invite"
         * whenever the JSON has no action key.
         */
        public Event() {
            action = "invite";
        }

        @SerializedName("action")
        public String action;

        @SerializedName("operator")
        public long operator;

        @SerializedName("targets")
        public List<Long> targets;

        @SerializedName("busyness")
        public List<Long> busyness;
    }

}
