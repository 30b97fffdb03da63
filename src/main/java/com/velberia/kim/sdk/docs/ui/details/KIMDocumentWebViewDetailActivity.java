/*
 * An activity that shows a document in a browser fragment and connects to a document service
 * through a bound binder. onCreate binds the service, sets the default file name and reads the sid
 * from the launch URL. createBrowserFragment reads the intent extras into the public flag fields
 * and uses them to choose the fragment. When onServiceConnected arrives, the binder is put into
 * the fragment's arguments and the service is notified. Share info is requested for valid
 * cloud-document URLs, and the view model is then flagged binder-ready. The view model and the
 * binder client are shared across these callbacks, and onDestroy unbinds the client.
 */
package com.velberia.kim.sdk.docs.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.lifecycle.ViewModelProvider;

import com.velberia.kim.sdk.docs.IDocBinder;
import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.ipc.BinderServiceConnectCallBack;
import com.velberia.kim.sdk.docs.ipc.DocBindManagerClient;
import com.velberia.kim.sdk.docs.ksdoclib.detail.KIMDocumentWebViewDetailOfflineFragment;
import com.velberia.kim.sdk.docs.util.DocsUtils;
import com.velberia.kim.sdk.docs.util.manager.DocComponentLifecycle;
import com.velberia.kim.sdk.docs.viewmodel.DocsMoreViewModel;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment;
import com.norvavio.woa.sdk.browser.web.KDocsBrowserActivity;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;

public class KIMDocumentWebViewDetailActivity extends KDocsBrowserActivity implements BinderServiceConnectCallBack {
    private DocBindManagerClient managerClient;
    public static final String KEY_FORCE_REDIRECT = "ForceRedirect";
    private static final String TAG = "DocsBrowserDetailActivity";
    /**
     * Empty until onCreate fills it from the launch URL; it is used for share-info lookup and for
     * logging.
     */
    private String mSid = "";
    /**
     * Stays at -1 when the request_code extra is absent.
     */
    public int mRequestCode = -1;
    public Boolean mNeedInterceptorUrl = false;
    /**
     * Defaults to true, so caching is turned off only when an extra explicitly sets
     * need_support_cache to false.
     */
    public Boolean mSupportCache = true;
    /**
     * onCreate replaces this with a string resource, but reading doc_file_name later can leave it
     * null when that extra is absent.
     */
    public String mDocFileName = "";
    public Boolean mNeedSearch = false;
    public Boolean mNeedBack = false;  //need_back
    private boolean mNeedDealSpecialTitle = false;
    /**
     * When true, createBrowserFragment builds the offline fragment instead of the detail fragment.
     */
    public Boolean mKDSdkEnable = false; //kdSdkEnable
    private DocsMoreViewModel docsMoreViewModel;

    @Override
    public boolean enableForceWebViewVideoLandOrientation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the application and paired with the unregister call in onDestroy.
        DocComponentLifecycle.INSTANCE.registerLifecycle(WAppRuntime.getApplication());
        managerClient = new DocBindManagerClient(this);
        //与其他应用进行bind通信
        managerClient.setServiceConnectCallBack(this);
        managerClient.bindService();
        mDocFileName = WResourcesUtil.getString(R.string.king_soft_doc);
        // mLaunchUrl comes from the superclass and must already be set when this line runs.
        mSid=DocsUtils.getYunDocLinkId(mLaunchUrl);
        DocsMoreViewModel.Factory moreFactory=new DocsMoreViewModel.Factory(WAppRuntime.getApplication(), this);
        docsMoreViewModel= new ViewModelProvider(this,moreFactory).get(DocsMoreViewModel.class);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The binder is null until the service connects, and asInterface then returns null, so
            // the callback is skipped.
            IDocBinder iDocBinder = IDocBinder.Stub.asInterface(managerClient.getDocBinder());
            if(iDocBinder!=null){
                iDocBinder.handleCallBack(4098,"true");
            }
            // The intent reached an activity that already exists, so the view model's cache-hit
            // flag is set to true.
            docsMoreViewModel.getMCacheHit().setValue(true);
            // Any exception, including a remote failure above, skips this whole block, so the
            // flags keep their earlier values.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mRequestCode = bundle.getInt("request_code", -1);
                mNeedInterceptorUrl = bundle.getBoolean("need_interceptor_url");
                mSupportCache = bundle.getBoolean("need_support_cache", true);
                mNeedSearch = bundle.getBoolean("need_search");
                mNeedBack = bundle.getBoolean("need_back");
                mDocFileName = bundle.getString("doc_file_name");
                mKDSdkEnable = bundle.getBoolean("kdSdkEnable", false);
                mNeedDealSpecialTitle = bundle.getBoolean("needDealSpecialTitle", false);
            }
        } catch (Exception ex) {
            WLog.log("onNewIntent fail");
        }
    }

    @Override
    public void onServiceConnected() {
        // 等待Bind服务建立成功的时候
        try {
            String logFormat="onServiceConnected kDSdkEnable:%s sid:%s";
            WLog.log(TAG,String.format(logFormat,mKDSdkEnable,mSid));
            // Without arguments, a fresh bundle carrying the binder goes to configArgument;
            // otherwise the binder is added to the existing bundle in place.
            Bundle bundle = mBrowserFragment.getArguments();
            IBinder iBinder=managerClient.getDocBinder();
            if(bundle==null){
                Bundle binderBundle = new Bundle();
                binderBundle.putBinder("binder_key", managerClient.getDocBinder());
                configArgument(binderBundle);
            }else{
                bundle.putBinder("binder_key",iBinder);
            }
            IDocBinder iDocBinder = IDocBinder.Stub.asInterface(managerClient.getDocBinder());
            if(iDocBinder!=null){
                // Passes this activity's hash code as a decimal string together with a fixed
                // callback code.
                iDocBinder.handleCallBack(4103,""+hashCode());
            }
            // Placeholders are replaced only for the validity check; the share-info request gets
            // the raw launch URL and the sid.
            if(  DocsUtils.isValidYunDoc(WpsUrlUtil.replacePlaceholder(mLaunchUrl))){
                docsMoreViewModel.getShareInfo(mSid,mLaunchUrl,true,iDocBinder);
            }
            // This flag is set last, so observers see it only after the binder has been placed in
            // the arguments; if an earlier step throws, it is never set.
            docsMoreViewModel.getMBinderReady().setValue(true);

        } catch (Exception e) {
            WLog.log(TAG,"onServiceConnected" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Failures while unregistering or unbinding are only logged and do not stop
            // destruction.
            DocComponentLifecycle.INSTANCE.unRegisterLifecycle(WAppRuntime.getApplication());
            managerClient.unbindService();
        } catch (Exception e) {
            WLog.log("onDestroy");
        }
    }

    @Override
    protected boolean isCacheDocs() {
        // Both sides must allow caching: for example, if the superclass returns true and
        // need_support_cache is false, the result is false.
        return super.isCacheDocs() && mSupportCache;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment regardless of the request code.
        mBrowserFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected KIMBrowserFragment createBrowserFragment(Bundle bundle) {
        // The boolean extras default to false when missing, except need_support_cache, which
        // defaults to true.
        Bundle argument = getIntent().getExtras();
        if (argument != null) {
            mRequestCode = argument.getInt("request_code", -1);
            //是否需要拦截URL
            mNeedInterceptorUrl = argument.getBoolean("need_interceptor_url");
            mSupportCache = argument.getBoolean("need_support_cache", true);
            mNeedSearch = argument.getBoolean("need_search");
            mNeedBack = argument.getBoolean("need_back");
            mDocFileName = argument.getString("doc_file_name");
            mNeedDealSpecialTitle = argument.getBoolean("needDealSpecialTitle", false);
            mKDSdkEnable=argument.getBoolean("kdSdkEnable", false);
        }

        if(mKDSdkEnable){
            // The offline path does not receive need_back or needDealSpecialTitle; the detail
            // fragment gets both.
            KIMDocumentWebViewDetailOfflineFragment kdFragmentFactory= new KIMDocumentWebViewDetailOfflineFragment(mLaunchUrl);
            return kdFragmentFactory.newInstance(mNeedInterceptorUrl,mNeedSearch,mSupportCache,
                    mDocFileName,mLaunchUrl,mRequestCode);
        }else {
            return KIMDocumentWebViewDetailFragment.newInstance(mNeedInterceptorUrl, mNeedSearch, mNeedBack,
                    mSupportCache,mDocFileName,mLaunchUrl,mNeedDealSpecialTitle,mRequestCode);
        }
    }

}
