/*
 * Lists the permission scopes one app holds and lets the user grant or revoke each. onCreateView
 * reads the app id and name from arguments, binds the views, then fetches up to PAGE_SIZE scopes
 * from AppService into a ScopeAdapter. A row tap reaches switchScope through the adapter; the
 * first revoke for an app asks for confirmation, and that fact is saved per app in shared
 * preferences so later revokes skip the dialog. Each scope's isRequesting flag makes the adapter
 * ignore taps while a request is pending.
 */
package com.velberia.kim.sdk.webapp.ui.scope;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.kit.utils.PageGlobalUtil;
import com.velberia.kim.sdk.webapp.api.AppService;
import com.velberia.kim.sdk.webapp.api.model.ScopeList;
import com.velberia.kim.sdk.webapp.ui.webapp.WebAppEvent;
import com.velberia.kim.sdk.webapp.util.TabIndexHelper;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.multiscreen.annotation.Container;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.browser.api.model.CommonResponse;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

/**
 * 授权管理
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
public class KIMScopeFragment extends BaseFragment {

    public final static String KEY_SCOPES = "ScopeList";
    /**
     * Prefix of the preference key; getHasAskRevokeKey appends the app id so each app keeps its
     * own flag.
     */
    private static final String KEY_HAS_ASK_REVOKE = "hasAskRevoke";
    private static final String KEY_APP_ID = "AppID";
    private static final String KEY_APP_NAME = "AppName";
    /**
     * Name of the preferences file that holds the per-app ask-revoke flags.
     */
    private static final String SP_NAME = "app_empower";

    private View mRoot;
    private ScopeAdapter mScopeAdapter;
    private TextView mTipTv;
    private RecyclerView mEmpowerRv;

    private String mAppID = null;
    private String mAppName = null;
    /**
     * Offset for the scope list request; it is never changed, so one page of at most PAGE_SIZE
     * scopes is requested.
     */
    private int mStartId = 0;
    private static final int PAGE_SIZE = 100;

    /**
     * True once the revoke confirmation has been shown for this app; loaded in initData and set by
     * updateAskRevokeState.
     */
    private boolean mHasAskRevoke = false;

    /**
     * Builds the arguments that initData reads back under the same two keys.
     */
    public static Bundle createBundle(String appId, String appName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_APP_ID, appId);
        bundle.putString(KEY_APP_NAME, appName);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps run in this order because initEmpowerList needs the views from initView and
        // the app id and name from initData.
        mRoot = inflater.inflate(R.layout.activity_empower, null);
        initData();
        initView();
        initTitleBar();
        initEmpowerList();
        return mRoot;
    }

    private void initData() {
        // Without arguments the app id and name stay null and the ask-revoke flag stays false.
        if (null == getArguments()) {
            return;
        }
        mAppID = getArguments().getString(KEY_APP_ID);
        mAppName = getArguments().getString(KEY_APP_NAME);
        // Runs after mAppID is set because the key ends with the app id; the current false is the
        // default when nothing is stored.
        mHasAskRevoke = WSharedPreferences.get(SP_NAME).getBoolean(getHasAskRevokeKey(), mHasAskRevoke);

    }

    private void initView() {
        mTipTv = mRoot.findViewById(R.id.tv_tip);
        mEmpowerRv = mRoot.findViewById(R.id.rv_empower);
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = mRoot.findViewById(R.id.appbar);
        titleBar.setClickListener((index, view) -> {
            // Only a click on index 0 closes the fragment; other indexes do nothing.
            if (index == 0) {
                finishFragment();
            }
        });
        PageGlobalUtil.INSTANCE.configTitlebar(this,titleBar);
    }

    private void initEmpowerList() {
        // The app name is formatted into the tip_scope_list text above the list.
        mTipTv.setText(getString(R.string.tip_scope_list, mAppName));
        // The anonymous subclass forwards each row tap to this fragment's switchScope.
        mScopeAdapter = new ScopeAdapter() {
            @Override
            public void switchScope(int position) {
                KIMScopeFragment.this.switchScope(position);
            }
        };
        mEmpowerRv.setAdapter(mScopeAdapter);
        // Requests from offset mStartId with page size PAGE_SIZE, subscribing with the view
        // lifecycle owner.
        AppService.Companion.getINSTANCE()
                .getScopeList(mAppID, mStartId, PAGE_SIZE)
                .subscribe(getViewLifecycleOwner(), new WResult.Callback<ScopeList>() {
            @Override
            public void onSuccess(ScopeList result) {
                // A null or empty list shows the empty state instead of rows.
                if (result.data != null && result.data.size() > 0) {
                    mScopeAdapter.setScopeList(result.data);
                } else {
                    showEmpowerEmpty();
                }
            }

            @Override
            public void onFailure(WCommonError error) {
                // Any failure shows the network error panel in place of the list.
                showNetworkError();
            }
        });
    }

    /**
     * Reuses the shared error panel with the empty picture and text; showNetworkError fills the
     * same views with other content.
     */
    private void showEmpowerEmpty() {
        mRoot.findViewById(R.id.ll_error).setVisibility(View.VISIBLE);
        ((ImageView) mRoot.findViewById(R.id.iv_error)).setImageResource(R.drawable.pic_empower_empty);
        ((TextView) mRoot.findViewById(R.id.tv_error)).setText(R.string.tip_empower_empty);
    }

    private void showNetworkError() {
        mRoot.findViewById(R.id.ll_error).setVisibility(View.VISIBLE);
        ((ImageView) mRoot.findViewById(R.id.iv_error)).setImageResource(R.drawable.pic_network_error);
        ((TextView) mRoot.findViewById(R.id.tv_error)).setText(R.string.network_error);
    }


    /**
     * Called from a row tap or from the confirm dialog. Worked case: the first tap on a granted
     * scope, with mHasAskRevoke false, opens the dialog, which sets the flag; confirming calls
     * back here, and the flag now lets the revoke request go out.
     */
    private void switchScope(int position) {
        final ScopeList.Scope scope = mScopeAdapter.getScope(position);

        //如果之前没有提示过，且处于授权状态，需要二次确认.
        if (!mHasAskRevoke && scope.auth) {
            showRevokeDialog(position);
            return;
        }

        (scope.auth ?
                AppService.Companion.getINSTANCE().revoke(mAppID, scope.scope) :
                AppService.Companion.getINSTANCE().empower(mAppID, scope.scope))
                .subscribe(getViewLifecycleOwner(),new WResult.Callback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                // Flip the state, clear the pending flag, redraw this row, then publish the new
                // state through WebAppEvent.
                scope.auth = !scope.auth;
                scope.isRequesting = false;
                mScopeAdapter.notifyItemChanged(position);
                WebAppEvent.INSTANCE.updateScope(getContext(),mAppID,scope.scope, scope.auth);
            }

            @Override
            public void onFailure(WCommonError wCommonError) {
                // On failure auth stays unchanged and the pending flag is cleared, so the row
                // accepts taps again.
                WToastUtil.show(R.string.network_error);
                scope.isRequesting = false;
            }
        });
        // Set after subscribing; the adapter's click handler reads it to ignore taps until a
        // callback clears it.
        scope.isRequesting = true;
    }

    /**
     * 取消授权之前提示用户
     */
    private void showRevokeDialog(final int position) {
        // The flag is saved before the dialog shows, so dismissing it without confirming still
        // counts as asked and the next revoke goes straight to the request.
        if (!mHasAskRevoke) {
            updateAskRevokeState();
        }
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle(R.string.public_prompt);
        dialog.setMessage(R.string.tip_revoke);
        dialog.setPositiveColor(R.color.wui_color_primary);
        // Confirming re-enters switchScope; with the flag now true it skips this dialog and sends
        // the revoke.
        dialog.setOnSelectedListener(() -> {
            switchScope(position);
        });
        dialog.show();
    }

    /**
     * 更新提示状态
     */
    private void updateAskRevokeState() {
        // Updates the field and the stored value together, so this screen and later visits agree;
        // apply writes the stored value in the background.
        mHasAskRevoke = true;
        WSharedPreferences.get(SP_NAME).edit().putBoolean(getHasAskRevokeKey(), true).apply();
    }

    /**
     * 为每个应用的key添加后缀 appID
     */
    private String getHasAskRevokeKey() {
        // Example: app id abc gives the key hasAskRevoke_abc.
        return KEY_HAS_ASK_REVOKE + "_" + mAppID;
    }

    @NonNull
    @Override
    public ContainerIndex getContainerIndex() {
        return ContainerIndex.INDEX_RIGHT;
    }

    @NonNull
    @Override
    public TabIndex getTabIndex() {
        // The tab index is taken from TabIndexHelper.messageIndex at runtime.
        return TabIndexHelper.messageIndex();
    }
}
