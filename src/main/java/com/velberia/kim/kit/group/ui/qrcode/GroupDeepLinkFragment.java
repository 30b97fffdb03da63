/*
 * Shows a group's share link as text: avatar, group name, an expiry line and an invite sentence
 * followed by the link, all taken from the GroupQrcode in the fragment arguments. onCreateView
 * reads that argument and fills every view through invalidateContent and parseContent before
 * onViewCreated wires the buttons. The share and copy buttons both send whatever tvDeepLink holds,
 * so the text parseContent writes there is exactly what leaves the app.
 */
package com.velberia.kim.kit.group.ui.qrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.databinding.GroupFragmentGroupDeepLinkBinding;
import com.velberia.kim.kit.group.util.WoaStatChatUtil;
import com.velberia.kim.kit.utils.AppUtil;
import com.velberia.kim.kit.utils.KIMDateUtil;
import com.velberia.kim.widgets.utils.image.loader.KImageLoader;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.util.XClickUtil;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;

import java.text.SimpleDateFormat;

/**
 *文本链接的形式
 */
public class GroupDeepLinkFragment extends BaseFragment {


    private GroupQrcode mGroupQrcode;
    private GroupFragmentGroupDeepLinkBinding mBinding;

    /**
     * Stores the data under "key_group_qrcode", the key onCreateView reads back; fragment
     * arguments are restored by the fragment manager, so the data outlives recreation of the
     * fragment.
     */
    public static GroupDeepLinkFragment newInstance(GroupQrcode groupQrcode) {
        GroupDeepLinkFragment chatFragment = new GroupDeepLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_group_qrcode", groupQrcode);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = GroupFragmentGroupDeepLinkBinding.inflate(inflater, container, false);

        KIMSdkDisplayUtils.standFontDpSize(mBinding.avatar);
        mGroupQrcode = (GroupQrcode) requireArguments().get("key_group_qrcode");

        invalidateContent();
        setSwitchStatusBarModeEnable(false);
        return mBinding.getRoot();
    }

    private void invalidateContent() {
        // Falls back to the default single avatar when there is no avatar object or its list is
        // null or empty; otherwise the whole list goes to KImageLoader.
        if (mGroupQrcode.chat_info.avatar == null
                || mGroupQrcode.chat_info.avatar.list == null
                || mGroupQrcode.chat_info.avatar.list.isEmpty()) {
            mBinding.avatar.setImageResource(R.drawable.kim_ui_default_single_avatar);
        } else {
            KImageLoader.INSTANCE.load(mGroupQrcode.chat_info.avatar.list, mBinding.avatar);
        }

      parseContent();
    }

    private void parseContent() {
        if (mGroupQrcode == null) {
            return;
        }

        //这里其实就是群分享链接
        String linkToShare = WpsUrlUtil.replacePlaceholder(mGroupQrcode.getShareLink());
        mBinding.tvDeepLink.setText(linkToShare);
        mBinding.tvName.setText(mGroupQrcode.chat_info.name);

        // The pattern gives month and day only; expire_at is formatted as epoch milliseconds in
        // the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        String formatTime = simpleDateFormat.format(mGroupQrcode.expire_at);
        long currentTime = System.currentTimeMillis();
        // Remaining lifetime in milliseconds, divided by 1000 before KIMDateUtil.formatTime; a
        // link expiring two days from now gives 172,800,000 ms, passed on as 172,800. An already
        // expired link gives a negative value.
        long limitDays = mGroupQrcode.expire_at - currentTime;
        int formatDays = KIMDateUtil.formatTime(limitDays / 1000);
        String deepLinkExpireString = WResourcesUtil.getString(R.string.group_deep_link_expire);
        // The int result becomes a string for the first placeholder of the resource text, and the
        // month-day date fills the second.
        String expireDesc = String.format(deepLinkExpireString, formatDays + "", formatTime);
        mBinding.tvExpireTime.setText(expireDesc);

        String groupInviteString = WResourcesUtil.getString(R.string.message_setting_group_share_invite);
        String formatInviteInfo = String.format(groupInviteString, mGroupQrcode.inviter_name, mGroupQrcode.chat_info.name);
        // Replaces the bare link set above: the final text is the invite sentence with inviter and
        // group name, a line break, then the link.
        mBinding.tvDeepLink.setText(formatInviteInfo + "\n" + linkToShare);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.shareCodeButton.setOnClickListener((v) -> {
            // Tracking runs before the double-click check, so taps dropped within 500 ms are still
            // counted.
            WoaStatChatUtil.trackingChatConfigSettingPage("sharegrouplink");

            if (XClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            //分享形式为文本形式
            ShareCompat.IntentBuilder
                    .from(requireActivity())
                    .setType("text/plain")  //形式为文本分享
                    .setText(mBinding.tvDeepLink.getText())
                    .startChooser();
        });

        mBinding.tvCopy.setOnClickListener((v) -> {
            WoaStatChatUtil.trackingChatConfigSettingPage("copygrouplink");
            if (XClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            // Copies the same combined text the share button sends, under the clip label "text",
            // then confirms with a toast.
            AppUtil.copy2Clipboard("text", mBinding.tvDeepLink.getText());
            WToastUtil.show(R.string.group_copy_success);
        });
    }

    @Nullable
    @Override
    public ContainerIndex getContainerIndex() {
        return null;
    }

    @Nullable
    @Override
    public TabIndex getTabIndex() {
        return null;
    }
}
