/*
 * Base for share and forward confirmation dialogs: a shared frame with a horizontal row of
 * selected contact avatars, a title, an optional leave-message field, a split line and a preview
 * area that subclasses fill by supplying a layout and binding it to the generic data. Callers set
 * text and visibility flags, then call show(users, data), which stores both before the fragment is
 * shown. onViewCreated inflates the preview stub and fills the avatar list before calling
 * initContentContainerView. Button clicks go first to the optional OnShareDialogInterface, which
 * can consume them, and otherwise to DialogListener after a double-click check and a stats event.
 */
package com.velberia.kim.kit.contacts.share.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.databinding.ItemForwardDialogBaseBinding;
import com.velberia.kim.kit.contacts.databinding.ItemForwardDialogSelectedUserBinding;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil;
import com.velberia.kim.kit.utils.KFastClick;
import com.norvavio.stat.StatManager;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseSingleViewBindingRecyclerAdapter;
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager;
import com.norvavio.woa.sdk.login.LoginDataProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDialogFragment<T> extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "BaseDialogFragment";
    @IntDef({ClickType.CANCEL_BUTTON, ClickType.POSITIVE_BUTTON})
    public @interface ClickType {
        /**
         * 取消键
         */
        int CANCEL_BUTTON = 1;

        /**
         * 确定键
         */
        int POSITIVE_BUTTON = 2;
    }

    /**
     * Optional hooks that can consume either button click and supply the positive button text
     * resource.
     */
    private OnShareDialogInterface mOnShareDialogInterface;
    /**
     * Created in initUserListView, so it is null until the view exists.
     */
    protected BaseDialogFragment<T>.MyAdapter myAdapter;
    protected Context mContext;

    /**
     * Set only by show(); initUserListView hands it to the adapter as is.
     */
    protected List<ContactUser> users;
    //将泛型抽离出来，增强扩展性
    protected T t;
    protected  View contentView ;

    protected String mPositiveButtonText;
    protected String mTitle;
    protected DialogListener mDialogListener;

    //是否显示留言视图 默认显示
    protected boolean mShowLeaveMsg = true;
    //是否显示预览视图 默认显示
    protected boolean mShowPreviewView = true;
    //是否显示分割线 默认显示
    protected boolean mShowSplitLine = true;

    /**
     * Activity whose support FragmentManager show() uses; show dereferences it, so it must be
     * non-null.
     */
    protected FragmentActivity mHost;

    protected ItemForwardDialogBaseBinding mBinding;

    public BaseDialogFragment(FragmentActivity activity) {
        this.mHost = activity;
    }

    public void setOnShareDialogInterface(OnShareDialogInterface onShareDialogInterface) {
        mOnShareDialogInterface = onShareDialogInterface;

        // Resolves the resource text at set time into the same field setPositiveButtonText writes,
        // so whichever of the two runs last wins; the text is applied only in onViewCreated, so
        // later calls do not change a button already on screen.
        if (mOnShareDialogInterface != null && mOnShareDialogInterface.getPositiveBtnTextResId() != null) {
            mPositiveButtonText = WResourcesUtil.getString(mOnShareDialogInterface.getPositiveBtnTextResId());
        }
    }

    public void showLoadingView(boolean isShow) {
        // Before onCreateView, mBinding is null and the call has no effect.
        if (mBinding == null || mBinding.cslProgress == null) {
            return;
        }

        mBinding.cslProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showLeaveMsg(boolean isShow) {
        if (mBinding == null) {
            return;
        }

        mBinding.leaveMsgEdit.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showPreviewView(boolean isShow) {
        if (mBinding == null) {
            return;
        }

        mBinding.viewstubContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showSplitLine(boolean isShow) {
        if (mBinding == null) {
            return;
        }

        mBinding.splitLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void onCancelButtonClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * @return 子类用于绑定contentView的布局文件
     */
    public abstract int getContentLayoutResId();

    /**
     * @param contentView 刚inflate出来的contentView实例
     * @param data        子类重写，对contentView进行绑定操作
     */
    public abstract void initContentContainerView(View contentView, T data);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing these two flags lets the dialog window take focus and work with the input
        // method, which the leave-message field needs for a keyboard.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        mBinding = ItemForwardDialogBaseBinding.inflate(inflater, container, false);
        KIMSdkDisplayUtils.standFontDpSize(mBinding.cslContent);
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.cslContent);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stub must be inflated before initContentContainerView runs. If inflation failed, the
        // subclass is not called.
        mContext = mBinding.getRoot().getContext();

        // Must come before showPreviewView below: a failed inflate turns mShowPreviewView off, and
        // that flag is read only at the end of this method.
        initViewStub();
        initUserListView();
        if (contentView != null) {
            initContentContainerView(contentView, t);
        }

        mBinding.tvCancel.setOnClickListener(this);
        mBinding.tvOk.setOnClickListener(this);
        // An empty or null text keeps the label from the layout; the title below follows the same
        // rule.
        if (!TextUtils.isEmpty(mPositiveButtonText)) {
            mBinding.tvOk.setText(mPositiveButtonText);
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mBinding.tvSend.setText(mTitle);
        }

        //是否显示留言
        showLeaveMsg(mShowLeaveMsg);

        //是否显示预览布局
        showPreviewView(mShowPreviewView);

        //是否显示分割线
        showSplitLine(mShowSplitLine);
    }

    /**
     * Requires the view, since mBinding is set only in onCreateView; disableOkBtn and enableOkBtn
     * share that precondition.
     */
    public String getLeaveMessage() {
        return mBinding.leaveMsgEdit.getText().toString().trim();
    }

    private void initUserListView() {
        mBinding.selectedUserList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mBinding.selectedUserList.setAdapter(myAdapter = new MyAdapter());
        myAdapter.addItems(users);

        // The name line shows only for exactly one selected user, taken from item 0; zero or
        // several users hide it.
        if (myAdapter.getItemCount() == 1) {//只有一个的时候显示姓名
            mBinding.tvName.setVisibility(View.VISIBLE);
            mBinding.tvName.setText(myAdapter.getItem(0).name);
        } else {
            mBinding.tvName.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure is logged and leaves contentView null. The preview area is then hidden.
     */
    private void initViewStub() {
        try {
            mBinding.viewstubContent.setLayoutResource(getContentLayoutResId());
            contentView = mBinding.viewstubContent.inflate();
        } catch (Exception ex) {
            WLog.log(TAG, "initViewStub failed: " + ex);
            mShowPreviewView = false;
        }
    }

    /**
     * 背景是否透明，默认不透明，子类可重写
     */
    public boolean isBackgroundTransparent() {
        return false;
    }

    /**
     * 当点击cancel键的时候，是否销毁窗口, 默认不销毁
     */
    public boolean isAutoDismissWhenClickCancel() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the dim behind the dialog is removed here; the window background itself is already
        // made transparent in onCreateView for every instance.
        if (isBackgroundTransparent() && getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0;
            window.setAttributes(params);
        }
    }

    public void show(List<ContactUser> users, T t) {
        this.users = users;
        this.t = t;
        FragmentManager fm = mHost.getSupportFragmentManager();
        // When the manager's state is saved, the dialog is not shown and no error is raised,
        // though users and data are still replaced.
        if (fm != null && !fm.isStateSaved()) {
            show(fm, "");
        }
    }


    public void cancel() {
        dismissAllowingStateLoss();
    }

    public void disableOkBtn() {
        mBinding.tvOk.setEnabled(false);
    }

    public void enableOkBtn() {
        mBinding.tvOk.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ok) {
            // A true return from onPositiveBtnClick consumes the click, so no stats event or
            // DialogListener call happens.
            if (mOnShareDialogInterface != null && mOnShareDialogInterface.onPositiveBtnClick()) {
                return;
            }

            onInternalClick(v, ClickType.POSITIVE_BUTTON);
        } else if (id == R.id.tv_cancel) {
            // Cancel differs from OK: the auto-dismiss below runs even when onCancelBtnClick
            // consumed the click, and by default isAutoDismissWhenClickCancel returns false, so
            // the dialog stays open.
            if (mOnShareDialogInterface == null || !mOnShareDialogInterface.onCancelBtnClick()) {
                onInternalClick(v, ClickType.CANCEL_BUTTON);
            }

            if (isAutoDismissWhenClickCancel()) {
                dismissAllowingStateLoss();
            }
        }

    }

    private void onInternalClick(View v, @BaseDialogFragment.ClickType int type) {
        // Clicks that KFastClick reports as repeats on this view, with 1000 passed as the window,
        // stop here before logging, stats and the listener.
        if (KFastClick.isFastDoubleClick(v, 1000)) {
            return;
        }
        WLog.log(TAG, "onInternalClick: " + type);
        // Both buttons report the same submit operation; -1 keeps resultnum out of the event.
        dwClick("submit", -1);
        if (mDialogListener != null) {
            mDialogListener.onClick(v, type);
        }
    }

    /**
     * Builds and sends the search_address_click event with the user id, an optional operation, an
     * optional result count and the entry source StatManager keeps for that event.
     */
    public static void dwClick(String operation, int resultNum) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("uid", "" + LoginDataProvider.getUserId()); //用户uid
        if (!TextUtils.isEmpty(operation)) {
            eventParams.put("operation", operation); //子项选择
        }
        if (resultNum >= 0) {
            // Zero-based count shifted by one: resultNum 0 is sent as 1 and 4 as 5, while any
            // negative value omits the key.
            eventParams.put("resultnum", "" + (resultNum + 1)); //搜索结果数，注意发送时需要+1
        }
        String source = StatManager.instance().getSource("search_address_click", "entry");
        eventParams.put("entry", source);

        StatManager.instance().event("search_address_click", eventParams);
    }

    public void setDialogListener(DialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        mPositiveButtonText = positiveButtonText;
    }

    public String getPositiveButtonText() {
        return mPositiveButtonText;
    }

    public String getTitle() {
        return mTitle;
    }

    public OnShareDialogInterface getOnShareDialogInterface() {
        return mOnShareDialogInterface;
    }

    public interface DialogListener {
        void onClick(View v, @ClickType int type);
    }

    public void setShowLeaveMsg(boolean showLeaveMsg) {
        mShowLeaveMsg = showLeaveMsg;
    }

    public void setShowPreviewView(boolean showPreviewView) {
        mShowPreviewView = showPreviewView;
    }

    public void setShowSplitLine(boolean showSplitLine) {
        mShowSplitLine = showSplitLine;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Binds only the avatar of each selected user; the name for a single user is set outside the
     * adapter in initUserListView.
     */
    class MyAdapter extends BaseSingleViewBindingRecyclerAdapter<ContactUser, ItemForwardDialogSelectedUserBinding> {
        @Override
        public void onBindView(@NonNull ViewBindingViewHolder<ItemForwardDialogSelectedUserBinding> holder, int position, ContactUser item, @NonNull List<Object> payloads) {
            // The last argument is true for every chatType other than 2.
            AvatarLoaderUtil.autoLoad(BaseDialogFragment.this, item.avatar, holder.binding.image, item.chatType != 2);
        }
    }

    /**
     * Hooks that override button handling: returning true from either click method stops the
     * default path in onClick.
     */
    public interface OnShareDialogInterface {
        @Nullable
        Integer getPositiveBtnTextResId();

        /**
         * 重写确定键点击事件
         */
        boolean onPositiveBtnClick();

        /**
         * 重写取消键点击事件
         */
        boolean onCancelBtnClick();
    }
}
