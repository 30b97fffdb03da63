/*
 * Shows one group announcement and lets permitted members rename, publish, send or delete it.
 * onViewCreated reads the chat id, the placard and its flags from the arguments, then hosts a
 * child browser fragment for the body and an editable title field above it. Editing the title, or
 * double-tapping the body, switches the title bar to a publish action; publishing saves the title
 * first and then calls the publish service. Mute state is filled in asynchronously by observers
 * and read by the gesture, text-change and menu checks. Every exit goes through finishActivityBy,
 * which reports an operation code both as the activity result and as an event to the announcement
 * list page.
 */
package com.velberia.kim.kit.group.ui.placard.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.core.api.KIMCore;
import com.velberia.kim.kit.common.tab.KIMTabIndex;
import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.api.GroupService;
import com.velberia.kim.kit.group.setting.SendMsgPreCheck;
import com.velberia.kim.kit.group.stat.ChatSettingStat;
import com.velberia.kim.kit.group.ui.placard.ChatroomPlacardFragment;
import com.velberia.kim.kit.group.ui.placard.PlacardModel;
import com.velberia.kim.kit.group.util.AvatarLoader;
import com.velberia.kim.kit.group.util.DateUtil;
import com.velberia.kim.kit.group.util.GroupUtils;
import com.velberia.kim.kit.group.websocket.ChatPlacardData;
import com.velberia.kim.kit.group.websocket.CmdWrapper;
import com.velberia.kim.kit.info.KIMGroupMemberManager;
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate;
import com.velberia.kim.kit.talk.KIMTalkHelper;
import com.velberia.kim.kit.utils.PageGlobalUtil;
import com.velberia.kim.kit.utils.PrivateUtil;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.multiscreen.annotation.Container;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WConvertUtil;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.KConfirmDialog;
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment;
import com.norvavio.woa.sdk.browser.ui.webview.param.TaskParams;
import com.norvavio.woa.sdk.browser.web.browser.BrowserParams;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WResultUtil;

import org.jetbrains.annotations.NotNull;

/**
 * @Description : 公告详情页
 */
@Container(tabIndex = TabIndex.TAB_0, containerIndex = ContainerIndex.INDEX_RIGHT)
public class GroupPlacardDetailFragment extends BaseFragment {

    private TextView mCreatorName, mCreateDate;
    private ImageView mCreatorPic;
    private CommonTitleBar mTitleBar;
    /**
     * Passed to every service call and mute lookup alongside the chat id; stays empty when the
     * argument is absent.
     */
    private String mAssumerId = "";
    /**
     * Created and committed in initDetailFragment; initListener and onDestroyView reach its web
     * view.
     */
    private KIMBrowserFragment mWebFragment;
    private AppCompatEditText mTitle;
    /**
     * Set only by showPublish; once true, touches on the web view just take focus and no longer
     * reach the double-tap detector.
     */
    private boolean mIsEdited;
    private LinearLayout mPlacardCreatorLL;
    /**
     * Read from the arguments and never replaced; its id keys every service call, its name is
     * overwritten after a successful rename, and it is returned in the result intent.
     */
    private PlacardModel.Placard mPlacard;
    private long mChatId;
    /**
     * True while the title bar offers the publish action. It starts from the argument, is set
     * again by showPublish, and is cleared after a publish succeeds in the first-publish branch.
     */
    private boolean mIsNew;
    /**
     * Keeps the original argument value so the click stats can still tell "create" from "modify"
     * after mIsNew has changed.
     */
    private boolean mIsInitNew = false;
    /**
     * Written only by the observer in iniForbidSetting, so it stays false until that observer
     * first reports.
     */
    private boolean mIsForbidSendMsg;    //是否被禁言
    /**
     * Placeholder until the mute observer delivers its first pair; passed as-is to
     * SendMsgPreCheck.
     */
    private int mForbidSetting = 1;
    /**
     * True while this page's own delete request is in flight, so the server's deletion broadcast
     * does not toast and finish the page a second time.
     */
    private boolean isDeleteAction = false;
    /**
     * Read with getString and no default, so it can be null; it is only forwarded to the stats
     * calls.
     */
    private String mFromPage = "";

    @Override
    public String watermarkGroup() {
        return "group_chat";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.group_activity_notice_detail, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments there is nothing to show, so the page closes before any view is looked
        // up.
        if (arguments == null) {
            finishFragment();
            return;
        }
        mChatId = arguments.getLong("chat_id", 0);
        // Both flags start from the same argument; only mIsNew changes afterwards.
        mIsInitNew = mIsNew = arguments.getBoolean("is_new_notice", false);
        mPlacard = arguments.getParcelable("notice_key");
        mFromPage = arguments.getString("from");
        mAssumerId = arguments.getString("assumerId", "");
        // A chat id of 0 counts as missing. Returning here ensures every init method below can
        // read mPlacard without a null check.
        if (mChatId == 0 || mPlacard == null) {
            finishFragment();
            return;
        }

        mTitle = view.findViewById(R.id.notice_title);
        mTitleBar = view.findViewById(R.id.appbar);
        mCreatorName = view.findViewById(R.id.placard_creator);
        mCreateDate = view.findViewById(R.id.placard_date);
        mCreatorPic = view.findViewById(R.id.placard_creator_pic);
        mPlacardCreatorLL = view.findViewById(R.id.placard_creator_ll);

        // initDetailFragment commits the browser synchronously, so mWebFragment exists before
        // initListener schedules the touch listener on its web view.
        iniForbidSetting();
        initDetailFragment();
        initListener();
        initTitleBar();
        initTitleView();
        initUserInfo();
        initCoreListener();
    }

    private void initUserInfo() {
        // Looks up the creator as a member of this chat, observed for the view lifecycle. A null
        // result leaves the creator row as inflated; otherwise it fills the name, the avatar, and
        // a label made of the "published" string plus the formatted creation time.
        KIMGroupMemberManager.Companion.getInstance().getGroupMember(String.valueOf(mChatId), String.valueOf(mPlacard.creator)).observe(getViewLifecycleOwner(),(senderGroupInfo)-> {
            if (senderGroupInfo != null) {
                mCreatorName.setText(senderGroupInfo.displayName());
                AvatarLoader.INSTANCE.loadAvatar(requireContext(), senderGroupInfo.avatar(), mCreatorPic);
                String str = WResourcesUtil.getString(R.string.group_chatroom_notice_public_date) +
                        DateUtil.getNoticeDate(mPlacard.ctime);
                mCreateDate.setText(str);
            }
        });
    }

    /**
     * init title view
     */
    private void initTitleView() {
        // A renamed or existing notice shows its name as real text. A new, unrenamed one shows it
        // only as a hint, so getTitle returns "" and back() sends no rename.
        if(mPlacard.nameChanged || !mIsNew){
            mTitle.setText(mPlacard.name);
        }else{
            mTitle.setHint(mPlacard.name);
        }

        mTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                WKeyboardUtil.hideSoftInput(v);
            }
        });

        // Read-only unless operationLevel is 10 and the manager has not restricted the user.
        if (!hasEditPerm() || GroupUtils.INSTANCE.isForbidByManager()) {
            //没有编辑权限
            mTitle.setFocusable(false);
        }

        // Passes a limit of 50 and the limit-message resource to NameLengthFilter.
        mTitle.setFilters(new InputFilter[]{new NameLengthFilter(50, R.string.group_chatroom_notice_title_limit)});

        // A new notice gets the focus, but the soft keyboard is kept hidden until the user taps.
        if (this.mIsNew) {
            mTitle.requestFocus();
            WKeyboardUtil.hideSoftInput(mTitle);
        }
        // A new notice has no published creator yet, so the creator row is hidden.
        mPlacardCreatorLL.setVisibility(mIsNew ? View.GONE : View.VISIBLE);

        // Read-only as well unless operationLevel is 10 or 5.
        if (!hasDeletePerm()) {
            //无删除权限
            mTitle.setFocusable(false);
        }
        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. If the mute check fails, the title keeps the typed text,
                // but the publish action is not revealed.
                boolean isAbleToOptPlacard = SendMsgPreCheck.isAbleToOptPlacardAndToast(mForbidSetting, mIsForbidSendMsg, 2);
                if(!isAbleToOptPlacard){
                    return;
                }
                showPublish();
            }
        });

        PageGlobalUtil.INSTANCE.configTitlebar(this,mTitleBar);
    }

    private void initListener() {
        // Only double taps are handled; single taps and double-tap events fall through to the
        // defaults.
        GestureDetector gestureDetector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                //双击
                boolean isForbidAdminSendPlacard = SendMsgPreCheck.isForbidOptPlacardByManager(2, GroupUtils.INSTANCE.getIsForbidByGroup());
                if(!isForbidAdminSendPlacard){
                    return false;
                }
                boolean isAbleToOptPlacard = SendMsgPreCheck.isAbleToOptPlacardAndToast(mForbidSetting, mIsForbidSendMsg, 2);
                if(!isAbleToOptPlacard){
                    return false;
                }
                if (hasEditPerm()) {
                    mTitle.clearFocus();
                    mWebFragment.getWebView().requestFocus();
                    showPublish();
                    return false;
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        });

        // The listener is posted to the main thread rather than set inline, which defers it to a
        // later pass of the main loop.
        ThreadManager.getInstance().mainThread().execute(() -> {
            mWebFragment.getWebView().setOnTouchListener((v, event) -> {
                // Once editing has started, returning false lets the web view handle its own
                // touches for text editing.
                if (mIsEdited) {
                    v.requestFocus();
                    return false;
                }
                return gestureDetector.onTouchEvent(event);
            });
        });
    }

    private void initCoreListener() {
        // Payloads are parsed as JSON into CmdWrapper. Only "chatplacard" deletions for this chat
        // id close the page with code 1, and only when this page did not start the delete itself.
        KIMCoreMsgReceiveDelegate.INSTANCE.addOnReceiveTransparentMessageListener(getViewLifecycleOwner(), (topic, bytes) -> {
            if (bytes !=null) {
                CmdWrapper wrapper = WJsonUtil.fromJson(new String(bytes), CmdWrapper.class);
                String target = wrapper.getTarget();
                if ("chatplacard".equals(target)) {
                    ChatPlacardData chatPlacardData = ChatPlacardData.instance(wrapper.getData());
                    if (chatPlacardData != null && chatPlacardData.isDelete() && chatPlacardData.chatId == mChatId && !isDeleteAction) {
                        WToastUtil.show(R.string.group_chatroom_notice_deleted);                            //该公告已删除
                        finishActivityBy(1);
                    }
                }
            }
        });
    }

    private void initDetailFragment() {
        // The browser is configured with a loading title, no title bar of its own, fitAppFont set
        // to 1, and the landing URL as its launcher.
        mWebFragment = new KIMBrowserFragment();

        Bundle bundle = new Bundle();
        TaskParams param = new TaskParams();
        param.setLoadingTitle(R.string.group_loading);
        TaskParams.put(bundle, param);

        BrowserParams webParams = new BrowserParams();
        webParams.isTitlebarVisible = false;
        webParams.fitAppFont = 1;
        BrowserParams.put(bundle, webParams);

        bundle.putString("LauncherUrl", getNoticeLandingUrl());
        mWebFragment.setArguments(bundle);

        // commitNow makes the child fragment current before this method returns. The state-loss
        // variant avoids an exception if the host state has already been saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_notice_browser, mWebFragment)
                .commitNowAllowingStateLoss();
    }

    private void iniForbidSetting(){
        // A user id that cannot be parsed becomes 0.
        long userId = WConvertUtil.parseLong(KIMCore.instance().getUserId(),0L);

        // Each emitted pair updates both mute fields: first is the forbid setting, second is
        // whether this user is muted.
        GroupUtils.INSTANCE.isForbidSendMsgInGroup(getViewLifecycleOwner(), mAssumerId, mChatId, userId)
                .observe(getViewLifecycleOwner(), (stringToPair) -> {
                    mForbidSetting = stringToPair.getFirst();
                    mIsForbidSendMsg = stringToPair.getSecond();
                });
        // Paired with removeGroupForbidListener in onDestroyView.
        GroupUtils.INSTANCE.initGroupForbidState(mAssumerId, mChatId, getViewLifecycleOwner());
    }

    //显示
    private void showPublish() {
        // Both flags turn on together; the right side of the bar switches from the second icon to
        // the publish text.
        mIsNew = true;
        mIsEdited = true;
        mTitleBar.setActionRightTextVisibility(View.VISIBLE).setActionRightText(WResourcesUtil.getString(R.string.group_chatroom_notice_public));
        mTitleBar.setRightIcon2Visibility(View.GONE);
    }

    /**
     * Only level 10 may edit. Level 5 may delete but not edit, e.g. level 5 makes hasDeletePerm
     * true and hasEditPerm false.
     */
    private boolean hasEditPerm() {
        if (mPlacard == null) {
            return false;
        }
        return mPlacard.operationLevel == 10;
    }

    private boolean hasDeletePerm() {
        if (mPlacard == null) {
            return false;
        }
        return mPlacard.operationLevel == 10 || mPlacard.operationLevel == 5;
    }

    /**
     * The rename request is asynchronous and not awaited; the page finishes with code 0 right
     * away.
     */
    private void back() {
        updateName(getTitle());
        finishActivityBy(0);
    }

    private void initTitleBar() {
        // Position 0 is back, 1 opens the more menu, and 3 is the publish action. Position 3 saves
        // the title first and then asks for confirmation; both buttons publish and differ only in
        // the publish flag sent.
        mTitleBar.setClickListener((position, action) -> {
            if (0 == position) {
                back();
            }
            if (1 == position) {
                showBottomMenu();
            }
            if (3 == position) {
                updateName(getTitle());
                KConfirmDialog kConfirmDialog = new KConfirmDialog(requireContext());
                kConfirmDialog.setTitle(R.string.group_public_prompt);
                kConfirmDialog.setMessage(WResourcesUtil.getString(R.string.group_chatroom_notice_send));
                kConfirmDialog.setPositiveColor(R.color.wui_color_primary);
                kConfirmDialog.setPositiveText(R.string.group_chatroom_notice_ok);
                kConfirmDialog.setNegativeText(R.string.group_chatroom_notice_no);
                kConfirmDialog.setOnSelectedListener(new KConfirmDialog.OnSelectedListener() {
                    @Override
                    public void onPositive() {
                        publish(true);
                        String menuItem = mIsInitNew ? "createanndetail" : "modifyanndetail";
                        ChatSettingStat.trackAnnouncementClick(mChatId,2,mFromPage,menuItem,
                                "sendannbutton");
                    }
                    @Override
                    public void onNegative() {
                        publish(false);
                    }
                });
                kConfirmDialog.show();
                // This stat is recorded when the dialog opens; the positive button records a
                // separate one.
                String menuItem = mIsInitNew ? "createanndetail" : "modifyanndetail";
                ChatSettingStat.trackAnnouncementClick(mChatId,2,mFromPage,menuItem,
                        "publishann");
            }
        });

        // A new notice starts with the publish text; an existing one starts with the more icon.
        if (mIsNew) {
            mTitleBar.setActionRightTextVisibility(View.VISIBLE).setActionRightText(WResourcesUtil.getString(R.string.group_chatroom_notice_public));
        } else {
            mTitleBar.setRightIcon1Visibility(View.VISIBLE).setRightIcon1ImageResource(R.drawable.group_ic_titlebar_more);
        }
    }

    /**
     * Codes used here: 0 back, 1 deleted (by this page or remotely), 2 published with the flag
     * false, -1 published with the flag true. With no activity attached, nothing is reported and
     * the page is not finished.
     */
    private void finishActivityBy(int opt) {
        Intent intent = new Intent();
        intent.putExtra("notice_opt", opt);
        intent.putExtra("notice_key", mPlacard);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
            // 传递事件
            KIMTalkHelper.INSTANCE.sendEvent2Page(ChatroomPlacardFragment.class, new PlacardDetailEvent(intent));
            finishFragment(true);
        }
    }

    private void publish(boolean isPublish) {
        // Proceeds only when the manager check, called with mode 3, returns true; otherwise the
        // request is dropped without a message.
        boolean isForbidAdminSendPlacard = SendMsgPreCheck.isForbidOptPlacardByManager(3, GroupUtils.INSTANCE.getIsForbidByGroup());
        if(!isForbidAdminSendPlacard){
            return;
        }
        // Runs on the network thread so the rename can block: the title is stored before the
        // publish request is sent. A rename failure is only logged, and publishing continues.
        ThreadManager.getInstance().networkIO().execute(() -> {
            String name = getTitle();
            PlacardModel.Name noticeName = null;
            // An empty title, such as an untouched hint, skips the rename.
            if (!TextUtils.isEmpty(name)) {
                PlacardModel.Name title = new PlacardModel.Name();
                title.name = name;
                WResult<PlacardModel.Name> nameWResult = GroupService.Companion.getINSTANCE().noticeUpdateName(mAssumerId, mChatId, mPlacard.id, title);
                if (nameWResult != null) {
                    try {
                        noticeName = WResultUtil.blockingGet(nameWResult);
                    } catch (WCommonError wCommonError) {
                        WLog.log("group placard publish get notice name error:" + wCommonError.getMessage());
                    }
                }
                // The cached name changes only after the server returns one, so the result intent
                // carries the stored name.
                if (noticeName != null) {
                    mPlacard.name = noticeName.name;
                }
            }

            PlacardModel.Publish publish = new PlacardModel.Publish();
            publish.publish = isPublish;
            WResult<Object> publishWResult = GroupService.Companion.getINSTANCE().noticePublish(mAssumerId, mChatId, mPlacard.id, publish);
            // With no request object, the method returns without any toast.
            if (publishWResult == null) {
                return;
            }
            publishWResult.subscribe(new WResult.Callback<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    // 发送公告成功
                    ChatSettingStat.statSendAnnounce(mChatId,true);
                    // Example: a new notice confirmed with "ok" (mIsNew true) shows the
                    // publish-success toast, swaps the bar to the more icon, then finishes with
                    // -1. An existing notice sent from the menu (mIsNew false, flag true) shows
                    // the send-success toast and finishes with -1.
                    if((!isPublish)||mIsNew){
                        WToastUtil.show(R.string.group_chatroom_notice_public_suss);              //"该公告发布成功"
                        mIsNew = false;
                        mTitleBar.setActionRightTextVisibility(View.GONE);
                        mTitleBar.setRightIcon1Visibility(View.VISIBLE).setRightIcon1ImageResource(R.drawable.group_ic_titlebar_more);
                    }else{
                        WToastUtil.show(R.string.group_chatroom_notice_send_suss);              //公告发送成功
                    }
                    if (isPublish) {
                        finishActivityBy(-1);
                    } else {
                        finishActivityBy(2);
                    }
                }

                @Override
                public void onFailure(WCommonError error) {
                    ChatSettingStat.statSendAnnounce(mChatId,false);
                    // The two mute errors show their own toast and skip the generic failure
                    // message.
                    if ("DisableSendMsg".equals(error.getResult())) {
                        WToastUtil.show(R.string.group_forbidden_to_send_message);
                        return;
                    } else if ("disableChatMsg".equals(error.getResult())) {
                        WToastUtil.show(R.string.group_message_group_notice_send_group_mute_error);
                        return;
                    }
                    // The failure toast follows the same rule as the success toast above.
                    if((!isPublish)||mIsNew){
                        WToastUtil.show(R.string.group_chatroom_notice_public_fail);              //"该公告发布失败"
                    }else {
                        WToastUtil.show(R.string.group_chatroom_notice_send_fail);              //公告发送失败
                    }
                }
            });
        });
    }

    private void showBottomMenu() {
        // The menu offers send, delete and cancel. The sheet is shown before its listeners are
        // attached.
        View popupWindowView = View.inflate(requireContext(), R.layout.group_popup_window_chat_notice_detail, null);

        WBottomSheetDialog bottomDialog = new WBottomSheetDialog(requireContext(), R.style.GroupBottomSheetDialog);
        bottomDialog.setContentView(popupWindowView);
        bottomDialog.show();

        //发布
        TextView sendGroup = popupWindowView.findViewById(R.id.notice_send_group);
        sendGroup.setOnClickListener(v -> {
            //发布公告
            boolean isForbidAdminSendPlacard = SendMsgPreCheck.isForbidOptPlacardByManager(3, GroupUtils.INSTANCE.getIsForbidByGroup());
            if(!isForbidAdminSendPlacard){
                return;
            }
            boolean isAbleToOptPlacard = SendMsgPreCheck.isAbleToOptPlacardAndToast(mForbidSetting, mIsForbidSendMsg, 0);
            if(!isAbleToOptPlacard){
                return;
            }
            ChatSettingStat.trackAnnouncementClick(mChatId,2,mFromPage,"viewann",
                    "sendanntips");
            publish(true);
            bottomDialog.dismiss();
        });
        //删除
        TextView delete = popupWindowView.findViewById(R.id.notice_delete);
        // The delete stat is recorded and the menu dismissed as soon as the confirm dialog opens;
        // the request itself runs only on the positive button.
        delete.setOnClickListener(v -> {
            KConfirmDialog kConfirmDialog = new KConfirmDialog(requireContext());
            kConfirmDialog.setTitle(R.string.group_chatroom_notice_delete);
            kConfirmDialog.setMessage(WResourcesUtil.getString(R.string.group_chatroom_notice_delete_ok));
            kConfirmDialog.setPositiveText(R.string.group_chatroom_notice_delete_dialog);
            kConfirmDialog.setPositiveColor(R.color.wui_color_primary);
            kConfirmDialog.setOnSelectedListener(new KConfirmDialog.OnSelectedListener() {
                @Override
                public void onPositive() {
                    delete();
                }

                @Override
                public void onNegative() {
                }
            });
            kConfirmDialog.show();
            ChatSettingStat.trackAnnouncementClick(mChatId,2,mFromPage,"viewann",
                    "deleteann");
            bottomDialog.dismiss();
        });

        // The delete entry stays visible for levels 10 and 5 only.
        if (!hasDeletePerm()) {
            delete.setVisibility(View.GONE);
        }
        TextView cancel = popupWindowView.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> {
            bottomDialog.dismiss();
            ChatSettingStat.trackAnnouncementClick(mChatId,2,mFromPage,"viewann",
                    "cancel");
        });
    }

    /**
     * Newlines are removed, e.g. "A\nB" becomes "AB"; a null Editable yields "".
     */
    private String getTitle() {
        if (mTitle.getText() == null) {
            return "";
        }
        String name = mTitle.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            name = name.replace("\n", "");
        }
        return name;
    }

    private String getNoticeLandingUrl() {
        // Built as landing page + "?url=" + the file link + a mode suffix. New notices and level
        // 10 get the editable suffix; everyone else gets the read-only one.
        String url = groupNoticeLandingUrl() + "?url=" + mPlacard.file.link;
        if (mIsNew) {
            url += "?showecmb";
        } else {
            url += mPlacard.operationLevel == 10 ? "?showecmb" : "?readonly&showecmb";
        }
        return url;
    }

    private String groupNoticeLandingUrl() {
        // A private deployment uses a path built on an entry token; otherwise an absolute https
        // address is returned.
        if (PrivateUtil.INSTANCE.isPrivate()) {
            return "$entry(woa)$/landing/notice.html";
        } else {
            return "https://app.example/landing/notice.html";
        }
    }

    /**
     * Asynchronous. An empty name is ignored, a success caches the stored name, and failures other
     * than ClientVersionLow are silent.
     */
    private void updateName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        PlacardModel.Name title = new PlacardModel.Name();
        title.name = name;
        WResult<PlacardModel.Name> wResult = GroupService.Companion.getINSTANCE().noticeUpdateName(mAssumerId, mChatId, mPlacard.id, title);
        if (wResult == null) {
            return;
        }
        wResult.subscribe(new WResult.Callback<PlacardModel.Name>() {
            @Override
            public void onSuccess(PlacardModel.Name obj) {
                mPlacard.name = obj.name;
            }

            @Override
            public void onFailure(WCommonError error) {
                if (error.isError("ClientVersionLow")) {
                    WToastUtil.show(R.string.group_client_version_low); //当前客户端版本过低，不支持公告编辑
                }
            }
        });
    }

    private void delete() {
        // Proceeds only when the manager check, called with mode 1, returns true.
        boolean isForbidAdminSendPlacard = SendMsgPreCheck.isForbidOptPlacardByManager(1, GroupUtils.INSTANCE.getIsForbidByGroup());
        if(!isForbidAdminSendPlacard){
            return;
        }
        // Set before the request so a broadcast arriving mid-request is ignored. It is reset on a
        // null request or a failure, so later remote deletions are handled again.
        isDeleteAction = true;
        WResult<Object> wResult = GroupService.Companion.getINSTANCE().noticeDelete(mAssumerId, mChatId, mPlacard.id);
        if (wResult == null) {
            isDeleteAction = false;
            return;
        }
        wResult.subscribe(new WResult.Callback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                WToastUtil.show(R.string.group_chatroom_notice_delete_suss);
                finishActivityBy(1);
            }

            @Override
            public void onFailure(WCommonError error) {
                isDeleteAction = false;
                // An "unknown" error is reported as a network failure; any other error gets the
                // generic delete-failure toast.
                if (error.isError("unknown")) {
                    WToastUtil.show(R.string.group_network_fail);
                } else {
                    //"该公告删除失败"
                    WToastUtil.show(R.string.group_chatroom_notice_delete_fail);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes the touch listener so the web view no longer holds the gesture detector and this
        // fragment after the view is gone.
        if (mWebFragment != null && mWebFragment.getWebView() != null) {
            mWebFragment.getWebView().setOnTouchListener(null);
        }
        super.onDestroyView();
        // Pairs with initGroupForbidState in iniForbidSetting.
        GroupUtils.INSTANCE.removeGroupForbidListener();
    }

    @NotNull
    @Override
    public ContainerIndex getContainerIndex() {
        // Matches the right-hand container named in the class annotation.
        return ContainerIndex.INDEX_RIGHT;
    }

    @NotNull
    @Override
    public TabIndex getTabIndex() {
        return KIMTabIndex.messageIndex();
    }

}
