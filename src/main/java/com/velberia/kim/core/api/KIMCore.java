/*
 * A process-wide singleton that forwards each call. Connection, login and most event listeners go
 * to the socket client. Chats, boxes, members, messages, media, drafts and push settings go to the
 * lazily built core client. Send-progress listeners go to the SendStatusManager singleton, and
 * identity getters read KIMLoginDataCache. Results mostly come back through the callbacks passed
 * on. Beyond forwarding, getChatMeta turns an asynchronous call into a blocking one and the
 * all-members getChatMember loops over pages. Some overloads pass an empty assumerId.
 */
package com.velberia.kim.core.api;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.velberia.kim.core.Constant;
import com.velberia.kim.core.KIMLoginDataCache;
import com.velberia.kim.core.api.callback.IMediaUploadCallback;
import com.velberia.kim.core.api.callback.IOperationCallback;
import com.velberia.kim.core.api.callback.IResultCallback;
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback;
import com.velberia.kim.core.api.callback.ISendMessageCallback;
import com.velberia.kim.core.api.callback.KIMAssumerChatListSyncListener;
import com.velberia.kim.core.api.callback.KIMBoxPropsListener;
import com.velberia.kim.core.api.callback.KIMBoxUpdateListener;
import com.velberia.kim.core.api.callback.KIMChatListSyncListener;
import com.velberia.kim.core.api.callback.KIMChatPropsListener;
import com.velberia.kim.core.api.callback.KIMGroupEventListener;
import com.velberia.kim.core.api.callback.OnChatSyncServerListener;
import com.velberia.kim.core.api.callback.OnConnectStatusExtListener;
import com.velberia.kim.core.api.callback.OnConnectStatusListener;
import com.velberia.kim.core.api.callback.OnCustomizeMediaUpdateListener;
import com.velberia.kim.core.api.callback.OnDraftChangeListener;
import com.velberia.kim.core.api.callback.OnMessageQuickReplyListener;
import com.velberia.kim.core.api.callback.OnMessageReadStatusListener;
import com.velberia.kim.core.api.callback.OnReceiveCustomTransparentMessageListener;
import com.velberia.kim.core.api.callback.OnReceiveMessageListener;
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener;
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener;
import com.velberia.kim.core.api.callback.SendMsgListener;
import com.velberia.kim.core.api.callback.SendMsgStatusListener;
import com.velberia.kim.core.api.callback.ext.KIMCustomEventListener;
import com.velberia.kim.core.api.config.ICustomMessageSenderFactory;
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage;
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionListener;
import com.velberia.kim.core.api.event.KIMCoreEventResult;
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusListener;
import com.velberia.kim.core.api.utils.KIMCoreChatCondition;
import com.velberia.kim.core.client.KIMCoreClient;
import com.velberia.kim.core.client.KIMSocketClient;
import com.velberia.kim.core.client.SendStatusManager;
import com.velberia.kim.core.utils.KIMDeviceUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The chat core's one entry point: connection and login go to KIMSocketClient, chats, messages
 * and settings to KIMCoreClient, and every listener to the registry that dispatches it.
 */
public final class KIMCore {

    /**
     * volatile so a thread that reads it outside the lock sees a fully built instance;
     * double-checked locking depends on this.
     */
    private static volatile KIMCore instance;

    /**
     * Created together with the KIMCore instance, so connection calls and socket listeners never
     * need the core client to be built.
     */
    private final KIMSocketClient socketClient = new KIMSocketClient();

    /**
     * volatile for the same unlocked first read in client().
     */
    private volatile KIMCoreClient coreClient;

    private KIMCore() {
    }

    public static KIMCore instance() {
        // Read once into a local, so after creation each call costs one volatile read and no lock.
        KIMCore core = instance;
        if (core == null) {
            synchronized (KIMCore.class) {
                // Checked again under the lock, because another thread may have created the
                // instance between the first check and taking the lock.
                core = instance;
                if (core == null) {
                    core = new KIMCore();
                    instance = core;
                }
            }
        }
        return core;
    }

    /**
     * Built on first use, because building it sets up the core's dependencies from the
     * application.
     */
    private KIMCoreClient client() {
        KIMCoreClient client = coreClient;
        if (client == null) {
            // Locks on this KIMCore object, apart from the class lock used by instance().
            synchronized (this) {
                client = coreClient;
                if (client == null) {
                    client = new KIMCoreClient();
                    coreClient = client;
                }
            }
        }
        return client;
    }

    /** Result of a login step, for the kit's connect and activate flows. */
    public interface ConnectCallback {
        void onSuss();

        void onFail(String reason);
    }

    /**
     * Same shape as ConnectCallback: onSuss on success, onFail with a reason string.
     */
    public interface ConnectWithKimSidCallback {
        void onSuss();

        void onFail(String reason);
    }

    public interface ActiveCallback {
        void onSuss();

        void onFail(String reason);
    }

    //region connection

    public void init(String appKey) {
        // Only the socket client receives the app key; this does not build the core client.
        socketClient.init(appKey);
    }

    public void activeByAuthCode(String appId, String authCode, IResultCallback<Boolean> callback) {
        socketClient.activeByAuthCode(appId, authCode, callback);
    }

    /** Connects with the session stored by the last login. */
    public void connect(IResultCallback<Boolean> callback) {
        socketClient.connect(callback);
    }

    public void connectWithKimSid(String sid, IResultCallback<Boolean> callback) {
        // Forwards to the socket client's connectWithSid with the sid unchanged.
        socketClient.connectWithSid(sid, callback);
    }

    public void disconnect() {
        socketClient.disconnect();
    }

    public void logout(IResultCallback<Boolean> callback) {
        socketClient.logout(callback);
    }

    public String getSessionId() {
        // Read from the login cache, not from either client; getWpsUserId below goes through the
        // cache's INSTANCE, the other two through static getters.
        return KIMLoginDataCache.getAuthSessionId();
    }

    public String getUserId() {
        return KIMLoginDataCache.getBizUid();
    }

    public String getWpsUserId() {
        return KIMLoginDataCache.INSTANCE.getWpsUid();
    }

    public KIMCoreGlobalConfig getGlobalConfig() {
        // Returns the shared instance held by the config's companion object.
        return KIMCoreGlobalConfig.Companion.getInstance();
    }

    //endregion

    //region listeners

    public void addOnConnectStatusListener(@Nullable LifecycleOwner owner, OnConnectStatusListener listener) {
        // The owner may be null and is passed to the socket client with the listener; every remove
        // method here takes the listener alone.
        socketClient.addConnectStatusListener(owner, listener);
    }

    public void removeOnConnectStatusListener(OnConnectStatusListener listener) {
        socketClient.removeConnectStatusListener(listener);
    }

    public void addOnConnectStatusExtListener(@Nullable LifecycleOwner owner, OnConnectStatusExtListener listener) {
        socketClient.addConnectStatusExtListener(owner, listener);
    }

    public void removeOnConnectStatusExtListener(OnConnectStatusExtListener listener) {
        socketClient.removeConnectStatusExtListener(listener);
    }

    public void addOnReceiveMessageListener(@Nullable LifecycleOwner owner, OnReceiveMessageListener listener) {
        socketClient.addReceiveMessageListener(owner, listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        socketClient.removeReceiveMessageListener(listener);
    }

    public void addOnReceiveTransparentMessageListener(@Nullable LifecycleOwner owner, OnReceiveTransparentMessageListener listener) {
        // Two overloads share this name; the listener's declared type picks which socket client
        // overload runs.
        socketClient.addTransparentMessageListener(owner, listener);
    }

    public void removeOnReceiveTransparentMessageListener(OnReceiveTransparentMessageListener listener) {
        socketClient.removeTransparentMessageListener(listener);
    }

    public void addOnReceiveTransparentMessageListener(@Nullable LifecycleOwner owner, KIMOnReceiveTransparentMessageListener listener) {
        socketClient.addTransparentMessageListener(owner, listener);
    }

    public void removeOnReceiveTransparentMessageListener(KIMOnReceiveTransparentMessageListener listener) {
        socketClient.removeTransparentMessageListener(listener);
    }

    public void addOnReceiveCustomTransparentMessageListener(@Nullable LifecycleOwner owner, OnReceiveCustomTransparentMessageListener listener) {
        // Custom transparent listeners are kept by the socket client under its third-party
        // transparent message list.
        socketClient.addThirdTransparentMessageListener(owner, listener);
    }

    public void removeOnReceiveCustomTransparentMessageListener(OnReceiveCustomTransparentMessageListener listener) {
        socketClient.removeThirdTransparentMessageListener(listener);
    }

    public void addOnMessageQuickReplyListener(@Nullable LifecycleOwner owner, OnMessageQuickReplyListener listener) {
        // The remove counterparts for quick-reply and read-status drop the On prefix:
        // removeMessageQuickReplyListener and removeMessageReadStatusListener.
        socketClient.addQuickReplyListener(owner, listener);
    }

    public void removeMessageQuickReplyListener(OnMessageQuickReplyListener listener) {
        socketClient.removeQuickReplyListener(listener);
    }

    public void addOnMessageReadStatusListener(@Nullable LifecycleOwner owner, OnMessageReadStatusListener listener) {
        socketClient.addReadStatusListener(owner, listener);
    }

    public void removeMessageReadStatusListener(OnMessageReadStatusListener listener) {
        socketClient.removeReadStatusListener(listener);
    }

    public void addChatEventListener(@Nullable LifecycleOwner owner, KIMGroupEventListener<? extends KIMCoreEventResult> listener) {
        // Chat event listeners are registered as group event listeners; the wildcard accepts a
        // listener for any KIMCoreEventResult subtype.
        socketClient.addGroupEventListener(owner, listener);
    }

    public void removeChatEventListener(KIMGroupEventListener<? extends KIMCoreEventResult> listener) {
        socketClient.removeGroupEventListener(listener);
    }

    public void addCustomEventListener(@Nullable LifecycleOwner owner, KIMCustomEventListener listener) {
        socketClient.addCustomEventListener(owner, listener);
    }

    public void removeCustomEventListener(KIMCustomEventListener listener) {
        socketClient.removeCustomEventListener(listener);
    }

    public void addChatSyncServerListener(@Nullable LifecycleOwner owner, OnChatSyncServerListener listener) {
        socketClient.addChatSyncServerListener(owner, listener);
    }

    public void removeChatSyncServerListener(OnChatSyncServerListener listener) {
        socketClient.removeChatSyncServerListener(listener);
    }

    public void addChatListSyncListener(@Nullable LifecycleOwner owner, KIMChatListSyncListener listener) {
        socketClient.addChatListSyncListener(owner, listener);
    }

    public void removeChatListSyncListener(KIMChatListSyncListener listener) {
        socketClient.removeChatListSyncListener(listener);
    }

    public void addAssumerChatListSyncListener(String assumerId, @Nullable LifecycleOwner owner, KIMAssumerChatListSyncListener listener) {
        socketClient.addAssumerChatListSyncListener(assumerId, owner, listener);
    }

    /**
     * The socket client keeps no assumer chat-list listeners (its add is a no-op), so there is
     * nothing to remove.
     */
    public void removeAssumerChatListSyncListener(KIMAssumerChatListSyncListener listener) {
    }

    public void addChatPropsListener(@Nullable LifecycleOwner owner, KIMChatPropsListener listener) {
        socketClient.addChatPropsListener(owner, listener);
    }

    public void removeChatPropsListener(KIMChatPropsListener listener) {
        socketClient.removeChatPropsListener(listener);
    }

    public void addChatGroupActionListener(@Nullable LifecycleOwner owner, KIMCoreChatGroupActionListener listener) {
        socketClient.addChatGroupActionListener(owner, listener);
    }

    public void removeChatGroupActionListener(KIMCoreChatGroupActionListener listener) {
        socketClient.removeChatGroupActionListener(listener);
    }

    public void addChatGroupMemberSendStatusListener(@Nullable LifecycleOwner owner, KIMCoreGroupMemberSendStatusListener listener) {
        socketClient.addChatGroupMemberSendStatusListener(owner, listener);
    }

    public void removeChatGroupMemberSendStatusListener(KIMCoreGroupMemberSendStatusListener listener) {
        socketClient.removeChatGroupMemberSendStatusListener(listener);
    }

    public void addBoxPropsListener(@Nullable LifecycleOwner owner, KIMBoxPropsListener listener) {
        socketClient.addBoxPropsListener(owner, listener);
    }

    public void removeBoxPropsListener(KIMBoxPropsListener listener) {
        socketClient.removeBoxPropsListener(listener);
    }

    public void addBoxUpdateListener(@Nullable LifecycleOwner owner, KIMBoxUpdateListener listener) {
        socketClient.addBoxUpdateListener(owner, listener);
    }

    public void removeBoxUpdateListener(KIMBoxUpdateListener listener) {
        socketClient.removeBoxUpdateListener(listener);
    }

    public void addOnDraftChangeListener(@Nullable LifecycleOwner owner, OnDraftChangeListener listener) {
        // Draft listeners live on the core client, so registering one builds KIMCoreClient if it
        // does not exist yet.
        client().addDraftChangeListener(owner, listener);
    }

    public void removeOnDraftChangeListener(OnDraftChangeListener listener) {
        client().removeDraftChangeListener(listener);
    }

    public void addSendMsgListener(@Nullable LifecycleOwner owner, SendMsgListener listener) {
        // Send listeners go to the SendStatusManager singleton, so they do not depend on either
        // client.
        SendStatusManager.getInstance().addMsgObserver(owner, listener);
    }

    public void removeSendMsgListener(SendMsgListener listener) {
        SendStatusManager.getInstance().removeMsgObserver(listener);
    }

    public void addSendMsgStatusListener(@Nullable LifecycleOwner owner, SendMsgStatusListener listener) {
        SendStatusManager.getInstance().addStatusObserver(owner, listener);
    }

    public void removeMsgStatusListener(SendMsgStatusListener listener) {
        // Removal for status listeners is named removeMsgStatusListener, unlike its add method.
        SendStatusManager.getInstance().removeStatusObserver(listener);
    }

    public void addGlobalCustomizeMediaUpdateListener(@Nullable LifecycleOwner owner, OnCustomizeMediaUpdateListener listener) {
        // Registered as a customize observer on SendStatusManager.
        SendStatusManager.getInstance().addCustomizeObserver(owner, listener);
    }

    public void addCustomMessageSenderFactory(ICustomMessageSenderFactory factory) {
        // Factories are registered on the core client.
        client().registerCustomSenderFactory(factory);
    }

    //endregion

    //region chats

    public void getChat(String assumerId, String chatId, IResultCallback<KIMCoreChat> callback) {
        // Every call from here on goes through client(), so the first one builds KIMCoreClient.
        client().getChat(assumerId, chatId, callback);
    }

    public void getChatFromCloud(String assumerId, String chatId, IResultCallback<KIMCoreChat> callback) {
        client().getChatFromCloud(assumerId, chatId, callback);
    }

    public void findP2PChat(String userId, IResultCallback<KIMCoreChat> callback) {
        // Passes an empty assumerId to the three-argument overload.
        findP2PChat("", userId, callback);
    }

    public void findP2PChat(String assumerId, String userId, IResultCallback<KIMCoreChat> callback) {
        client().findP2PChat(assumerId, userId, callback);
    }

    public void getBatchChat(String assumerId, List<String> chatIds, IResultCallback<List<KIMCoreChat>> callback) {
        client().getBatchChat(assumerId, chatIds, callback);
    }

    public void getChatList(String assumerId, int count, long timeStamp, IResultCallback<List<KIMCoreChat>> callback) {
        // count and timeStamp go straight to the core client's page call, getChatListPage.
        client().getChatListPage(assumerId, count, timeStamp, callback);
    }

    public void getChatListByBoxType(String assumerId, List<Integer> boxTypes, IResultCallback<Map<Integer, List<KIMCoreChat>>> callback) {
        client().getChatListByBoxType(assumerId, boxTypes, callback);
    }

    public void getAllChatListByCache(String assumerId, @Nullable KIMCoreChatCondition condition, IResultCallback<List<KIMCoreChat>> callback) {
        client().getAllChatListByCache(assumerId, condition, callback);
    }

    public void loadMoreHistoryChats(String assumerId, KIMCoreChatPageParam param, IResultCallback<KIMCoreMoreChats> callback) {
        client().loadChatPage(assumerId, param, callback);
    }

    public void loadMoreHistoryChatsByLocal(String assumerId, KIMCoreChatPageParam param, BoxType boxType, IResultCallback<KIMCoreMoreChats> callback) {
        // The two loadMoreHistoryChatsByLocal overloads differ only by filter: a single BoxType
        // goes to loadChatsByBox, a list of ChatType to loadChatsByType.
        client().loadChatsByBox(assumerId, param, boxType, callback);
    }

    public void loadMoreHistoryChatsByLocal(String assumerId, KIMCoreChatPageParam param, List<ChatType> chatTypes, IResultCallback<KIMCoreMoreChats> callback) {
        client().loadChatsByType(assumerId, param, chatTypes, callback);
    }

    public void loadMoreHistoryChatsByLocalWithStateFilter(String assumerId, KIMCoreChatPageParam param, List<Constant.ChatStateEnum> filterStates, IResultCallback<KIMCoreMoreChats> callback) {
        // The state filter goes to loadChatsByState.
        client().loadChatsByState(assumerId, param, filterStates, callback);
    }

    public void getChatInfo(String chatId, IResultCallback<KIMCoreChatInfo> callback) {
        client().getChatInfo(chatId, callback);
    }

    public void getChatInfoFromCloud(String assumerId, String chatId, IResultCallback<KIMCoreChatInfo> callback) {
        client().getChatInfoFromCloud(assumerId, chatId, callback);
    }

    public void getChatMetaInfo(String assumerId, String chatId, IResultCallback<KIMCoreChatMeta> callback) {
        client().getChatMetaInfo(assumerId, chatId, callback);
    }

    /**
     * The chat's meta info, waiting for the answer; callers run it off the main thread. Null when
     * the request fails.
     */
    @Nullable
    public KIMCoreChatMeta getChatMeta(String assumerId, String chatId) {
        // One count, released by whichever callback fires first; an error releases it without
        // setting a result.
        CountDownLatch latch = new CountDownLatch(1);
        // AtomicReference carries the value from the callback's thread to the waiting thread.
        AtomicReference<KIMCoreChatMeta> result = new AtomicReference<>();
        client().getChatMetaInfo(assumerId, chatId, new IResultCallback<KIMCoreChatMeta>() {
            @Override
            public void onSuccess(KIMCoreChatMeta meta) {
                result.set(meta);
                latch.countDown();
            }

            @Override
            public void onError(ErrorCode error) {
                latch.countDown();
            }
        });
        try {
            // Blocks without a timeout until a callback counts down.
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up can see it; the method then returns
            // whatever was set, possibly null.
            Thread.currentThread().interrupt();
        }
        return result.get();
    }

    public void getSingleChatFraudInfo(String assumerId, String chatId, String targetUserId, IResultCallback<String> callback) {
        client().getSingleChatFraudInfo(assumerId, chatId, targetUserId, callback);
    }

    public void getChatNotices(String assumerId, String chatId, long minAckId, int maxResult, boolean forceSyncRemote, @Nullable List<String> events, IResultCallback<KIMCoreChatNotices> callback) {
        // Forwards to findChatNotices; minAckId, maxResult, forceSyncRemote and the optional
        // events list pass through unchanged.
        client().findChatNotices(assumerId, chatId, minAckId, maxResult, forceSyncRemote, events, callback);
    }

    public void setChatProps(String action, String chatId, IResultCallback<Boolean> callback) {
        // Passes an empty assumerId to the four-argument overload.
        setChatProps("", action, chatId, callback);
    }

    public void setChatProps(String assumerId, String action, String chatId, IResultCallback<Boolean> callback) {
        client().setChatProps(assumerId, action, chatId, callback);
    }

    public void clearChatUnread(String assumerId, String chatId, IResultCallback<Boolean> callback) {
        // Maps to clearChatUnreadCount on the core client.
        client().clearChatUnreadCount(assumerId, chatId, callback);
    }

    public void setDraft(String chatId, String draft, IResultCallback<Boolean> callback) {
        // setDraft, clearDraft, getRecentContacts and updateRobotBoxState always pass an empty
        // assumerId, and no overload takes one.
        client().setDraft("", chatId, draft, callback);
    }

    public void clearDraft(String chatId, IResultCallback<Boolean> callback) {
        client().clearDraft("", chatId, callback);
    }

    public void getRecentContacts(int count, long minTime, boolean ascOrder, IResultCallback<KIMCoreContacts> callback) {
        client().getRecentContacts("", count, minTime, ascOrder, callback);
    }

    public LiveData<Integer> chatUnreadTotalCount() {
        // Without a list the total comes from observeUnreadTotal; with a list of chat types it
        // comes from observeChatTypesUnread.
        return client().observeUnreadTotal();
    }

    public LiveData<Integer> chatUnreadTotalCount(List<Integer> chatTypes) {
        return client().observeChatTypesUnread(chatTypes);
    }

    //endregion

    //region boxes

    public void getBox(String assumerId, long boxId, IResultCallback<KIMCoreBox> callback) {
        client().getBox(assumerId, boxId, callback);
    }

    public void getBoxList(String assumerId, IResultCallback<List<KIMCoreBox>> callback) {
        client().getBoxList(assumerId, callback);
    }

    public void setBoxProps(String assumerId, String action, long boxId, IResultCallback<Boolean> callback) {
        // Boxes are addressed by numeric id; forwards to setBoxPropsById.
        client().setBoxPropsById(assumerId, action, boxId, callback);
    }

    public void updateRobotBoxState(boolean visible, IResultCallback<Boolean> callback) {
        client().updateRobotBoxState("", visible, callback);
    }

    //endregion

    //region members

    public void getChatMember(String assumerId, String chatId, String userId, IResultCallback<KIMCoreChatMember> callback) {
        // The user-id overload goes to getChatMemberByUser, the page and count overload to
        // getChatMembers.
        client().getChatMemberByUser(assumerId, chatId, userId, callback);
    }

    public void getChatMember(String assumerId, String chatId, int page, int count, IResultCallback<List<KIMCoreChatMember>> callback) {
        client().getChatMembers(assumerId, chatId, page, count, callback);
    }

    /**
     * All members of the chat, fetched page by page (100 a page) until a short page. With callbackUntilFullFinish
     * the callback gets the whole list once; otherwise it gets the list so far after each page.
     */
    public void getChatMember(String assumerId, String chatId, IResultCallback<List<KIMCoreChatMember>> callback, boolean callbackUntilFullFinish) {
        // Starts at page 0 with one fresh list that every later page appends to.
        getChatMemberPages(assumerId, chatId, 0, new java.util.ArrayList<>(), callback, callbackUntilFullFinish);
    }

    private void getChatMemberPages(String assumerId, String chatId, int page, List<KIMCoreChatMember> members,
                                    IResultCallback<List<KIMCoreChatMember>> callback, boolean callbackUntilFullFinish) {
        // Fixed page size of 100. With 250 members pages 0, 1 and 2 return 100, 100 and 50; 50 is
        // under 100, so page 2 is last. callbackUntilFullFinish true gives one callback with 250;
        // false gives three, with 100, 200 and 250.
        final int count = 100;
        getChatMember(assumerId, chatId, page, count, new IResultCallback<List<KIMCoreChatMember>>() {
            @Override
            public void onSuccess(List<KIMCoreChatMember> result) {
                // A null page adds nothing and counts as the last one.
                if (result != null) members.addAll(result);
                // A page exactly 100 long is not taken as last, so 200 members cost a third
                // request; if that page comes back empty, it ends the loop.
                boolean last = result == null || result.size() < count;
                // Hands the callback a copy, so pages appended later do not change a list it
                // already received.
                if (last || !callbackUntilFullFinish) callback.onSuccess(new java.util.ArrayList<>(members));
                // The next page is requested only from inside this success callback, so pages are
                // fetched one after another.
                if (!last) getChatMemberPages(assumerId, chatId, page + 1, members, callback, callbackUntilFullFinish);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                // An error on any page ends the loop and reports only the error; with
                // callbackUntilFullFinish false, earlier pages have already been delivered.
                callback.onError(errorCode);
            }
        });
    }

    public void getChatDisableMember(String chatId, int page, int count, IResultCallback<List<KIMCoreChatMember>> callback) {
        // Passes an empty assumerId to the five-argument overload.
        getChatDisableMember("", chatId, page, count, callback);
    }

    public void getChatDisableMember(String assumerId, String chatId, int page, int count, IResultCallback<List<KIMCoreChatMember>> callback) {
        client().getChatDisableMembers(assumerId, chatId, page, count, callback);
    }

    public void getRoleInChat(String assumerId, String chatId, String userId, IResultCallback<KIMCoreChatMember> callback) {
        client().getRoleInChat(assumerId, chatId, userId, callback);
    }

    public void getMessageReadMembers(String chatId, String msgId, boolean forceSyncRemote, int pageNo, int pageSize, IResultCallback<KIMCoreMessage.KIMCoreMessageReadStatus> callback) {
        // Forwards pageNo, pageSize and forceSyncRemote unchanged to the core client.
        client().getMessageReadMembers(chatId, msgId, forceSyncRemote, pageNo, pageSize, callback);
    }

    //endregion

    //region messages

    public void sendMessage(KIMCoreMessage message, ISendMessageCallback callback) {
        client().sendMessage(message, callback);
    }

    public void sendMedia(KIMCoreMessage message, File file, @Nullable File coverFile, ISendMediaMessageCallback callback) {
        // coverFile may be null; both files go to the core client with the message.
        client().sendMedia(message, file, coverFile, callback);
    }

    public void resendMessage(long msgId, ISendMediaMessageCallback callback) {
        // Passes an empty assumerId; both resend overloads end in the core client's resendMedia.
        resendMessage("", msgId, callback);
    }

    public void resendMessage(String assumerId, long msgId, ISendMediaMessageCallback callback) {
        client().resendMedia(assumerId, msgId, callback);
    }

    public void cancelSendMediaMessage(long msgId, IOperationCallback callback) {
        client().cancelSendMediaMessage(msgId, callback);
    }

    public void recallMessage(String assumerId, String msgId, String chatId, IResultCallback<KIMCoreMessage> callback) {
        // Recall is addressed by string message id and chat id, unlike resend and cancel, which
        // take a long msgId.
        client().recallMessage(assumerId, msgId, chatId, callback);
    }

    public void batchForwardMessage(KIMCoreMessage.KIMCoreForwardParam param, IResultCallback<KIMCoreMergeForwardMessage.ForwardResult> callback) {
        // Batch forwarding maps to forwardOneByOneMessage; forwardMergeMessage below takes the
        // same param type.
        client().forwardOneByOneMessage(param, callback);
    }

    public void forwardMergeMessage(KIMCoreMessage.KIMCoreForwardParam param, IResultCallback<KIMCoreMergeForwardMessage.ForwardResult> callback) {
        client().forwardMergeMessage(param, callback);
    }

    public void getHistoryMessages(String assumerId, String chatId, long position, int count, IResultCallback<List<KIMCoreMessage>> callback) {
        // The four history methods take the same arguments and map to four separate core client
        // calls: default, forward, cloud and local.
        client().getHistoryMessages(assumerId, chatId, position, count, callback);
    }

    public void getHistoryMessagesForward(String assumerId, String chatId, long position, int count, IResultCallback<List<KIMCoreMessage>> callback) {
        client().getHistoryMessagesForward(assumerId, chatId, position, count, callback);
    }

    public void getHistoryMessagesFromCloud(String assumerId, String chatId, long position, int count, IResultCallback<List<KIMCoreMessage>> callback) {
        client().getHistoryMessagesFromCloud(assumerId, chatId, position, count, callback);
    }

    public void getHistoryMessagesFromLocal(String assumerId, String chatId, long position, int count, IResultCallback<List<KIMCoreMessage>> callback) {
        client().getHistoryMessagesFromLocal(assumerId, chatId, position, count, callback);
    }

    public void getHistoryMessagesByRange(String assumerId, String chatId, long beginMsgTime, long endMsgTime, IResultCallback<List<KIMCoreMessage>> callback) {
        // This variant takes a begin and end message time instead of a position and count.
        client().getHistoryMessagesByRange(assumerId, chatId, beginMsgTime, endMsgTime, callback);
    }

    public void getMessageFromCloud(String chatId, String msgId, IResultCallback<KIMCoreMessage> callback) {
        // Passes an empty assumerId; the four-argument overload calls the core client's
        // getMessage.
        getMessageFromCloud("", chatId, msgId, callback);
    }

    public void getMessageFromCloud(String assumerId, String chatId, String msgId, IResultCallback<KIMCoreMessage> callback) {
        client().getMessage(assumerId, chatId, msgId, callback);
    }

    public void getMessagesFromCloud(String assumerId, String chatId, List<String> msgIds, IResultCallback<List<KIMCoreMessage>> callback) {
        // Several ids in one call go to getBatchMessages.
        client().getBatchMessages(assumerId, chatId, msgIds, callback);
    }

    public void getForwardMergeMessages(String assumerId, String chatId, String msgId, String nextMsgId, IResultCallback<KIMCoreMergeMessages> callback) {
        client().getForwardMergeMessages(assumerId, chatId, msgId, nextMsgId, callback);
    }

    public void updateMsgReadStatus(@Nullable LifecycleOwner owner, String assumerId, String chatId, List<String> msgIds, IResultCallback<Boolean> callback) {
        // The owner, which may be null, goes to the core client together with the message ids.
        client().updateMsgReadStatus(owner, assumerId, chatId, msgIds, callback);
    }

    public void updateCardMessageAction(String assumerId, String chatId, String msgId, Map<String, String> action, IResultCallback<Boolean> callback) {
        client().updateCardMessageAction(assumerId, chatId, msgId, action, callback);
    }

    public void messageQuickReply(String assumerId, String chatId, String msgId, KIMCoreQuickReplyRequest.Body body, IResultCallback<KIMCoreQuickReplyRequest.Result> callback) {
        client().messageQuickReply(assumerId, chatId, msgId, body, callback);
    }

    public void getMessageQuickReplies(String assumerId, String chatId, String msgId, KIMCoreQuickReplyRequest.PageBody body, IResultCallback<KIMCoreQuickReplyRequest.PageResult> callback) {
        client().getMessageQuickReplies(assumerId, chatId, msgId, body, callback);
    }

    //endregion

    //region media

    @Nullable
    public String uploadMedia(File file, @Constant.MEDIA_UPLOAD_TYPE String sourceType, int sourceChatId, IMediaUploadCallback callback) {
        // Returns the core client's value directly, which may be null; progress and the result
        // also come through the callback.
        return client().uploadMedia(file, sourceType, sourceChatId, callback);
    }

    public void getMediaDownloadUrl(String chatId, String msgId, String storeKey, IResultCallback<String> callback) {
        client().getMediaDownloadUrl(chatId, msgId, storeKey, callback);
    }

    //endregion

    //region push settings

    public void getPushSetting(IResultCallback<KIMCorePushSetting> callback) {
        // Fills in the device id from KIMDeviceUtil, so callers never pass it.
        client().getPushSetting(KIMDeviceUtil.getDeviceId(), callback);
    }

    public void updatePushSetting(KIMCorePushSetting.KIMCoreUserLevelSetting setting, IResultCallback<Boolean> callback) {
        // The user-level setting goes to updatePushSetting without a device id; the device-level
        // overload below goes to updateDevicePushSetting and adds the device id.
        client().updatePushSetting(setting, callback);
    }

    public void updatePushSetting(KIMCorePushSetting.KIMCoreUserDeviceLevelSetting setting, IResultCallback<Boolean> callback) {
        client().updateDevicePushSetting(setting, KIMDeviceUtil.getDeviceId(), callback);
    }

    //endregion
}
