/*
 * Hosts a single ContactsFragment in an activity with a transparent, light-mode status bar. The
 * launching intent's extras become the fragment's arguments. Back presses are offered to the
 * fragment first, and permission results are relayed to it. The fragment is found by a fixed tag,
 * so a recreated activity reuses the restored instance instead of adding a second one.
 */
package com.velberia.kim.kit.contacts.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.fragment.ContactsFragment;
import com.norvavio.koa.BaseActivity;
import com.norvavio.woa.lib.utils.WStatusBarUtil;

/**
 * 用于嵌入联系人Fragment
 */
public class ContactsWrapperActivity extends BaseActivity {
    private static final String TAG_FRAGMENT = "ContactsFragment";

    private ContactsFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT);
        WStatusBarUtil.setLightMode(this);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the earlier fragment under this tag, so it
        // is looked up before a new one is made; creating one unconditionally would stack a
        // duplicate in the container.
        mFragment = (ContactsFragment) supportFragmentManager.findFragmentByTag(TAG_FRAGMENT);
        if (mFragment == null) {
            mFragment = new ContactsFragment();
            mFragment.setArguments(getIntent().getExtras());
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved, at the risk of this transaction not being kept on restore.
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_contacts, mFragment, TAG_FRAGMENT)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // performBack returns true when the fragment consumed the press itself; only when it
        // returns false, or before any fragment exists, does the default back behaviour run.
        if (mFragment == null || !mFragment.performBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean enableCreatePage() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed on after the base handling, and only when a fragment has been
        // attached.
        if (mFragment != null) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
