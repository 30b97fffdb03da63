/*
 * Shows a paged, pull-to-refresh list of a group chat's placards and lets the user open, create,
 * pin or unpin, publish or delete one through a bottom menu. fetch() asks the view model for a
 * page at the cursor mNextStartId. The view model's LiveData observer then replaces the adapter's
 * list when the cursor is 0, or appends to it otherwise, and stores the page's next cursor.
 * onResume, pull-to-refresh, a successful pin change and detail-page results all reset the cursor
 * to 0 before reloading, so the reload replaces the list. Mute flags from GroupUtils gate creating
 * and publishing. Results from the detail page come back as PlacardDetailEvent through the page
 * registration made in onViewCreated and removed in onDestroyView.
 */
package com.velberia.kim.kit.group.ui.placard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velberia.kim.core.api.KIMCore;
import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.api.model.ChatPlacard;
import com.velberia.kim.kit.common.tab.KIMTabIndex;
import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.api.GroupService;
import com.velberia.kim.kit.group.setting.SendMsgPreCheck;
import com.velberia.kim.kit.group.stat.ChatSettingStat;
import com.velberia.kim.kit.group.ui.placard.detail.KGroupPlacardDetailActivity;
import com.velberia.kim.kit.group.ui.placard.detail.PlacardDetailEvent;
import com.velberia.kim.kit.group.util.GroupUtils;
import com.velberia.kim.kit.talk.KIMEvent;
import com.velberia.kim.kit.talk.KIMPage;
import com.velberia.kim.kit.talk.KIMTalkHelper;
import com.velberia.kim.kit.ui.BaseFragmentClassExtKt;
import com.velberia.kim.kit.utils.PageGlobalUtil;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.multiscreen.annotation.Container;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WConvertUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog;
import com.norvavio.woa.lib.wui.util.XClickUtil;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.KConfirmDialog;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import java.util.List;

/**
 * - 群公告列表
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
public class ChatroomPlacardFragment extends BaseFragment implements KIMPage {
    /**
     * Read from the "assumerId" argument, defaulting to an empty string, and passed to each
     * GroupService, GroupUtils and view-model call in this fragment.
     */
    private String mAssumerId = "";
    /**
     * Read from the "extra_chat_id" argument; stays 0 when the fragment has no arguments.
     */
    private long mChatID = 0;
    /**
     * Paging cursor. A value of 0 makes the next delivered page replace the list, and a positive
     * value lets a scroll to the bottom load and append the following page. It is overwritten with
     * each delivered page's next start id.
     */
    private long mNextStartId = 0;
    private ChatroomPlacardViewModel mViewModel;
    private CommonTitleBar mTitleBar;
    private PlacardAdapter mNoticeAdapter;
    private View mNoticeCreateNew;
    /**
     * Holds the most recently built menu; each showBottomMenu call replaces it, and the menu's
     * handlers dismiss it through this field.
     */
    private WBottomSheetDialog mBottomSheetDialog;
    private RecyclerView mNoticeListRv;
    private View mEmptyView;
    private View mRoot;
    private SwipeRefreshLayout mRefreshLayout; //下拉刷新

    //禁止群内发言
    private int mForbidSetting = 1;

    //是否禁止发送消息
    private boolean mIsForbidSendMsg;


    /**
     * Does nothing when the activity is null or finishing. Otherwise it stores the chat id and
     * assumer id under the same keys onCreateView reads, and opens this fragment by its page name
     * through the KIM service.
     */
    public static void start(Activity context, String assumerId, long chatid) {
        if (null == context || context.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("extra_chat_id", chatid);
        bundle.putString("assumerId", assumerId);
        String pageName = BaseFragmentClassExtKt.getPageName(ChatroomPlacardFragment.class);
        KIM.getService().goPage(pageName, context, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts from the first page so that the first delivery replaces whatever the adapter
        // holds.
        mNextStartId = 0;
        mRoot = inflater.inflate(R.layout.group_fragment_chatroom_notice, container, false);
        // The view model is scoped to this fragment, so it outlives view recreation and its page
        // LiveData is re-observed in initNotice.
        mViewModel = new ViewModelProvider(this).get(ChatroomPlacardViewModel.class);

        // Arguments must be read before the init calls, because initForbidSetting and fetch use
        // the chat and assumer ids.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mChatID = bundle.getLong("extra_chat_id");
            mAssumerId = bundle.getString("assumerId", "");
        } else {
            mChatID = 0;
            mAssumerId = "";
        }

        // initView must run first because initTitleBar and initNotice use the views it looks up.
        // initNotice registers the page observer before fetch starts the first request.
        initView();
        initTitleBar();
        initNotice();
        initForbidSetting();
        fetch();

        mRefreshLayout = mRoot.findViewById(R.id.swipe_refresher);
        // A refresh resets the cursor, so the page it loads replaces the list instead of being
        // appended.
        mRefreshLayout.setOnRefreshListener(() -> {
            mNextStartId = 0;
            fetch();
        });
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lets onMsgEvent receive the detail page's results; onDestroyView
        // unregisters it.
        KIMTalkHelper.INSTANCE.registerPage(this);
        ChatSettingStat.statAnnounceList(mChatID);
    }

    //禁言相关:是否禁止发言、是否禁止发送消息
    private void initForbidSetting() {
        // The user id string is parsed to a long, with 0 as the fallback when it can't be parsed.
        long myUid = WConvertUtil.parseLong(KIMCore.instance().getUserId(), 0);

        /**
         * first:是否禁止群内发言  second:是否禁止发送消息
         */
        GroupUtils.INSTANCE.isForbidSendMsgInGroup(getViewLifecycleOwner(),mAssumerId, mChatID, myUid).observe(getViewLifecycleOwner(), obj -> {
            // The pair's first value is the int mute setting and its second is the boolean send
            // block. Until the LiveData emits, the create and publish checks use the field
            // defaults 1 and false.
            mForbidSetting = obj.getFirst();
            mIsForbidSendMsg = obj.getSecond();
        });
        GroupUtils.INSTANCE.initGroupForbidState(mAssumerId, mChatID, getViewLifecycleOwner());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the cursor and reloads the first page, so the delivered page replaces the list and
        // brings a new cursor for bottom scroll paging.
        mNextStartId = 0;
        fetch();
    }

    private void initView() {
        mTitleBar = mRoot.findViewById(R.id.appbar);
        mNoticeListRv = (RecyclerView) mRoot.findViewById(R.id.rv_notice_list);
        mNoticeCreateNew = mRoot.findViewById(R.id.notice_create_new);
        mEmptyView = mRoot.findViewById(R.id.empty_view);
    }

    private void initTitleBar() {
        // Only click index 0 is handled, and it goes through the same path as the system back
        // action.
        mTitleBar.setClickListener((i, view) -> {
            if (i == 0) {
                onBack();
            }
        });
        PageGlobalUtil.INSTANCE.configTitlebar(this, mTitleBar);
    }

    private void initNotice() {
        // An anonymous adapter subclass wires the more-button and row clicks back to this
        // fragment.
        mNoticeAdapter = new PlacardAdapter() {
            @Override
            public void onMoreClick(ChatPlacard chatNotice) {
                showBottomMenu(chatNotice);
            }

            @Override
            public void onItemClick(View view, ChatPlacard chatNotice) {
                // Drops repeated taps so that one row does not start several detail requests.
                if (XClickUtil.isFastDoubleClick(view)) {
                    return;
                }

                // The detail is fetched from the service before navigating. A null result means no
                // request was made, and the tap does nothing.
                WResult<PlacardModel.Placard> result = GroupService.Companion.getINSTANCE().
                        noticeDetail(mAssumerId, chatNotice.getChatId(), chatNotice.getNoticeId());
                if (null == result) {
                    return;
                }

                result.subscribe(new WResult.Callback<PlacardModel.Placard>() {
                    @Override
                    public void onFailure(@NonNull WCommonError error) {
                        // A deleted placard is also removed from the local list. Any unlisted
                        // error code falls through to the generic network toast.
                        if (error.isError("ClientVersionLow")) {
                            WToastUtil.show(R.string.group_client_version_low);
                        } else if (error.isError("fileNotExists") || error.isError("placardNotExist")) {
                            // 群公告已删除
                            //  同步本地状态并toast告知
                            mNoticeAdapter.delChatNotice(chatNotice.getNoticeId());
                            WToastUtil.show(R.string.group_chatroom_notice_deleted);
                        } else if (error.isError("permissionDenied") || error.isError("accessControlDenied")) {
                            //权限不足
                            WToastUtil.show(R.string.do_not_have_permission_operate_placard);
                        } else {
                            WToastUtil.show(R.string.group_network_fail);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable PlacardModel.Placard placard) {
                        // The callback can arrive after the fragment has detached; without a
                        // context the navigation is skipped.
                        Context context=getContext();
                        if(context==null){
                            return;
                        }
                        switchToDetailActivity(placard,false);
                    }
                });
            }

            @Override
            public boolean isShowChatNick() {
                return true;
            }
        };

        mNoticeListRv.setAdapter(mNoticeAdapter);
        //触底
        mNoticeListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast relies on the layout using a LinearLayoutManager, and a missing
                    // manager ends the check.
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    if (null == linearLayoutManager) {
                        return;
                    }
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // For example, with 20 rows, the last visible position at 19 and a cursor of
                    // 345, the next page is requested and appended. A delivered cursor of 0 stops
                    // further loading at the bottom.
                    if (lastPosition == mNoticeAdapter.getItemCount() - 1 && mNextStartId > 0) {
                        fetch();
                    }
                }
            }
        });

        //无数据时显示空view
        mNoticeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only full-change notifications reach this check, because the item-range
                // callbacks are not overridden and so don't toggle the empty view.
                if (mNoticeAdapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        });

        mNoticeCreateNew.setOnClickListener(v -> {
            //防止连续点击创建多个群公告
            if (XClickUtil.isFastDoubleClick(v, 1500)) {
                return;
            }

            //是否被管理员禁发群公告
            if (!SendMsgPreCheck.isForbidOptPlacardByManager(0, GroupUtils.INSTANCE.getIsForbidByGroup())) {
                return;
            }

            //是否被禁言或被禁止发送消息
            if (!SendMsgPreCheck.isAbleToOptPlacardAndToast(mForbidSetting, mIsForbidSendMsg, 0)) {
                return;
            }

            // The button stays disabled until showNoticeNewDialog re-enables it, which it does on
            // a null result, on failure and on success.
            v.setClickable(false);
            showNoticeNewDialog(mChatID, v);
        });
        // The branch reads mNextStartId when the posted runnable runs. With a cursor of 0 the page
        // replaces the list; with a cursor of 345 it is appended. Either way the cursor then
        // becomes the page's next start id and the refresh spinner stops.
        mViewModel.getChatPlacards().observe(getViewLifecycleOwner(), placardsList -> {
            List<ChatPlacard> chatPlacards = placardsList.getNotices();
            long id = placardsList.getNextStartId();
            ThreadManager.getInstance().mainThread().execute(() -> {
                if (mNextStartId == 0) {
                    mNoticeAdapter.setChatNotices(chatPlacards);
                } else {
                    mNoticeAdapter.addChatNotices(chatPlacards);
                }
                mNextStartId = id;
                mRefreshLayout.setRefreshing(false);
            });
        });
    }

    private void showNoticeNewDialog(long chatId, View view) {
        // On success the returned placard opens in the detail page in create mode.
        WResult<PlacardModel.Placard> result = GroupService.Companion.getINSTANCE().noticeNew(mAssumerId, chatId);
        if (null == result) {
            view.setClickable(true);
            return;
        }
        // The click is tracked only once a request has actually been made.
        ChatSettingStat.trackAnnouncementClick(chatId, 2, "annentrance", "annlist", "createann");
        result.subscribe(new WResult.Callback<PlacardModel.Placard>() {
            @Override
            public void onFailure(@NonNull WCommonError error) {
                // ClientVersionLow returns early. "unknown" shows the network toast and still goes
                // on to the permission check. Any other code shows no toast.
                view.setClickable(true);
                if (error.isError("ClientVersionLow")) {
                    WToastUtil.show(R.string.group_client_version_low);
                    return;
                } else if (error.isError("unknown")) {
                    WToastUtil.show(R.string.group_network_fail);
                }
                // 权限
                if (error.isError("permissionDenied") || error.isError("accessControlDenied")) {
                    WToastUtil.show(R.string.do_not_have_permission_operate_placard);
                }
            }

            @Override
            public void onSuccess(@Nullable PlacardModel.Placard placard) {
                view.setClickable(true);
                switchToDetailActivity(placard, true);
            }
        });
    }

    private void showBottomMenu(ChatPlacard chatNotice) {
        // A new menu view and dialog are built for each tap, so the labels and visibility reflect
        // the tapped item's current state.
        View view = View.inflate(requireActivity(), R.layout.group_popup_window_chat_notice, null);
        mBottomSheetDialog = new WBottomSheetDialog(requireActivity(), R.style.GroupBottomSheetDialog);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

        //查看全文
        TextView tvDetail = view.findViewById(R.id.notice_detail);
        // This path has no fast-click guard. The menu is dismissed as soon as the request starts,
        // and the result is handled later in the callback.
        tvDetail.setOnClickListener(v -> {
            WResult<PlacardModel.Placard> result = GroupService.Companion.getINSTANCE().
                    noticeDetail(mAssumerId, chatNotice.getChatId(), chatNotice.getNoticeId());
            if (null == result) {
                return;
            }

            result.subscribe(new WResult.Callback<PlacardModel.Placard>() {
                @Override
                public void onFailure(@NonNull WCommonError error) {
                    if (error.isError("fileNotExists") || error.isError("placardNotExist")) {
                        // 群公告已删除
                        //  同步本地状态并toast告知
                        mNoticeAdapter.delChatNotice(chatNotice.getNoticeId());
                        WToastUtil.show(R.string.group_chatroom_notice_deleted);
                    } else if (error.isError("permissionDenied") || error.isError("accessControlDenied")) {
                        // 群公告登录用户权限不足
                        WToastUtil.show(R.string.do_not_have_permission_operate_placard);
                    } else {
                        WToastUtil.show(R.string.group_network_fail);
                    }

                }

                @Override
                public void onSuccess(@Nullable PlacardModel.Placard placard) {
                    switchToDetailActivity(placard, false);
                }
            });

            ChatSettingStat.trackAnnouncementClick(mChatID, 2, "annentrance", "annlist", "viewann");
            bottomSheetDialogDismiss(mBottomSheetDialog);
        });

        //置顶或者取消置顶
        TextView tvStick = view.findViewById(R.id.notice_stick);
        // A nonzero top setter id marks the item as pinned, so the label switches to the unpin
        // text; otherwise the layout's default text stays.
        if (chatNotice.getTopSetterId() != 0) {//已置顶
            tvStick.setText(R.string.group_chatroom_notice_un_stick);
        }
        tvStick.setOnClickListener(v -> {
            // The pin direction is read from the item when the button is tapped, so an item
            // updated by a previous stick() call toggles the other way.
            boolean beTop = chatNotice.getTopSetterId() == 0L;
            stick(chatNotice, beTop);
            bottomSheetDialogDismiss(mBottomSheetDialog);
            ChatSettingStat.trackAnnouncementClick(mChatID, 2, "annentrance", "annlist", beTop ? "stickyonann" : "stickyoffann");
        });


        //发公告
        TextView noticeSend = view.findViewById(R.id.notice_send_group);
        noticeSend.setOnClickListener(v -> {
            //防止连续点击，发布多个群公告
            if (XClickUtil.isFastDoubleClick(v, 1500)) {
                return;
            }

            //是否被群主禁发群公告
            if (!SendMsgPreCheck.isForbidOptPlacardByManager(3, GroupUtils.INSTANCE.getIsForbidByGroup())) {
                return;
            }

            //是否被禁言或被禁止发送消息
            if (!SendMsgPreCheck.isAbleToOptPlacardAndToast(mForbidSetting, mIsForbidSendMsg, 0)) {
                return;
            }

            ChatSettingStat.trackAnnouncementClick(mChatID, 2, "annentrance", "annlist", "sendanntips");
            //发布公告并返回群聊界面
            publish(chatNotice.getNoticeId());
            bottomSheetDialogDismiss(mBottomSheetDialog);
            finishFragment();
        });

        //删除群公告
        TextView tvDelete = view.findViewById(R.id.notice_delete);
        tvDelete.setOnClickListener(v -> {
            // The delete request runs only from the positive button; the negative button does
            // nothing besides closing the dialog.
            KConfirmDialog dialog = new KConfirmDialog(requireActivity());
            dialog.setTitle(R.string.group_chatroom_notice_delete);
            dialog.setMessage(WResourcesUtil.getString(R.string.group_chatroom_notice_delete_ok));
            dialog.setPositiveColor(R.color.wui_color_primary);
            dialog.setPositiveText(R.string.group_chatroom_notice_delete_dialog);
            dialog.setOnSelectedListener(new KConfirmDialog.OnSelectedListener() {
                @Override
                public void onPositive() {
                    delete(chatNotice);
                }

                @Override
                public void onNegative() {

                }
            });
            dialog.show();
            ChatSettingStat.trackAnnouncementClick(mChatID, 2, "annentrance", "annlist", "deleteann");
            bottomSheetDialogDismiss(mBottomSheetDialog);
        });
        //不允许操作时，禁止删除
        if (!chatNotice.hasOptPerm()) {
            tvDelete.setVisibility(View.GONE);
        }


        TextView tvCancel = view.findViewById(R.id.cancel);
        tvCancel.setOnClickListener(v -> {
            bottomSheetDialogDismiss(mBottomSheetDialog);
            ChatSettingStat.trackAnnouncementClick(mChatID, 2, "annentrance", "annlist", "cancel");
        });

    }

    /**
     * Without a host activity nothing opens. isCreate is passed through to the detail page, with
     * "annentrance" as the source tag.
     */
    private void switchToDetailActivity(PlacardModel.Placard chatNotice, boolean isCreate) {
        //传递数据并跳转页面
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        KGroupPlacardDetailActivity.Companion.start(activity, mAssumerId, mChatID, chatNotice, "annentrance", isCreate);
        ChatSettingStat.statAnnounceDetailFromSetting(mChatID);
    }


    /**
     * 监听页面结果
     */
    @Override
    public boolean onMsgEvent(@NonNull KIMEvent event) {
        // Only PlacardDetailEvent is handled. The method returns false for every event.
        if (event instanceof PlacardDetailEvent) {
            PlacardDetailEvent placardDetailEvent = (PlacardDetailEvent) event;
            onPlacardDetailResult(placardDetailEvent.getData().getExtras());
        }
        return false;
    }

    /**
     * Resets the cursor, then applies the detail page's outcome. A null placard reloads the first
     * page. An opt of 1 removes the placard by id, 2 inserts it, and -1 closes this fragment. Any
     * other value, including the default 0, tries to update the matching row's name. If no row
     * matches, the first page is reloaded; otherwise the adapter is refreshed.
     */
    private void onPlacardDetailResult(Bundle bundle) {
        mNextStartId = 0;
        int noticeOpt = bundle.getInt("notice_opt");//默认为0 操作
        PlacardModel.Placard bean = bundle.getParcelable("notice_key");

        if (bean == null) {
            fetch();
            return;
        }

        // This call runs for every non-null placard, before the opt branch, including the case
        // that closes the fragment.
        mViewModel.initNoticeList(mAssumerId, mChatID);
        //更新标题使用列表刷新
        if (noticeOpt == 1) {
            //删除
            mNoticeAdapter.delChatNotice(bean.id);
        } else if (noticeOpt == 2) {
            //新建成功添加到 位置
            mNoticeAdapter.addChatNotice(bean, mChatID);
        } else if (noticeOpt == -1) {
            //关闭当前页面
            finishFragment(true);
        } else if (!mNoticeAdapter.updateChatNoticeName(bean)) {
            fetch();
        } else {
            mNoticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭底部菜单
     */
    private void bottomSheetDialogDismiss(WBottomSheetDialog mBottomSheetDialog) {
        // The menu may never have been shown, so a null dialog is skipped.
        if (null != mBottomSheetDialog) {
            mBottomSheetDialog.dismiss();
        }
    }


    /**
     * 置顶/取消置顶
     */
    private void stick(@NonNull ChatPlacard chatNotice, boolean beTop) {
        // The request body carries only the wanted pin direction.
        PlacardModel.Stick stick = new PlacardModel.Stick();
        stick.beTop = beTop;
        WResult<Object> stickResult = GroupService.Companion.getINSTANCE().noticeStick(mAssumerId, mChatID, chatNotice.getNoticeId(), stick);
        if (null == stickResult) {
            return;
        }
        stickResult.subscribe(new WResult.Callback<Object>() {
            @Override
            public void onFailure(@NonNull WCommonError error) {
                WToastUtil.show(R.string.group_network_fail);
            }

            @Override
            public void onSuccess(@Nullable Object notice) {
                // On pin, the item records the current user as setter and the current time in
                // milliseconds; on unpin, both are cleared to 0.
                if (beTop) {
                    //更新点击项本地UI   展示置顶
                    long uid = WConvertUtil.parseLong(KIMCore.instance().getUserId(), 0);
                    chatNotice.setTopSetterId(uid);
                    chatNotice.setTopTime(System.currentTimeMillis());
                } else {
                    //更新点击项本地UI  取消置顶
                    chatNotice.setTopSetterId(0);
                    chatNotice.setTopTime(0L);
                }
                //更新列表
                mNextStartId = 0;
                mViewModel.noticeList(mAssumerId, mChatID, 0L);
                mNoticeAdapter.updateChatNotice(chatNotice, chatNotice);
            }
        });
    }


    /**
     * 删除
     *
     * @param chatNotice 群公告
     */
    private void delete(ChatPlacard chatNotice) {
        //是否被发言权限限制
        if (!SendMsgPreCheck.isForbidOptPlacardByManager(1, GroupUtils.INSTANCE.getIsForbidByGroup())) {
            return;
        }

        WResult<Object> stickResult = GroupService.Companion.getINSTANCE().noticeDelete(mAssumerId, mChatID, chatNotice.getNoticeId());
        if (null == stickResult) {
            return;
        }
        stickResult.subscribe(new WResult.Callback<Object>() {
            @Override
            public void onFailure(@NonNull WCommonError error) {
                // Only "unknown" maps to the network toast; every other code shows the
                // delete-failed message.
                if (error.isError("unknown")) {
                    WToastUtil.show(R.string.group_network_fail);
                } else {
                    WToastUtil.show(R.string.group_chatroom_notice_delete_fail);
                }
            }

            @Override
            public void onSuccess(@Nullable Object notice) {
                WToastUtil.show(R.string.group_chatroom_notice_delete_suss);
                // Removes the item by object here, while the other delete paths remove it by
                // notice id.
                mNoticeAdapter.delChatNotice(chatNotice);
            }
        });
    }

    /**
     * 发布公告
     *
     * @param noticeId 群公告ID
     */

    private void publish(long noticeId) {
        PlacardModel.Publish publish = new PlacardModel.Publish();
        // The request body asks for the placard to be published.
        publish.publish = true;
        WResult<Object> noticeResult = GroupService.Companion.getINSTANCE().noticePublish(mAssumerId, mChatID, noticeId, publish);
        if (null == noticeResult) {
            return;
        }

        noticeResult.subscribe(new WResult.Callback<Object>() {
            @Override
            public void onFailure(@NonNull WCommonError error) {
                ChatSettingStat.statSendAnnounce(mChatID, false);
                //禁言
                if ("DisableSendMsg".equals(error.getResult())) {
                    WToastUtil.show(R.string.group_forbidden_to_send_message);
                } else if (error.isError("unknown")) {
                    WToastUtil.show(R.string.group_network_fail);
                } else if (error.isError("fileNotExists")) {
                    // 群公告已删除
                    WToastUtil.show(R.string.group_chatroom_notice_deleted);
                } else {
                    WToastUtil.show(R.string.group_chatroom_notice_send_fail);
                }
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                ChatSettingStat.statSendAnnounce(mChatID, true);
                WToastUtil.show(R.string.group_chatroom_notice_send_suss);
            }
        });
    }


    /**
     * 加载群公告列表
     */
    private void fetch() {
        // All list loads go through here, and the current cursor decides whether the delivered
        // page replaces or extends the list.
        mViewModel.noticeList(mAssumerId, mChatID, mNextStartId);
    }


    @Override
    public boolean onBack() {
        // Returns true so the back action is treated as handled once the fragment has been
        // finished.
        finishFragment();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onViewCreated, so events stop once the view is gone.
        KIMTalkHelper.INSTANCE.unRegisterPage(this);
        //移除群禁言监听
        GroupUtils.INSTANCE.removeGroupForbidListener();
    }

    @Override
    public TabIndex getTabIndex() {
        return KIMTabIndex.messageIndex();
    }

    @Override
    public ContainerIndex getContainerIndex() {
        // Matches the containerIndex in the class's @Container annotation.
        return ContainerIndex.INDEX_RIGHT;
    }

    /**
     * Size changes have no effect on this page.
     */
    @Override
    public void changeToSmallSize(boolean isSmallSize) {

    }

    @NonNull
    @Override
    public String watermarkGroup() {
        return "group_chat";
    }
}
