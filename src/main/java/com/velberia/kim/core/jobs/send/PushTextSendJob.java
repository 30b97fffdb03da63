/*
 * Sends one locally stored chat message to the server as a persistent job, identified by the
 * message's local id. When the job is queued, onAdded writes a submitted status row and records
 * the upload request ids. When it runs, onSend reloads the message and fills media store keys from
 * finished upload records. It then builds a protobuf CreateChatMsgRequest for the message type and
 * hands it to KIMService, blocking on a latch until the asynchronous callback answers or 15.3
 * seconds pass. Success writes the server's ids back into the message row and clears the upload
 * bookkeeping; failures go through onFailure, which either marks the message for retry or reports
 * a CommonResult to the job callback.
 */
package com.velberia.kim.core.jobs.send;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velberia.kim.core.KIMDependencies;
import com.velberia.kim.core.api.KIMCoreMessage;
import com.velberia.kim.core.api.KIMCoreMsgNotice;
import com.velberia.kim.core.client.SendStatusManager;
import com.velberia.kim.core.db.CoreDatabase;
import com.velberia.kim.core.db.entity.MediaUploadUrlEntity;
import com.velberia.kim.core.db.entity.MsgEntity;
import com.velberia.kim.core.db.entity.MsgStatusEntity;
import com.velberia.kim.core.jobs.error.JobError;
import com.velberia.kim.core.model.KIMAppCustomize;
import com.velberia.kim.core.model.KIMCustomize;
import com.velberia.kim.core.model.KIMFile;
import com.velberia.kim.core.model.KIMImage;
import com.velberia.kim.core.model.KIMPicText;
import com.velberia.kim.core.model.KIMText;
import com.velberia.kim.core.model.KIMVideo;
import com.velberia.kim.core.model.KIMVoice;
import com.velberia.kim.core.service.KIMService;
import com.velberia.kim.core.service.KIMService.InvokeCallback;
import com.velberia.kim.core.service.http.CommonErrorException;
import com.velberia.kim.core.service.http.CommonResult;
import com.velberia.kim.core.service.model.MsgReadStatus;
import com.velberia.kim.core.service.model.SendMsgModel;
import com.velberia.kim.core.upload.UploadResult;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.velberia.kim.core.utils.KIMJsonUtil;
import com.velberia.kim.core.utils.KIMMessageUtil;
import com.velberia.kim.proto.kim.msg.v3.AiExtAttrs;
import com.velberia.kim.proto.kim.msg.v3.AppCustomizeMsg;
import com.velberia.kim.proto.kim.msg.v3.CreateChatMsgRequest;
import com.velberia.kim.proto.kim.msg.v3.CustomizeMsg;
import com.velberia.kim.proto.kim.msg.v3.Element;
import com.velberia.kim.proto.kim.msg.v3.Elements;
import com.velberia.kim.proto.kim.msg.v3.FileMsg;
import com.velberia.kim.proto.kim.msg.v3.ImageMsg;
import com.velberia.kim.proto.kim.msg.v3.MsgConfig;
import com.velberia.kim.proto.kim.msg.v3.Notice;
import com.velberia.kim.proto.kim.msg.v3.PushConfig;
import com.velberia.kim.proto.kim.msg.v3.ReplyMsg;
import com.velberia.kim.proto.kim.msg.v3.TextMsg;
import com.velberia.kim.proto.kim.msg.v3.UserPushValue;
import com.velberia.kim.proto.kim.msg.v3.VideoMsg;
import com.velberia.kim.proto.kim.msg.v3.VoiceMsg;
import com.norvavio.woa.lib.jobmanager.Data;
import com.norvavio.woa.lib.jobmanager.Job;
import com.norvavio.woa.lib.utils.WConvertUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.norvavio.woa.lib.wlog.WLog.log;

/**
 * Each instance handles exactly one message; the base PushSendJob supplies parameters, retry
 * status helpers, skipIfAlreadySent and the job callback used here.
 */
public class PushTextSendJob extends PushSendJob {
    private static final String TAG = "PushTextSendJob";
    /**
     * Returned from getFactoryKey, so it must stay paired with the Factory class at the bottom of
     * this class.
     */
    private static final String KEY = "PushTextSendJob";

    /**
     * Data keys written by fillData and read back by the Data constructor; renaming one without
     * the other loses that field when a saved job is restored.
     */
    private static final String KEY_MESSAGE_ID = "message_id";
    private static final String KEY_CHAT_ID = "chat_id";
    private static final String KEY_REQ_ID = "req_ids";

    /**
     * Local message id; it is the lookup key for findByLocalId, the second half of every
     * upload-record lookup, the upload status key and the task id deleted in clearUploadState.
     */
    private final String messageId;

    private final String chatId;

    /**
     * Upload request ids in upload order; an entry may hold two ids joined by a comma. For
     * two-entry image or video lists, index 0 is the thumbnail or cover and index 1 the main file.
     */
    private List<String> reqIds;

    /**
     * Used for messages with nothing uploaded; the job's queue is named after the message id and
     * the request id list starts empty.
     */
    public PushTextSendJob(String messageId, String chatId) {
        this(PushSendJob.defaultParameters().toBuilder().setQueue(messageId).build(), messageId, chatId, new ArrayList<>());
    }

    public PushTextSendJob(String messageId, String chatId, List<String> reqIds) {
        this(PushSendJob.defaultParameters().toBuilder().setQueue(messageId).build(), messageId, chatId, reqIds);
    }

    /**
     * Looks up the upload record for the (reqId, messageId) pair, parses its stored result JSON as
     * UploadResult and returns its store key. A missing record or an empty key is logged and gives
     * "", so the send goes ahead with that value instead of throwing.
     */
    private String getUploadStoreKey(String messageId, String reqId) {
        CoreDatabase coreDatabase = CoreDatabase.getInstance(KIMDependencies.getApplication());
        MediaUploadUrlEntity entity = coreDatabase.getUploadMediaUrlDao().getByIds(reqId, messageId);
        if (entity == null) {
            WLog.log(TAG, "onSend uploadMediaUrl error MediaUploadUrlEntity is null");
            return "";
        }
        UploadResult uploadResult = KIMJsonUtil.fromJson(entity.getResultJson(), UploadResult.class);
        if (uploadResult == null || TextUtils.isEmpty(uploadResult.getStoreKey())) {
            WLog.log(TAG, "onSend uploadMediaUrl error storeUnitList is null");
            return "";
        }
        return uploadResult.getStoreKey();
    }

    /**
     * Restore path used by Factory: rebuilds the three fields from the Data written by fillData.
     */
    protected PushTextSendJob(Job.Parameters parameters, Data data) {
        super(parameters, data);
        messageId = data.getString(KEY_MESSAGE_ID);
        chatId = data.getString(KEY_CHAT_ID);
        reqIds = data.getStringArrayAsList(KEY_REQ_ID);
    }

    /**
     * Stores the request ids against the message in the upload status table, splitting
     * comma-joined entries first, e.g. ["a,b", "c"] is saved as ["a", "b", "c"]. The in-memory
     * list keeps the joined form, which fillPicTextStoreKeys relies on to pair each image with its
     * thumbnail id. A null or empty list writes nothing.
     */
    private void saveReqIds() {
        if (reqIds != null && reqIds.size() > 0) {
            CoreDatabase coreDatabase = CoreDatabase.getInstance(KIMDependencies.getApplication());
            List<String> newReqId = new ArrayList<>();
            for (String reqId : reqIds) {
                if (reqId.contains(",")) {
                    //字符串包含,则分割，并重新存入
                    newReqId.addAll(Arrays.asList(reqId.split(",")));
                    continue;
                }
                newReqId.add(reqId);
            }
            coreDatabase.getUploadStatusDao().updateIds(messageId, newReqId);
        }
    }

    /**
     * Removes this message's upload status and task job rows; called after a successful send and
     * after a failure is marked for retry.
     */
    private void clearUploadState() {
        CoreDatabase coreDatabase = CoreDatabase.getInstance(KIMDependencies.getApplication());
        coreDatabase.getUploadStatusDao().deleteById(messageId);
        coreDatabase.getTaskJobDao().deleteByTaskId(messageId);
    }

    /**
     * Inserts a status row keyed by the message's serverTime, with state 1 and a fresh time-based
     * updateTime, and dispatches it to status listeners. If the message row is gone, only a log
     * line is written.
     */
    private void notifySendSubmit() {
        CoreDatabase coreDatabase = CoreDatabase.getInstance(KIMDependencies.getApplication());
        MsgEntity msgEntity = coreDatabase.getMsgDao().findByLocalId(messageId);
        if (msgEntity == null) {
            WLog.log(TAG, "notifySendSubmit findByLocalId is null :" + messageId);
            return;
        }
        MsgStatusEntity entity = new MsgStatusEntity();
        // onSend and notifyStatusById read the status back by this same serverTime value, so both
        // sides must use the same key.
        entity.msgSeq = msgEntity.serverTime;
        entity.deviceId = msgEntity.senderUid;
        entity.state = 1;
        entity.updateTime = KIMMessageUtil.generateTimeBasedId();
        coreDatabase.getMsgStatusDao().insert(entity);
        SendStatusManager.getInstance().dispatchStatus(entity);
    }

    /**
     * Blocking send step: each branch below starts an asynchronous request, then the method waits
     * on the latch and turns a timeout, an interruption or a callback error into a thrown
     * JobError.
     */
    @Override
    protected void onSend() throws Exception {
        WLog.log(TAG, String.format("onSend(%s) begin", messageId));
        CoreDatabase coreDatabase = CoreDatabase.getInstance(KIMDependencies.getApplication());
        final MsgEntity msgEntity = coreDatabase.getMsgDao().findByLocalId(messageId);
        // With the message row gone, the chat's last-message fields are refreshed from the latest
        // remaining message before failing, so the chat does not keep pointing at the missing
        // message.
        if (msgEntity == null) {
            WLog.log(TAG, "onSend findByLocalId is null :" + messageId);
            MsgEntity lastM = coreDatabase.getMsgDao().findLastMsg(chatId);
            if (lastM != null) {
                WLog.log(TAG, "onSend updateLastM:" + lastM.bizId + " in chat:" + lastM.senderUid);
                coreDatabase.getChatDao().updateLastMsg(lastM.getSenderName(), lastM.senderUid, lastM.bizId, lastM.expireTime);
            }
            throw JobError.missingMessage();
        }

        MsgStatusEntity statusEntity = coreDatabase.getMsgStatusDao().getById(msgEntity.serverTime);
        // Covers a retry after the server already accepted the message; the status row is then
        // moved to progress 100 and state 0 unless it already has state 0, and no request is sent.
        if (skipIfAlreadySent(msgEntity)) {
            WLog.log(TAG, String.format("onSend(%s) checkIfMsgSendAlreadyWhenRetry send suss ready", messageId));
            // 消息已发送成功, 同步更新消息状态
            if (statusEntity != null && statusEntity.state != 0) {
                coreDatabase.getMsgStatusDao().updateProgressAndStatus(msgEntity.serverTime, 100, 0);
            }
            return;
        }
        // A status of 0 on a message that was not found as already sent is reported as
        // sendInProgress instead of sending a second time.
        if (statusEntity != null && statusEntity.state == 0) {
            throw JobError.sendInProgress();
        }
        // sourceChannel holds the id of the quoted message; it is also passed to sendByWs as
        // refMsgId, where it becomes the reply target.
        if (!TextUtils.isEmpty(msgEntity.sourceChannel)) {
            msgEntity.quotedMsg = coreDatabase.getMsgDao().findQuotedMsg(msgEntity.senderUid, msgEntity.sourceChannel);
        }
        // The message body is stored as JSON in thumbnailUrl and parsed per type below; media
        // branches write the JSON back after filling store keys, so a later retry reads the filled
        // keys.
        String content = msgEntity.thumbnailUrl;
        int msgType = msgEntity.msgType;
        // reactionJson carries the push settings; if it parses to null, buildPushConfig falls back
        // to an empty PushConfig.
        KIMCoreMessage.KIMCorePushConfig config = KIMJsonUtil.fromJson(msgEntity.reactionJson, KIMCoreMessage.KIMCorePushConfig.class);
        KIMCoreMessage.KIMCoreMessageConfig msgConfig = new KIMCoreMessage.KIMCoreMessageConfig(msgEntity.starred, msgEntity.mentionedAll);
        Type type = new TypeToken<ArrayList<KIMCoreMsgNotice>>() {
        }.getType();
        // The notice list is stored as JSON in tag; a null parse result becomes an empty list, so
        // buildNotices adds no notices.
        List<KIMCoreMsgNotice> notices = KIMJsonUtil.fromJson(msgEntity.tag, type);
        if (notices == null) {
            notices = new ArrayList<>();
        }
        // forwardFrom carries a JSON map that sendByWs reads for the AI attributes.
        String enid = msgEntity.forwardFrom;
        WLog.log(TAG, "onSend begin send cid:" + msgEntity.getMessageText() + " Thread:" + Thread.currentThread());

        // The latch turns the callback-based send into a blocking call. The one-element array lets
        // the anonymous callback hand an error back; it stays null on success.
        final CountDownLatch latch = new CountDownLatch(1);
        final CommonResult[] finallyResult = new CommonResult[1];
        InvokeCallback<SendMsgModel.Rsp> invokeCallback = new InvokeCallback<SendMsgModel.Rsp>() {
            @Override
            public void onResult(SendMsgModel.Rsp result) {
                WLog.log(TAG, String.format("onSend suss remote cid:%s localId:%s", result == null ? "is null" : result.localId, msgEntity == null ? "is null" : msgEntity.getMessageText()));
                latch.countDown();
            }

            @Override
            public void onError(CommonResult result) {
                WLog.log(TAG, String.format("onSend onError cid:%s error:%s", msgEntity == null ? "is null" : msgEntity.getMessageText(), result));
                finallyResult[0] = result;
                latch.countDown();
            }
        };
        // One branch per message type; the default case throws unsupportedType before any request
        // is made, so the latch wait is never reached for it.
        switch (msgType) {
            case 0:
                KIMText kimText = KIMJsonUtil.fromJson(content, KIMText.class);
                sendText(msgEntity, kimText.getContent(), msgEntity.atUids, enid, msgEntity.sourceChannel, config, notices, invokeCallback);
                WLog.log(TAG, "onSend TYPE_TEXT");
                break;
            case 2:
                KIMImage kimImage = KIMJsonUtil.fromJson(content, KIMImage.class);
                // Only when method is not 1 are the store keys taken from upload records; with
                // method 1 the parsed keys are sent unchanged and the row is not rewritten.
                if (kimImage.getMethod() != 1) {
                    if (reqIds != null) {
                        // Two ids give the thumbnail (first) and the original (second); a single
                        // id is used for both. Any other count leaves the parsed keys as they are.
                        if (reqIds.size() == 2) {
                            kimImage.setThumbnail(getUploadStoreKey(messageId, reqIds.get(0)));
                            kimImage.setStoreKey(getUploadStoreKey(messageId, reqIds.get(1)));
                        }
                        if (reqIds.size() == 1) {
                            String storeKey = getUploadStoreKey(messageId, reqIds.get(0));
                            kimImage.setThumbnail(storeKey);
                            kimImage.setStoreKey(storeKey);
                        }
                    }
                    // Saved before sending, so the filled keys survive a failed attempt.
                    msgEntity.thumbnailUrl = KIMJsonUtil.toJson(kimImage);
                    coreDatabase.getMsgDao().updateMsg(msgEntity);
                }
                sendImage(msgEntity, kimImage, msgEntity.atUids, enid, msgEntity.sourceChannel, config, notices, invokeCallback);
                WLog.log(TAG, "onSend TYPE_IMG");
                break;
            case 1:
                KIMFile kimFile = KIMJsonUtil.fromJson(content, KIMFile.class);
                if (kimFile.getMethod() != 1) {
                    // Files and voice messages have a single upload recorded under the message id
                    // itself, so messageId is used for both halves of the lookup.
                    kimFile.setStoreKey(getUploadStoreKey(messageId, messageId));
                    msgEntity.thumbnailUrl = KIMJsonUtil.toJson(kimFile);
                    coreDatabase.getMsgDao().updateMsg(msgEntity);
                }
                sendFile(msgEntity, kimFile, msgEntity.atUids, enid, msgEntity.sourceChannel, config, notices, invokeCallback);
                WLog.log(TAG, "onSend TYPE_FILE");
                break;
            case 3:
                KIMVoice kimVoice = KIMJsonUtil.fromJson(content, KIMVoice.class);
                if (kimVoice.getMethod() != 1) {
                    kimVoice.setStoreKey(getUploadStoreKey(messageId, messageId));
                    msgEntity.thumbnailUrl = KIMJsonUtil.toJson(kimVoice);
                    coreDatabase.getMsgDao().updateMsg(msgEntity);
                }
                sendVoice(msgEntity, kimVoice, msgEntity.atUids, enid, msgEntity.sourceChannel, config, notices, invokeCallback);
                WLog.log(TAG, "onSend TYPE_VOICE");
                break;
            case 5:
                KIMVideo kimVideo = KIMJsonUtil.fromJson(content, KIMVideo.class);
                if (kimVideo.getMethod() != 1) {
                    if (reqIds != null) {
                        if (reqIds.size() == 2) {
                            // Two ids give the cover (first) and the video (second); with one id
                            // only the video key is set and the cover key stays as parsed.
                            kimVideo.setCoverStoreKey(getUploadStoreKey(messageId, reqIds.get(0)));
                            kimVideo.setStoreKey(getUploadStoreKey(messageId, reqIds.get(1)));
                        }
                        if (reqIds.size() == 1) {
                            kimVideo.setStoreKey(getUploadStoreKey(messageId, reqIds.get(0)));
                        }
                    }
                    msgEntity.thumbnailUrl = KIMJsonUtil.toJson(kimVideo);
                    coreDatabase.getMsgDao().updateMsg(msgEntity);
                }
                sendVideo(msgEntity, kimVideo, msgEntity.atUids, enid, msgEntity.sourceChannel, config, notices, invokeCallback);
                WLog.log(TAG, "onSend TYPE_VIDEO");
                break;
            case 7:
                KIMCustomize kimCustomize = KIMJsonUtil.fromJson(content, KIMCustomize.class);
                // Customize messages use an upload only when exactly one request id exists.
                // SendStatusManager builds the updated message from the store key, and its content
                // is adopted only if the customize type is unchanged; otherwise the original
                // content is sent.
                if (reqIds != null && reqIds.size() == 1) {
                    String uploadKey = getUploadStoreKey(messageId, reqIds.get(0));
                    KIMCustomize uploadCustomize = SendStatusManager.getInstance().sendCustomize(kimCustomize, uploadKey);
                    if (uploadCustomize != null && TextUtils.equals(uploadCustomize.getCustomizeType(), kimCustomize.getCustomizeType())) {
                        msgEntity.thumbnailUrl = KIMJsonUtil.toJson(uploadCustomize);
                        coreDatabase.getMsgDao().updateMsg(msgEntity);
                        kimCustomize.setContent(uploadCustomize.getContent());
                    }
                }
                sendCustomize(msgEntity, kimCustomize, msgEntity.atUids, enid, msgEntity.sourceChannel, msgConfig, config, notices, invokeCallback);
                WLog.log(TAG, "onSend TYPE_CUSTOMIZE");
                break;
            case 9:
                KIMAppCustomize kimAppCustomize = KIMJsonUtil.fromJson(content, KIMAppCustomize.class);
                sendAppCustomize(msgEntity, kimAppCustomize, msgEntity.atUids, enid, msgEntity.sourceChannel, msgConfig, config, notices, invokeCallback);
                WLog.log(TAG, "onSend TYPE_APP_CUSTOMIZE");
                break;
            case 6:
                KIMPicText kimPicText = KIMJsonUtil.fromJson(content, KIMPicText.class);
                // Unlike the other media branches, the pic-text body is rewritten and saved on
                // every attempt, whether or not any key changed.
                fillPicTextStoreKeys(kimPicText);
                msgEntity.thumbnailUrl = KIMJsonUtil.toJson(kimPicText);
                coreDatabase.getMsgDao().updateMsg(msgEntity);
                sendPicText(msgEntity, kimPicText, msgEntity.atUids, enid, msgEntity.sourceChannel, config, notices, invokeCallback);
                WLog.log(TAG, "onSend TYPE_IMG_TEXT");
                break;
            default:
                WLog.log(TAG, "onSend unSupport type:" + msgType);
                throw JobError.unsupportedType();
        }

        try {
            // Waits at most 15300 ms for sendByWs's callback; a timeout is reported as a network
            // error and an interruption as JobError.interrupted, both going through onShouldRetry.
            if (!latch.await(15300L, TimeUnit.MILLISECONDS)) {
                WLog.log(TAG, String.format("send(%s) message CountDownLatch timeout！", messageId));
                throw JobError.fromResult(CommonResult.getNetworkError());
            }
        } catch (InterruptedException e) {
            WLog.logError(TAG, "countdown latch wait exception:" + KIMExpUtil.getStackTraceString(e));
            throw JobError.interrupted();
        }
        // An error captured by the callback is rethrown here so onFailure handles it the same way
        // as the errors above.
        if (finallyResult[0] != null) {
            throw JobError.fromResult(finallyResult[0]);
        }

        WLog.log(TAG, String.format("onSend(%s) end", messageId));
    }

    /**
     * Walks the items in order and uses one reqIds entry for each image whose method is not 1;
     * text items and method-1 images do not use an entry. Example: items [text, img(0), img(1),
     * img(0)] with reqIds ["a,b", "c"] give the second item thumbnail a and store key b, skip the
     * third, and give the fourth c for both. When the entries run out it logs and returns, leaving
     * the remaining images unchanged.
     */
    private void fillPicTextStoreKeys(KIMPicText kimPicText) {
        if (kimPicText.getItemList() == null || kimPicText.getItemList().isEmpty()) {
            return;
        }
        int index = 0;
        for (int i = 0; i < kimPicText.getItemList().size(); i++) {
            KIMImage image = kimPicText.getItemList().get(i).getImage();
            if (image != null && image.getMethod() != 1) {
                if (reqIds == null || reqIds.size() <= index) {
                    WLog.log(TAG, "onSend picTextStoreKey index count error");
                    return;
                }
                // The local array shadows the field of the same name; this.reqIds is still the
                // list being indexed.
                String[] reqIds = this.reqIds.get(index).split(",");
                if (reqIds != null) {
                    String thumbnailId = reqIds.length == 1 ? reqIds[0] : "";
                    String originId = thumbnailId;
                    if (reqIds.length == 2) {
                        thumbnailId = reqIds[0];
                        originId = reqIds[1];
                    }
                    image.setStoreKey(getUploadStoreKey(messageId, originId));
                    image.setThumbnail(getUploadStoreKey(messageId, thumbnailId));
                    index++;
                }
            }
        }
    }

    /**
     * All public constructors go through here; the Data constructor is the only other way to build
     * a job.
     */
    private PushTextSendJob(Job.Parameters parameters,
                            String messageId,
                            String chatId,
                            List<String> reqIds) {
        super(parameters);
        this.messageId = messageId;
        this.chatId = chatId;
        this.reqIds = reqIds;
    }

    /**
     * Turns each item into one Element. An item with both an image and a text gets both payloads,
     * and its tag ends up "text" because that setter runs last.
     */
    private void sendPicText(MsgEntity msgEntity, KIMPicText msg, String extra, String enid, String refMsgId,
                             KIMCoreMessage.KIMCorePushConfig push,
                             List<KIMCoreMsgNotice> notices, InvokeCallback<SendMsgModel.Rsp> callback) {
        List<Element> mList = new ArrayList<>();
        for (int i = 0; i < msg.getItemList().size(); i++) {
            KIMPicText.KIMPicTextItem item = msg.getItemList().get(i);
            Element.Builder builder = Element.newBuilder();
            if (item.getImage() != null) {
                builder.setImgMsg(buildImageMsg(item.getImage()));
                builder.setTag("img");
            }
            if (item.getText() != null) {
                TextMsg textMsg = buildTextMsg(item.getText().getContent());
                builder.setTextMsg(textMsg);
                builder.setTag("text");
            }
            mList.add(builder.build());
        }
        Elements em = Elements.newBuilder()
                .addAllEmt(mList)
                .build();
        CreateChatMsgRequest.Builder builder = CreateChatMsgRequest.newBuilder()
                .setMsgType("kim-imgtext")
                .setPushConfig(buildPushConfig(push))
                .addAllNotices(buildNotices(notices))
                .setElementMsg(em);
        sendByWs(msgEntity, builder, extra, enid, refMsgId, callback);
    }

    /**
     * Copies the voice fields one for one into VoiceMsg and sends it as "kim-voice".
     */
    private void sendVoice(MsgEntity msgEntity, KIMVoice msg, String extra, String enid, String refMsgId,
                           KIMCoreMessage.KIMCorePushConfig push,
                           List<KIMCoreMsgNotice> notices, InvokeCallback<SendMsgModel.Rsp> callback) {
        VoiceMsg voiceMsg = VoiceMsg.newBuilder()
                .setFormat(msg.getFormat())
                .setCodec(msg.getCodes())
                .setChannel(msg.getChannel())
                .setMethod(msg.getMethod())
                .setSize(msg.getSize())
                .setStoreKey(msg.getStoreKey())
                .setDuration(msg.getDuration())
                .setSampleBits(msg.getSampleBits())
                .setSampleRate(msg.getSampleRate())
                .build();
        CreateChatMsgRequest.Builder builder = CreateChatMsgRequest.newBuilder()
                .setMsgType("kim-voice")
                .setPushConfig(buildPushConfig(push))
                .addAllNotices(buildNotices(notices))
                .setVoiceMsg(voiceMsg);
        sendByWs(msgEntity, builder, extra, enid, refMsgId, callback);
    }

    /**
     * Copies the video fields, including the cover store key filled in onSend, and sends them as
     * "kim-video".
     */
    private void sendVideo(MsgEntity msgEntity, KIMVideo msg, String extra, String enid, String refMsgId,
                           KIMCoreMessage.KIMCorePushConfig push,
                           List<KIMCoreMsgNotice> notices, InvokeCallback<SendMsgModel.Rsp> callback) {
        VideoMsg videoMsg = VideoMsg.newBuilder()
                .setStoreKey(msg.getStoreKey())
                .setCodec(msg.getCodec())
                .setFormat(msg.getFormat())
                .setMethod(msg.getMethod())
                .setSize(msg.getSize())
                .setCoverHeight(msg.getCoverHeight())
                .setCoverWidth(msg.getCoverWidth())
                .setCoverStoreKey(msg.getCoverStoreKey())
                .setDuration(msg.getDuration())
                .setName(msg.getName())
                .build();
        CreateChatMsgRequest.Builder builder = CreateChatMsgRequest.newBuilder()
                .setMsgType("kim-video")
                .setPushConfig(buildPushConfig(push))
                .addAllNotices(buildNotices(notices))
                .setVideoMsg(videoMsg);
        sendByWs(msgEntity, builder, extra, enid, refMsgId, callback);
    }

    /**
     * Sends name, size, method and the store key filled in onSend as a "kim-file" message.
     */
    private void sendFile(MsgEntity msgEntity, KIMFile msg, String extra, String enid, String refMsgId,
                          KIMCoreMessage.KIMCorePushConfig push,
                          List<KIMCoreMsgNotice> notices, InvokeCallback<SendMsgModel.Rsp> callback) {
        FileMsg fileMsg = FileMsg.newBuilder()
                .setMethod(msg.getMethod())
                .setName(msg.getName())
                .setSize(msg.getSize())
                .setStoreKey(msg.getStoreKey())
                .build();
        CreateChatMsgRequest.Builder builder = CreateChatMsgRequest.newBuilder()
                .setMsgType("kim-file")
                .setPushConfig(buildPushConfig(push))
                .addAllNotices(buildNotices(notices))
                .setFileMsg(fileMsg);
        sendByWs(msgEntity, builder, extra, enid, refMsgId, callback);
    }

    /**
     * Shared by sendImage and sendPicText, so both message types carry the same image fields.
     */
    private ImageMsg buildImageMsg(KIMImage msg) {
        return ImageMsg.newBuilder()
                .setHeight(msg.getHeight())
                .setWidth(msg.getWidth())
                .setFormat(msg.getFormat())
                .setSize(msg.getSize())
                .setMethod(msg.getMethod())
                .setStoreKey(msg.getStoreKey())
                .setThumbnail(msg.getThumbnail())
                .setName(msg.getName())
                .build();
    }

    private void sendImage(MsgEntity msgEntity, KIMImage msg, String extra, String enid, String refMsgId,
                           KIMCoreMessage.KIMCorePushConfig push,
                           List<KIMCoreMsgNotice> notices, InvokeCallback<SendMsgModel.Rsp> callback) {
        ImageMsg imageMsg = buildImageMsg(msg);
        CreateChatMsgRequest.Builder builder = CreateChatMsgRequest.newBuilder()
                .setMsgType("kim-img")
                .setPushConfig(buildPushConfig(push))
                .addAllNotices(buildNotices(notices))
                .setImgMsg(imageMsg);
        sendByWs(msgEntity, builder, extra, enid, refMsgId, callback);
    }

    private TextMsg buildTextMsg(String content) {
        return TextMsg.newBuilder()
                .setText(content)
                .build();
    }

    private void sendText(MsgEntity msgEntity, String msg, String extra, String enid, String refMsgId,
                          KIMCoreMessage.KIMCorePushConfig push,
                          List<KIMCoreMsgNotice> notices, InvokeCallback<SendMsgModel.Rsp> callback) {
        TextMsg content = buildTextMsg(msg);
        CreateChatMsgRequest.Builder builder = CreateChatMsgRequest.newBuilder()
                .setMsgType("kim-text")
                .setPushConfig(buildPushConfig(push))
                .addAllNotices(buildNotices(notices))
                .setTextMsg(content);
        sendByWs(msgEntity, builder, extra, enid, refMsgId, callback);
    }

    /**
     * Public and static, so other senders can reuse it. A null or empty input gives an empty list,
     * and each notice copies its type, its all-users flag and its user ids.
     */
    public static List<Notice> buildNotices(List<KIMCoreMsgNotice> notices) {
        List<Notice> notices2 = new ArrayList<>();
        if (notices != null && !notices.isEmpty()) {
            for (KIMCoreMsgNotice item : notices) {
                Notice notice = Notice.newBuilder()
                        .setNoticeType(item.noticeType)
                        .setIsAll(item.isAll)
                        .addAllUserIds(item.toUserIds)
                        .build();
                notices2.add(notice);
            }
        }
        return notices2;
    }

    /**
     * A null input gives an empty PushConfig. A null user list and a null settings key are
     * replaced with an empty list and "" because protobuf builders reject null values; pushContent
     * and pushTitle are passed through unchanged.
     */
    public static PushConfig buildPushConfig(KIMCoreMessage.KIMCorePushConfig pushConfig) {
        PushConfig init = PushConfig.newBuilder().build();
        if (pushConfig != null) {
            List<String> extraUids = pushConfig.userList;
            if (extraUids == null) {
                extraUids = new ArrayList<>();
            }
            String settingCfgKey = pushConfig.settingCfgKey;
            if (settingCfgKey == null) {
                settingCfgKey = "";
            }
            UserPushValue userPushValue = UserPushValue.newBuilder()
                    .setPushLevelValue(pushConfig.userPushLevel)
                    .addAllUserList(extraUids)
                    .build();

            init = PushConfig.newBuilder()
                    // 推送内容
                    .setPushContent(pushConfig.pushContent)
                    // 推送标题
                    .setPushTitle(pushConfig.pushTitle)
                    // 推送类型
                    .setUserPushTypeValue(pushConfig.userPushType)
                    .setUserPushValue(userPushValue)
                    // 用户配置类型
                    .setSettingCfgKey(settingCfgKey)
                    .build();
        }
        return init;
    }

    /**
     * Both mark flags default to true when msgConfig is null. The request carries the inverted
     * "unmark" flags, e.g. markUnread false becomes unmarkUnread true.
     */
    private void sendAppCustomize(MsgEntity msgEntity, KIMAppCustomize msg, String extra, String enid, String refMsgId,
                                  KIMCoreMessage.KIMCoreMessageConfig msgConfig,
                                  KIMCoreMessage.KIMCorePushConfig push,
                                  List<KIMCoreMsgNotice> notices, InvokeCallback<SendMsgModel.Rsp> callback) {
        AppCustomizeMsg customizeMsg = AppCustomizeMsg.newBuilder()
                .setContent(msg.getContent())
                .setCustomizeType(msg.getCustomizeType())
                .setMsgDesc(msg.getMsgDesc())
                .build();
        boolean markUnread = true;
        boolean markRecentChat = true;
        if (msgConfig != null) {
            markUnread = msgConfig.markUnread;
            markRecentChat = msgConfig.markRecentChat;
        }
        MsgConfig config = MsgConfig.newBuilder()
                .setUnmarkUnread(!markUnread)
                .setUnmarkRecentChat(!markRecentChat)
                .build();
        CreateChatMsgRequest.Builder builder = CreateChatMsgRequest.newBuilder()
                .setMsgType("kim-app-customize")
                .setMsgConfig(config)
                .setPushConfig(buildPushConfig(push))
                .addAllNotices(buildNotices(notices))
                .setAppCustomizeMsg(customizeMsg);
        sendByWs(msgEntity, builder, extra, enid, refMsgId, callback);
    }

    /**
     * Same flag handling as sendAppCustomize, but with CustomizeMsg and type "kim-customize".
     */
    private void sendCustomize(MsgEntity msgEntity, KIMCustomize msg, String extra, String enid, String refMsgId,
                               KIMCoreMessage.KIMCoreMessageConfig msgConfig,
                               KIMCoreMessage.KIMCorePushConfig push,
                               List<KIMCoreMsgNotice> notices, InvokeCallback<SendMsgModel.Rsp> callback) {
        CustomizeMsg customizeMsg = CustomizeMsg.newBuilder()
                .setContent(msg.getContent())
                .setCustomizeType(msg.getCustomizeType())
                .build();

        boolean markUnread = true;
        boolean markRecentChat = true;
        if (msgConfig != null) {
            markUnread = msgConfig.markUnread;
            markRecentChat = msgConfig.markRecentChat;
        }
        MsgConfig config = MsgConfig.newBuilder()
                .setUnmarkUnread(!markUnread)
                .setUnmarkRecentChat(!markRecentChat)
                .build();
        CreateChatMsgRequest.Builder builder = CreateChatMsgRequest.newBuilder()
                .setMsgType("kim-customize")
                .setMsgConfig(config)
                .setPushConfig(buildPushConfig(push))
                .addAllNotices(buildNotices(notices))
                .setCustomizeMsg(customizeMsg);
        sendByWs(msgEntity, builder, extra, enid, refMsgId, callback);
    }

    /**
     * Only the "providers" entry is used; a missing key is sent as "".
     */
    private AiExtAttrs buildAiExtAttrs(Map<String, String> aiExtMap) {
        String providers = aiExtMap.get("providers");
        providers = providers == null ? "" : providers;
        return AiExtAttrs.newBuilder().setProviders(providers).build();
    }

    /**
     * Common last step for every message type: completes the builder with chat id, cid, AI
     * attributes, extra and optional reply data, then sends it through KIMService. The wrapping
     * callback updates storage before it notifies the callback from onSend.
     */
    private void sendByWs(final MsgEntity msgEntity, CreateChatMsgRequest.Builder builder, String extra,
                          String enid, String refMsgId,
                          final InvokeCallback<SendMsgModel.Rsp> callback) {
        // The atUids string arrives here as extra; null or empty is sent as "".
        if (TextUtils.isEmpty(extra)) {
            extra = "";
        }
        Map<String, String> aiExtMap = null;
        // The JSON is parsed as a raw Map; an empty string or a failed parse both end up as an
        // empty map.
        if (!TextUtils.isEmpty(enid)) {
            aiExtMap = KIMJsonUtil.fromJson(enid, Map.class);
        }
        if (aiExtMap == null) {
            aiExtMap = new HashMap<>();
        }
        // The chat id comes from the message's senderUid, parsed as a long with 0 as the fallback.
        builder.setChatId(WConvertUtil.parseLong(msgEntity.senderUid, 0))
                .setCid(msgEntity.getMessageText())
                .setAiExtAttrs(buildAiExtAttrs(aiExtMap))
                .setExtra(extra);
        if (!TextUtils.isEmpty(refMsgId)) {
            // 设置被引用的消息 id
            ReplyMsg replyMsg = ReplyMsg.newBuilder()
                    .setRefMsgId(WConvertUtil.parseLong(refMsgId, 0))
                    .build();
            builder.setReplyMsg(replyMsg);
            builder.setIsReply(true);
        }
        CreateChatMsgRequest request = builder.build();
        log(TAG, "onSend sendByWS, sendMsg start.");
        KIMService.getInstance().createChatMsg(msgEntity.getSenderName(), request, new InvokeCallback<SendMsgModel.Rsp>() {
            @Override
            public void onResult(SendMsgModel.Rsp result) {
                WLog.log(TAG, "onSend sendByWS, sendMsg onResult.");
                // A null result counts as a failure and is reported as an unknown error, so the
                // latch still counts down and onSend throws.
                if (msgEntity != null && result != null) {
                    CoreDatabase coreDatabase = CoreDatabase.getInstance(KIMDependencies.getApplication());
                    // Server values go into the message row: msgid into bizId, seq into both
                    // expireTime and fileSize, pos into editTime, and the returned localId into
                    // the message text.
                    msgEntity.bizId = result.msgid + "";
                    msgEntity.expireTime = msgEntity.fileSize = result.seq;
                    msgEntity.editTime = result.pos;
                    msgEntity.setMessageText(result.localId);
                    msgEntity.encrypted = false;
                    MsgReadStatus msgStatus = result.msgStatus;
                    if (msgStatus != null) {
                        msgEntity.linkUrl = KIMJsonUtil.toJson(msgStatus);
                    }
                    // A single transaction keeps the message row, its status row and the chat's
                    // last message consistent with each other.
                    coreDatabase.runInTransaction(() -> {
                        coreDatabase.getMsgDao().updateMsg(msgEntity);
                        coreDatabase.getMsgStatusDao().updateProgressAndStatus(msgEntity.serverTime, 100, 0);
                        // The chat's last message is updated only when the mentionedAll flag is
                        // set on the message.
                        if (msgEntity.mentionedAll) {
                            WLog.log(TAG, "onSend sendMsg success updateLastM:" + msgEntity.bizId + " in chat:" + msgEntity.senderUid);
                            coreDatabase.getChatDao().updateLastMsg(msgEntity.getSenderName(), msgEntity.senderUid, msgEntity.bizId, msgEntity.expireTime);
                        }
                    });
                    // These steps finish before the outer callback counts the latch down, so
                    // onSend returns only after storage, listeners and upload cleanup are done.
                    if (getJobCallback() != null) {
                        getJobCallback().onSuss(msgEntity);
                    }
                    notifyStatusById(msgEntity.serverTime);
                    clearUploadState();
                    callback.onResult(result);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
                log(TAG, "onSend sendByWS, sendMsg onResult end.");
            }

            @Override
            public void onError(CommonResult result) {
                // Errors reach onSend's callback as they are and are stored in finallyResult
                // there.
                callback.onError(result);
                log(TAG, "onSend sendByWS, sendMsg onError:" + result);
            }
        });
    }

    /**
     * Runs when the job is queued: records the submitted status first, then saves the flattened
     * request ids.
     */
    @Override
    public void onAdded() {
        WLog.log(TAG, String.format("onAdded(%s) begin", messageId));
        notifySendSubmit();
        saveReqIds();
        WLog.log(TAG, String.format("onAdded(%s) end", messageId));
    }

    /**
     * Must write the same three keys the Data constructor reads; reqIds are kept in their
     * comma-joined form.
     */
    @Override
    protected void fillData(Data.Builder data) {
        data.putString(KEY_MESSAGE_ID, messageId).putString(KEY_CHAT_ID, chatId).putStringListAsArray(KEY_REQ_ID, reqIds);
    }

    /**
     * Retryable errors mark the status for retry, dispatch it, cancel the job callback and clear
     * upload state, but only when a status row is found. Anything else becomes a CommonResult
     * passed to notifyError.
     */
    @Override
    public void onFailure(Throwable throwable) {
        if (throwable instanceof Exception && onShouldRetry((Exception) throwable)) {
            MsgStatusEntity statusEntity = markRetryStatus(true, messageId);
            if (statusEntity != null) {
                SendStatusManager.getInstance().dispatchStatus(statusEntity);
                if (getJobCallback() != null) {
                    getJobCallback().onCancel();
                }
                clearUploadState();
            }
            return;
        }
        if (throwable instanceof JobError) {
            // 重新构建CommonResult, 保证每个字段都有值信息
            String defaultResult = "Unknown";
            CommonResult commonResult = null;
            String resultStr = throwable.getMessage();
            if (!TextUtils.isEmpty(resultStr)) {
                commonResult = KIMJsonUtil.fromJson(resultStr, CommonResult.class);
            } else {
                resultStr = defaultResult;
            }
            if (commonResult == null || TextUtils.isEmpty(commonResult.result)) {
                commonResult = new CommonResult(resultStr, resultStr);
            }
            if (commonResult.msg == null) {
                commonResult.msg = resultStr;
            }
            notifyError(commonResult);
        } else if (throwable instanceof CommonErrorException) {
            notifyError(new CommonResult(((CommonErrorException) throwable).getResult(), throwable.getMessage() == null ? "" : throwable.getMessage()));
        } else {
            notifyError(CommonResult.getUnknownError());
        }
    }

    /**
     * Marks the status as not retryable and dispatches it, then gives the job callback the job
     * manager's own CommonResult type. If there is no status row, neither the dispatch nor the
     * callback happens.
     */
    private void notifyError(CommonResult commonResult) {
        MsgStatusEntity statusEntity = markRetryStatus(false, messageId);
        if (statusEntity != null) {
            SendStatusManager.getInstance().dispatchStatus(statusEntity);
            if (getJobCallback() == null) {
                return;
            } else if (commonResult == null) {
                getJobCallback().onError(com.norvavio.woa.lib.jobmanager.CommonResult.unknownError());
            } else {
                getJobCallback().onError(new com.norvavio.woa.lib.jobmanager.CommonResult(commonResult.result, commonResult.msg));
            }
        }
    }

    /**
     * Only a JobError flagged as retryable or transient is retried; every other exception type
     * returns false.
     */
    @Override
    protected boolean onShouldRetry(Exception e) {
        if (e instanceof JobError && (((JobError) e).isRetryable() || ((JobError) e).isTransient())) {
            WLog.log(TAG, "onShouldRetry true cid:" + messageId + " e:" + e);
            return true;
        }
        WLog.log(TAG, "onShouldRetry false cid:" + messageId + " e:" + e);
        return false;
    }

    /**
     * Re-reads the status row after the success transaction so listeners receive the progress-100
     * state, passing on whatever getById returns.
     */
    private void notifyStatusById(long serverTime) {
        CoreDatabase coreDatabase = CoreDatabase.getInstance(KIMDependencies.getApplication());
        MsgStatusEntity entity = coreDatabase.getMsgStatusDao().getById(serverTime);
        SendStatusManager.getInstance().dispatchStatus(entity);
    }

    @Override
    public String getFactoryKey() {
        return KEY;
    }

    /**
     * Rebuilds a saved job from its parameters and the Data written by fillData.
     */
    public static class Factory implements Job.Factory<PushTextSendJob> {
        @Override
        public PushTextSendJob create(Job.Parameters parameters, Data data) {
            return new PushTextSendJob(parameters, data);
        }
    }
}
