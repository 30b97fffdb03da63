/*
 * Adds an unprocessed-message filter to a chat message list. It puts two buttons in the title bar:
 * one marks every message in the chat processed after a confirm sheet, and one toggles between all
 * messages and only unprocessed ones. As the list's loader delegate, it loads the first and older
 * pages from DocAssistantViewModel, and while filtering it screens incoming messages and switches
 * the empty and content views by adapter item count. The static sFilterMode is shared by every
 * instance, so a wrapper built while it is still true starts filtered. Each one-off LiveData
 * request removes its own observer after the first result.
 */
package com.velberia.kim.sdk.docs.extension.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.core.api.KIMCoreMessage;
import com.velberia.kim.core.api.content.KIMCoreMessageContent;
import com.velberia.kim.kit.extension.msg.list.inter.KIMessageListNewMessageInterceptor;
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter;
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegate;
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewInter;
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewModelInter;
import com.velberia.kim.kit.utils.AbsResponse;
import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.extension.message.viewmodel.DocAssistantViewModel;
import com.velberia.kim.sdk.docs.kit.message.model.NewTmpNotifierMsg;
import com.velberia.kim.sdk.docs.model.DocsProcessStatusExt;
import com.velberia.kim.sdk.docs.model.common.ApiResultWrapper;
import com.norvavio.stat.StatManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WConvertUtil;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.uistatus.UiStatusLayout;
import com.norvavio.woa.lib.wui.util.XClickUtil;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.login.LoginDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocAssistantWrapper implements KMessageListLoaderDelegate {


    /**
     * Static, so the filter state outlives one wrapper. The constructor reads it to restore
     * filtering, and the new-message interceptor, itemCountChanged and isFilerState all read it.
     */
    private static boolean sFilterMode;
    /**
     * Parsed from the view model's string chat id, falling back to 0 when the string is not a
     * valid long.
     */
    private long mChatId;
    private long myId;
    private Fragment mMessageFragment;
    private KMessageListFragmentInter mMessageListFragmentInter;
    private KMessageListViewInter mMessageListViewInter;
    private KMessageListViewModelInter mMessageListViewModelInter;
    private DocAssistantViewModel mDocAssistantViewModel;


    /**
     * Stores the collaborators, then builds the title bar menu, the status layout settings and the
     * new-message interceptor. Only after that does it re-enter filter mode if sFilterMode was
     * left set.
     */
    public DocAssistantWrapper(Fragment fragment, KMessageListFragmentInter messageListFragmentInter, KMessageListViewModelInter messageListViewModelListener, KMessageListViewInter messageListViewInter, CommonTitleBar titleBar) {
        mChatId = WConvertUtil.parseLong(messageListViewModelListener.getChatId(), 0L);
        myId = LoginDataProvider.getUserId();
        mMessageFragment = fragment;
        mMessageListFragmentInter = messageListFragmentInter;
        mMessageListViewInter = messageListViewInter;
        mMessageListViewModelInter = messageListViewModelListener;
        // Scoped to the fragment, so wrappers created for the same fragment get the same view
        // model instance.
        mDocAssistantViewModel = new ViewModelProvider(fragment).get(DocAssistantViewModel.class);


        View customView = LayoutInflater.from(titleBar.getContext())
                .inflate(R.layout.docs_assistant_title_menu_layout, titleBar, false);

        ImageView view = customView.findViewById(R.id.action_mark);
        view.setOnClickListener(v -> {
            // Ignores taps that XClickUtil treats as a fast repeat of the previous one, so the
            // confirm sheet does not open twice.
            if (XClickUtil.isFastDoubleClick(v)) {
                return;
            }
            showConfirmDialog();
            topMenuClickStat("process_all");
        });
        KIMSdkDisplayUtils.standFontDpSize(view);
        KIMSdkDisplayUtils.standFontDpMargin(view);
        KIMSdkDisplayUtils.standDrawable(view, R.drawable.docs_ic_assistant_mark_all, view.getContext(), true);


        ImageView view2 = customView.findViewById(R.id.action_filter);
        view2.setOnClickListener(v -> {
            if (XClickUtil.isFastDoubleClick(v)) {
                return;
            }
            // Passing manual true makes the toggle show a toast naming the mode just entered.
            filterMessage((ImageView) v, true);
            topMenuClickStat("filter");

        });
        KIMSdkDisplayUtils.standFontDpSize(view2);
        KIMSdkDisplayUtils.standFontDpMargin(view2);
        KIMSdkDisplayUtils.standDrawable(view2, R.drawable.docs_ic_assistant_filter_n, view2.getContext(), true);

        // Wraps the icons' width but fills the title bar's height before the layer is inserted.
        customView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.insertViewIntoRightIconsLayer(customView);

        // Sets the empty-state icon and text and the retry action before any page has loaded.
        observerStatusLayout(mMessageListViewInter.getUiStatusLayout());
        addObserver();

        // The freshly inflated button has no tag, so filterMessage takes its filtering branch.
        // Passing false suppresses the toast for this automatic restore.
        if (sFilterMode) {
            filterMessage(view2,false);
        }
    }
    /**
     * Leaves every instance field unset. Only isFilerState, which reads the static flag, works
     * without the other constructor's setup.
     */
    public DocAssistantWrapper() {

    }
    /**
     * Only the mark-all button runs markAllProcessed. The cancel button has a null listener and
     * just closes the sheet.
     */
    private void showConfirmDialog() {
        new WBottomSheetDialogFragment.Builder()
                .addButton(mMessageFragment.getString(R.string.docs_mark_all_processed), 0, -1, (dialog, which) -> {
                    markAllProcessed();
                })
                .setDividerItemDecoration(R.color.color_split_div)
                .setCancelButton(WAppRuntime.getApplication().getString(R.string.cancel), -1, null)
                .create()
                .show(mMessageFragment.getChildFragmentManager(), null);
    }

    private void markAllProcessed() {
        LiveData<ApiResultWrapper<AbsResponse>> resultWrapperLiveData = mDocAssistantViewModel.markAllProcessed(myId, mChatId);
        resultWrapperLiveData.observe(mMessageFragment.getViewLifecycleOwner(), new Observer<ApiResultWrapper<AbsResponse>>() {
            @Override
            public void onChanged(ApiResultWrapper<AbsResponse> absResponseApiResultWrapper) {

                // Failure shows the server's error text. Success in filter mode clears the list,
                // because nothing shown is unprocessed any more. Success in all-messages mode
                // leaves the list untouched.
                if (absResponseApiResultWrapper.isFailed()) {
                    WToastUtil.show(absResponseApiResultWrapper.getErrorStr());
                }

                if (absResponseApiResultWrapper.isSuccess() && sFilterMode) {
                    mMessageListViewModelInter.clearItems();
                }
                // Makes the observer one-shot, so a later value on the same LiveData cannot toast
                // or clear again.
                resultWrapperLiveData.removeObserver(this);
            }
        });

    }


    /**
     * The button's tag holds the toggle state: null means all messages and "unprocessed" means
     * filtered. Entering filter mode sets sFilterMode only when the load result arrives, while
     * leaving it clears the flag at once.
     */
    public void filterMessage(ImageView v, boolean manual) {
        if (v.getTag() == null) {
            v.setTag("unprocessed");
            v.setImageResource(R.drawable.docs_ic_assistant_filter_s);
            showUnProcessedMessage();
            if (manual) {
                WToastUtil.show(R.string.docs_switch_to_unprocessed_message);
            }
        } else {
            v.setTag(null);
            v.setImageResource(R.drawable.docs_ic_assistant_filter_n);
            // Clears the flag before clearing items, so itemCountChanged ignores the resulting
            // zero count. Then the list is emptied, set to content, and reloaded through the
            // fragment's normal first page.
            sFilterMode = false;
            mMessageListViewModelInter.clearItems();
            mMessageListViewInter.showContent();
            mMessageListFragmentInter.refreshFirstPage();
            if (manual) {
                WToastUtil.show(R.string.docs_switch_to_all_message);
            }
        }
    }

    /**
     * On success the first page is replaced with the unprocessed messages, and the adapter
     * observer then picks the empty or content view. On failure the list is cleared and the error
     * view shown, and its retry listener calls this method again. Both branches set sFilterMode,
     * so the filter stays on after an error.
     */
    private void showUnProcessedMessage() {
        LiveData<ApiResultWrapper<List<KIMCoreMessage>>> result = mDocAssistantViewModel.loadUnProcessedMessages(myId, mChatId);
        result.observe(mMessageFragment.getViewLifecycleOwner(), new Observer<ApiResultWrapper<List<KIMCoreMessage>>>() {
            @Override
            public void onChanged(ApiResultWrapper<List<KIMCoreMessage>> listApiResultWrapper) {

                if (listApiResultWrapper.isSuccess()) {
                    sFilterMode = true;
                    mMessageListViewModelInter.setFirstPageMessageList(listApiResultWrapper.getData());

                } else {
                    sFilterMode = true;
                    mMessageListViewModelInter.clearItems();
                    mMessageListViewInter.showError();
                }
                result.removeObserver(this);
            }
        });
    }

    @Override
    public void loadFirstPageMessages() {
        showUnProcessedMessage();
    }

    @Override
    public void loadMoreMessages() {

        // A failed page still appends an empty list after the toast, so the list view model
        // receives a result for every request.
        LiveData<ApiResultWrapper<List<KIMCoreMessage>>> result = mDocAssistantViewModel.loadMore(myId, mChatId);
        result.observe(mMessageFragment, new Observer<ApiResultWrapper<List<KIMCoreMessage>>>() {
            @Override
            public void onChanged(ApiResultWrapper<List<KIMCoreMessage>> listApiResultWrapper) {
                if (listApiResultWrapper.isSuccess()) {
                    mMessageListViewModelInter.appendOlderMessageList(listApiResultWrapper.getData());
                } else {
                    WToastUtil.show(listApiResultWrapper.getErrorStr());
                    mMessageListViewModelInter.appendOlderMessageList(new ArrayList<>());
                }
                result.removeObserver(this);
            }
        });
    }

    @Override
    public void clear() {

    }

    private void addObserver() {
        // Outside filter mode it returns false for every message. In filter mode it returns true
        // only for NewTmpNotifierMsg content whose ext JSON does not parse to a processStatus of
        // "unprocessed". For example, ext with processStatus "processed" gives true, "unprocessed"
        // gives false, and any other content type gives false.
        mMessageListViewModelInter.setNewMessageReceiveInterceptor(new KIMessageListNewMessageInterceptor() {
            @Override
            public boolean onReceiveNewMsg(KIMCoreMessage kimCoreMessage) {
                if (!sFilterMode) {
                    return false;
                }
                KIMCoreMessageContent content = kimCoreMessage.getContent();
                if (content instanceof NewTmpNotifierMsg) {
                    DocsProcessStatusExt ext = WJsonUtil.fromJson(kimCoreMessage.getExt(), DocsProcessStatusExt.class);
                    if (ext != null && TextUtils.equals(ext.getProcessStatus(), "unprocessed")) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }


    private void observerStatusLayout(UiStatusLayout statusLayout) {
        statusLayout.getEmptyStatusConfig().iconResId = R.drawable.docs_pic_no_content;
        statusLayout.getEmptyStatusConfig().tipsTextResId = R.string.docs_no_unprocess_message;
        statusLayout.setOnRetryListener((layout) -> showUnProcessedMessage());
        // Only full changes, removals and insertions re-check the count; item range changes and
        // moves do not.
        mMessageListViewInter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                itemCountChanged(mMessageListViewInter.getItemCount());
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                itemCountChanged(mMessageListViewInter.getItemCount());
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                itemCountChanged(mMessageListViewInter.getItemCount());
            }
        });
    }

    /**
     * Does nothing outside filter mode. In filter mode, for example, clearing the list after
     * mark-all gives a count of 0, which shows the no-unprocessed-message empty view.
     */
    private void itemCountChanged(int itemCount) {
        if (!sFilterMode) {
            return;
        }
        if (itemCount == 0) {
            mMessageListViewInter.showEmpty();
        } else {
            mMessageListViewInter.showContent();
        }
    }

    @Override
    public boolean isFilerState() {
        return sFilterMode;
    }

    /**
     * The chat name is added only when the fragment reference is set. The operate value and event
     * name are always sent.
     */
    private void topMenuClickStat(String menu) {
        Map<String, Object> extras = new HashMap<>();
        if (mMessageFragment != null) {
            extras.put("chat_name", mMessageListViewModelInter.getChatName());
        }
        extras.put("operate", menu);
        StatManager.instance().event("chat_msgbox_top_menu_click", extras);
    }

}
