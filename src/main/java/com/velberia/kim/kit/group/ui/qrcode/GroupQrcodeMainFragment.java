/*
 * Loads a group chat's share info and shows it as two pager tabs: a deep-link page and a QR-code
 * page. start() puts the chat id under "extra_chat_id" and opens the page through the KIM service.
 * onCreateView reads that id back, sets up the title bar and requests the share info. The pager
 * gets its adapter only when that request succeeds, and a progress bar stands in for the pager
 * until then. A UI-mode listener on the tab layout sets the tab colours.
 */
package com.velberia.kim.kit.group.ui.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.common.tab.KIMTabIndex;
import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.api.GroupService;
import com.velberia.kim.kit.group.databinding.GroupActivityQrcodeBinding;
import com.velberia.kim.kit.ui.BaseFragmentClassExtKt;
import com.velberia.kim.kit.utils.PageGlobalUtil;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.multiscreen.annotation.Container;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
public class GroupQrcodeMainFragment extends BaseFragment {

    public static final String KEY_GROUP_QRCODE = "key_group_qrcode";

    /**
     * The bundle key must match the one onCreateView reads, or the page falls back to chat id 0.
     */
    public static void start(Activity activity, long chatId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_chat_id", chatId);
        String pageName = BaseFragmentClassExtKt.getPageName(GroupQrcodeMainFragment.class);
        KIM.getService().goPage(pageName, activity, bundle);
    }

    private GroupActivityQrcodeBinding mBinding;
    private GroupQrcodeItemPagerAdapter mPagerAdapter;
    private long mChatID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = GroupActivityQrcodeBinding.inflate(inflater, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments leave mChatID at 0, and that value is still sent to getShareInfo.
            mChatID = arguments.getLong("extra_chat_id");
        } else {
            mChatID = 0;
        }
        // Both init calls touch mBinding views, so they must run after the binding is inflated.
        initTitleBar();
        initShareInfo();

        // The tabs are linked before any adapter exists, and their titles come from getPageTitle
        // once onSuccess attaches the adapter.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewpager);

        // The listener sets the indicator and selected text to the primary text colour, unselected
        // text to the tertiary colour, and the background to the plate colour.
        UiModeHelper.registerUiModeChangeListener(mBinding.tabLayout, false, new IOnUiModeChangeListener() {
            @Override
            public void onUiModeChange(View view) {
                mBinding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(),R.color.kd_color_text_primary));
                UiModeHelper.setBackgroundResource(mBinding.tabLayout,
                        R.color.kd_color_background_plate);
                mBinding.tabLayout.setTabTextColors(ContextCompat.getColor(requireContext(),R.color.kd_color_text_tertiary),ContextCompat.getColor(requireContext(),R.color.kd_color_text_primary));
                mBinding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(),R.color.kd_color_text_primary));
            }
        });
        return mBinding.getRoot();
    }

    private void initShareInfo() {
        isLoading(true);
        WResult<GroupQrcode> shareInfo = GroupService.Companion.getINSTANCE().getShareInfo(mChatID);
        // A null result ends here and nothing is subscribed.
        if (shareInfo == null) {
            return;
        }
        // The view lifecycle owner is passed rather than the fragment, which scopes the
        // subscription to this view.
        shareInfo.subscribe(getViewLifecycleOwner(), new WResult.Callback<GroupQrcode>() {
            @Override
            public void onSuccess(GroupQrcode groupQrcode) {
                isLoading(false);
                // The child fragment manager nests the page fragments inside this fragment.
                mPagerAdapter = new GroupQrcodeItemPagerAdapter(getChildFragmentManager(), groupQrcode);
                mBinding.viewpager.setAdapter(mPagerAdapter);
            }

            @Override
            public void onFailure(WCommonError wCommonError) {
                // The generic undefined-error text is replaced by a share-specific message, and
                // any other error shows its own localized text. No adapter is set, so the pager
                // stays empty.
                if (WResourcesUtil.getString(R.string.result_errorUndefine).equals(wCommonError.getLocalString())) {
                    WToastUtil.show(R.string.group_share_fail);
                } else {
                    WToastUtil.show(wCommonError.getLocalString());
                }
                isLoading(false);
            }
        });
    }


    /**
     * true shows the progress bar and hides the pager with GONE, and false does the reverse.
     */
    private void isLoading(boolean loading) {
        mBinding.progressbar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mBinding.viewpager.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    private void initTitleBar() {
        // Only a click on index 0 is handled, and it closes this fragment.
        mBinding.appbar.setClickListener((index, view)->{
            if (index == 0) {
                finishFragment();
            }
        });
        PageGlobalUtil.INSTANCE.configTitlebar(this,mBinding.appbar);
    }

    @Override
    public TabIndex getTabIndex() {
        return KIMTabIndex.messageIndex();
    }

    @Override
    public String watermarkGroup() {
        return "group_chat";
    }

    @Override
    public ContainerIndex getContainerIndex() {
        // Matches the containerIndex in the @Container annotation on this class.
        return ContainerIndex.INDEX_RIGHT;
    }

    /**
     * Two fixed pages built from the same GroupQrcode. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves
     * only the visible page to the resumed state.
     */
    private static class GroupQrcodeItemPagerAdapter extends FragmentStatePagerAdapter {

        private GroupQrcode groupQrcode;

        public GroupQrcodeItemPagerAdapter(FragmentManager fm, GroupQrcode groupQrcode) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.groupQrcode = groupQrcode;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return GroupDeepLinkFragment.newInstance(groupQrcode);
            }else if (position == 1) {
                return GroupQrcodeFragment.newInstance(groupQrcode);
            }
            // getCount limits the pager to positions 0 and 1, so the pager does not reach this
            // branch.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Returning null means no page state is handed to restoreState.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title order must match getItem: 0 is the deep link and 1 is the QR code.
            if (position == 1) {
                return WResourcesUtil.getString(R.string.group_qrcode);
            }else if (position == 0){
                return WResourcesUtil.getString(R.string.group_deep_link);
            }
            return "";
        }
    }

}
