/*
 * Keeps several browser fragments as tabs in one activity. openTab adds a fragment over the
 * current one on the fragment back stack and pushes it onto mTabStack. Popping the back stack also
 * pops mTabStack, so mBrowserFragment keeps pointing at the visible tab. The first fragment is
 * added without a back stack entry, so it can't be popped; closing it or going back from it ends
 * the task instead.
 */
package com.norvavio.woa.sdk.browser.web.browser;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.MultiTabAble;

import java.util.Stack;

/**
 * 多标签页
 *
 */
public abstract class AbsMultiTabBrowserActivity<T extends AbsBrowserFragment> extends BaseBrowserActivity<T>
        implements MultiTabAble {

    /**
     * Runs parallel to the fragment back stack, with the first tab at the bottom. For example,
     * after two openTab calls it holds three fragments while the back stack has two entries.
     */
    private Stack<T> mTabStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate because the base class builds mBrowserFragment there.
        mTabStack = new Stack<>();
        mTabStack.push(mBrowserFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTabStack != null) {
            mTabStack.clear();
        }
    }

    @Override
    public boolean openTab(String url) {
        // A copy of the current tab's arguments bundle is modified and passed to the new tab, so
        // the current tab keeps its own arguments.
        Bundle bundle = new Bundle(mBrowserFragment.getArguments());
        bundle.putString("LauncherUrl", url);
        T browserFragment = createBrowserFragment(bundle);
        if (browserFragment.getArguments() == null) {
            browserFragment.setArguments(bundle);
        }
        browserFragment.mIsShowLoadingAnim = false;

        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction()
                .setCustomAnimations(R.anim.enter_right, R.anim.kim_ui_stay, R.anim.kim_ui_stay, R.anim.exit_right)
                .add(mFragmentContainer.getId(), browserFragment)
                .hide(mBrowserFragment)
                .addToBackStack(null)
                .commit();
        mBrowserFragment = browserFragment;
        mTabStack.push(mBrowserFragment);
        return true;
    }

    @Override
    public boolean closeTab() {
        if (!popTop()) {
            onLastTabClose();
        }
        return true;
    }

    private boolean popTop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStackImmediate throws once state is saved, so in that case, or while finishing,
        // it reports no pop and the caller ends the task.
        if (!isFinishing() && !fragmentManager.isStateSaved()) {
            boolean popResult = fragmentManager.popBackStackImmediate();
            if (popResult) {
                mTabStack.pop();
                mBrowserFragment = mTabStack.peek();
            }
            return popResult;
        }
        return false;
    }

    @Override
    public void requestBack() {
        if (!popTop()) {
            onLastTabBack();
        }
    }

    public void onLastTabBack() {
        finishAndRemoveTask();
    }


    public void onLastTabClose() {
        finishAndRemoveTask();
    }

    @Override
    public int getTabSize() {
        return mTabStack != null ? mTabStack.size() : 0;
    }
}
