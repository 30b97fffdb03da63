/*
 * Shows a cloud document page in a WebView and adds document behaviour on top of
 * KIMBrowserFragment. Launch flags are packed into the arguments bundle by newInstance and read
 * back in onCreateView, while the host's IDocBinder is pulled from the same bundle by
 * acquireDocBinder whenever a host callback is needed. An activity-scoped DocsMoreViewModel drives
 * cache hits, floating-window records, binder readiness and watermark state, which onViewCreated
 * observes. Back and close first ask the page over JavaScript, with run() as a five-second
 * fallback that finishes the task. Each page's title and URL are kept under this fragment's
 * hashCode in DocComponentLifecycle, so leaving can reopen the previous page.
 */
package com.velberia.kim.sdk.docs.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.kim.kit.watermark.WatermarkController;
import com.velberia.kim.sdk.docs.IDocBinder;
import com.velberia.kim.sdk.docs.KDocsConfig;
import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.model.DocsNativeFloatInsertBean;
import com.velberia.kim.sdk.docs.model.DocsNativeH5BridgeBean;
import com.velberia.kim.sdk.docs.model.DocsNativeH5ChooseFolderBridgeBean;
import com.velberia.kim.sdk.docs.model.DocsNativeH5ChooseFolderBridgeItemBean;
import com.velberia.kim.sdk.docs.multiwindow.Extra;
import com.velberia.kim.sdk.docs.ui.DocsCloudMoreFragment;
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment;
import com.velberia.kim.sdk.docs.ui.DocsTitleBarFloatView;
import com.velberia.kim.sdk.docs.ui.NavigateBean;
import com.velberia.kim.sdk.docs.util.DocsSystemUiUtils;
import com.velberia.kim.sdk.docs.util.DocsUtils;
import com.velberia.kim.sdk.docs.util.KDocsUtil;
import com.velberia.kim.sdk.docs.util.manager.DocComponentLifecycle;
import com.velberia.kim.sdk.docs.viewmodel.DocsMoreViewModel;
import com.velberia.kim.sdk.docs.widget.AnimationFloatTextView;
import com.norvavio.koa.ui.view.swipeback.SwipeManager;
import com.norvavio.koa.ui.view.swipeback.SwipePage;
import com.norvavio.koa.ui.view.watermark.WatermarkHelper;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WHandler;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.sdk.browser.KimBrowser;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.callback.WBrowserClientCallback;
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity;
import com.norvavio.woa.sdk.browser.floating.FloatingManager;
import com.norvavio.woa.sdk.browser.floating.anim.FloatingAnim;
import com.norvavio.woa.sdk.browser.model.FreeAuthUrl;
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment;
import com.norvavio.woa.sdk.browser.web.browser.AbsBrowserFragment;
import com.norvavio.woa.sdk.browser.web.browser.BrowserParams;
import com.norvavio.woa.sdk.browser.web.browser.JavaScriptCmd;
import com.norvavio.woa.sdk.browser.web.interf.IBrowserCallback;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import kotlin.Pair;
import kotlin.Unit;

import org.json.JSONObject;

/**
 * 金山文档详情页
 */
public class KIMDocumentWebViewDetailFragment extends KIMBrowserFragment implements WBrowserClientCallback, Runnable {
    //是否拦截url参数
    public static final String INTERCEPTOR_URL = "need_interceptor_url";

    //是否需要展示搜索icon
    public static final String NEED_SEARCH = "need_search";

    //始终展示返回键参数
    public static final String NEED_BACK_VISIBLE = "need_back";

    //是否需要缓存
    public static final String NEED_CACHE = "need_cache";

    //金山云文档文件名
    public static final String DOC_FILE_NAME = "doc_file_name";

    //需要处理特殊title
    public static final String DOC_NEED_DEAL_SPECIAL_TITLE = "needDealSpecialTitle";

    /**
     * Arguments key for the host's IBinder, read by acquireDocBinder. newInstance does not put
     * this key, so callers add it to the arguments themselves.
     */
    public static final String BINDER_KEY = "binder_key";

    /**
     * Log tag used for every WLog call in this class.
     */
    private static final String TAG = "DocsCloudDetailFragment";

    /**
     * Arguments key for the caller's request code, stored in mRequestCode and later used as the
     * activity result code.
     */
    public static final String REQUEST_CODE = "requestCode";

    private static final int JS_CALL_NATIVE_INVITE_PAGE_CODE = 10000;

    //h5如果是更新云文档文件列表，返回选择进本信息
    private static final String JS_UPLOAD_FILE_KEY = "update_file_param";

    /**
     * Title-bar button created by initDocumentWindowIcon; it stays null when the launch URL does
     * not qualify, and then onFloatEndPosition returns an empty Rect and updateFloatEntity does
     * nothing.
     */
    private DocsTitleBarFloatView mDocsFloatView;

    /**
     * Host interface set only by acquireDocBinder; it is null until that runs or when the
     * arguments hold no binder, so every use either null-checks it or sits inside a try/catch.
     */
    private IDocBinder mDocBinder;

    /**
     * Set by run() when the close timeout finishes the task; the post in
     * askWebShouldInterceptClose clears it and skips requestClose/requestBack, so a JavaScript
     * answer that arrives late does not act a second time.
     */
    private volatile boolean isWorkAround = false;

    /**
     * Main-looper handler that schedules this Runnable as the close timeout; it is created in
     * onCreate, and askWebShouldInterceptClose does nothing while it is still null.
     */
    private WHandler mHandler;

    //js控制的目录标志位
    private volatile boolean mJsNavigation = false;

    //包含返回按钮的标志位，包括js/android端控制
    private volatile boolean mContainsBackIconVisible = false;

    //拦截url
    private volatile boolean mInterceptorUrl = false;

    //允许搜索
    private volatile boolean mNeedSearch = false;

    //始终展示返回键
    private volatile boolean mNeedBack = false;

    //能否支持悬浮缓存
    private volatile boolean mNeedCache = true;

    /**
     * Defaults to -1. onRequestHostBack sets it as the result only when it is positive,
     * finishActivity sets it in every case, and onJsSelectPath sends it together with the chosen
     * folder.
     */
    private int mRequestCode = -1;

    /**
     * Created in onCreateView and shown over the decor view when the more sheet returns 1000;
     * tapping its span finishes the activity and then reports code 4097 to the binder.
     */
    private AnimationFloatTextView mAnimationFloatTextView;

    /**
     * File name from the arguments, defaulting to the king_soft_doc string; dealSpecialTitle
     * compares titles against it, and the share fragment receives it as the file name.
     */
    private String mDocFileName = "";

    /**
     * Obtained with the activity as the ViewModelProvider owner, so every fragment in the same
     * activity shares one instance, and the factory is used only when that instance is first
     * created.
     */
    private DocsMoreViewModel docsMoreViewModel;

    //处理特殊逻辑标题
    private boolean mNeedDealSpecialTitle = false;

    /**
     * Built in onCreate from getActivity(); it switches full-screen mode and system UI for the
     * statusbar bridge methods.
     */
    private DocsSystemUiUtils mDocsSystemUi;

    /**
     * Enabled when the page hides the statusbar, and disabled when it shows it again and in
     * onDestroyView; both helpers null-check it first.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * Compared against Configuration.ORIENTATION_LANDSCAPE to choose between toggleSystemUiVisible
     * and the full-screen switch in the statusbar bridge.
     */
    private int mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * JavaScript function name saved by onJsUpdateFiles and called as "name()" once the invite
     * activity returns success.
     */
    private String mJsCallBackName;

    /**
     * Value returned to the page by client.screen.getOrientation.
     */
    private int mJsOrientation = 0;

    /**
     * Launcher registered in onAttach and handed to the invite activity, so the result of that
     * activity returns to the callback below.
     */
    private ActivityResultLauncher<Intent> mActivityLaunch;

    /**
     * Every Boolean parameter must be non-null, since putBoolean unboxes it; the launch URL is not
     * put in the bundle but goes to the constructor.
     */
    public static KIMDocumentWebViewDetailFragment newInstance(Boolean interceptorUrl, Boolean needSearch, Boolean needBackVisible,
                                                               Boolean needCache, String docFileName, String launchUrl,
                                                               boolean needDealSpecialTitle, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(INTERCEPTOR_URL, interceptorUrl);
        bundle.putBoolean(NEED_SEARCH, needSearch);
        bundle.putString(DOC_FILE_NAME, docFileName);
        bundle.putBoolean(NEED_CACHE, needCache);
        bundle.putBoolean(NEED_BACK_VISIBLE, needBackVisible);
        bundle.putBoolean(DOC_NEED_DEAL_SPECIAL_TITLE, needDealSpecialTitle);
        bundle.putInt(REQUEST_CODE, requestCode);
        KIMDocumentWebViewDetailFragment fragment = new KIMDocumentWebViewDetailFragment(launchUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public KIMDocumentWebViewDetailFragment(String url) {
        super(url);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Activity-result launchers have to be registered before the fragment is started, which
        // onAttach satisfies. Only result code 100000 triggers the page callback: for example, a
        // saved name "onInvited" is run as "onInvited()".
        mActivityLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 100000) {
                //invite success, execute js callback
                if (!TextUtils.isEmpty(mJsCallBackName)) {
                    evaluateJavascript(String.format("%s()", mJsCallBackName));
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSecurity(false);
        // Records this page's browser title and launch URL, with parameters stripped by
        // ignoreUrlParam, under this fragment's hashCode, so removeCacheAndJump can later drop
        // this entry and reopen an earlier page.
        DocComponentLifecycle.INSTANCE.putPageUrlCache(hashCode(), new Pair<>(mBrowserParams.browserTitle, DocsUtils.ignoreUrlParam(mLaunchUrl)));
        // Uses the main looper so the run() fallback calls finishAndRemoveTask on the UI thread.
        mHandler = new WHandler(Looper.getMainLooper());
        mDocsSystemUi = new DocsSystemUiUtils(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取外面传递的参数
        Bundle bundle = getArguments();
        // Missing keys fall back to false, except NEED_CACHE (true), DOC_FILE_NAME (the
        // king_soft_doc string) and REQUEST_CODE (-1); with no arguments at all, the field initial
        // values stay.
        if (bundle != null) {
            mInterceptorUrl = bundle.getBoolean(INTERCEPTOR_URL);
            mNeedSearch = bundle.getBoolean(NEED_SEARCH);
            mNeedBack = bundle.getBoolean(NEED_BACK_VISIBLE);
            mDocFileName = bundle.getString(DOC_FILE_NAME, WResourcesUtil.getString(R.string.king_soft_doc));
            mNeedDealSpecialTitle = bundle.getBoolean(DOC_NEED_DEAL_SPECIAL_TITLE, false);
            mNeedCache = bundle.getBoolean(NEED_CACHE, true);
            mRequestCode = bundle.getInt(REQUEST_CODE, -1);
        }
        mAnimationFloatTextView = new AnimationFloatTextView(requireContext());
        // Finishes the activity before reporting 4097 to the binder; the RemoteException that the
        // binder call may throw is caught and printed.
        mAnimationFloatTextView.setSpanClickListener(() -> {
            try {
                Activity mActivity = getActivity();
                if (mActivity != null) {
                    mActivity.finish();
                }
                if (mDocBinder != null) {
                    mDocBinder.handleCallBack(4097, "true");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
        // Registers for browser client events such as shouldOverrideUrlLoading; onDestroyView
        // removes the registration, so each created view adds one and removes one.
        WBrowser.INSTANCE.addClientCallback(this);

        DocsMoreViewModel.Factory factory = new DocsMoreViewModel.Factory(WAppRuntime.getApplication(), getViewLifecycleOwner());
        docsMoreViewModel = new ViewModelProvider(requireActivity(), factory).get(DocsMoreViewModel.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        //返回键的处理
        if (mBackView != null) {
            // Hides the keyboard first. The check here uses the raw WebView canGoBack, unlike
            // onBack, which also treats a "#"-only history as having nowhere to go. With no
            // history and no JS navigation, this page's cache entry is dropped and the page is
            // asked whether to close with isFromNavBack true.
            mBackView.setOnClickListener(v -> {
                WKeyboardUtil.hideSoftInput(getView());
                if ((mKWebView != null && mKWebView.canGoBack()) || mJsNavigation) {
                    askWebShouldInterceptBack(true);
                } else {
                    removeCacheAndJump();
                    askWebShouldInterceptClose(false, true);
                }
            });
        }
        // On a cache hit the cache entry is written again with the current title and URL, the
        // floating record is refreshed, and BrowserParams are reloaded.
        docsMoreViewModel.getMCacheHit().observe(getViewLifecycleOwner(), isCacheHit -> {
            if (isCacheHit) {
                String url = mLaunchUrl;
                DocComponentLifecycle.INSTANCE.putPageUrlCache(hashCode(), new Pair<>(mBrowserParams.browserTitle, DocsUtils.ignoreUrlParam(url)));
                updateFloatEntity();
                updateBrowserParam();
            }
        });

        // Inserts a floating record only when both canInsert and hasPermission are true. The
        // binder is fetched first because acquireDocIcon asks it for the icon.
        docsMoreViewModel.getMDocsFloatInsertLiveData().observe(getViewLifecycleOwner(), docsNativeFloatInsertBean -> {
            if (!docsNativeFloatInsertBean.canInsert) {
                return;
            }
            if (!docsNativeFloatInsertBean.hasPermission) {
                return;
            }
            acquireDocBinder();
            insertFloatEntity(acquireDocIcon(docsNativeFloatInsertBean.fileName), docsNativeFloatInsertBean.fileName,
                    docsNativeFloatInsertBean.fileId, docsNativeFloatInsertBean.url);
        });

        // The title is read on the main thread before the disk-IO task starts. The task prefers
        // the file name and URL from the view model's insert bean, and uses that title and
        // mLaunchUrl only when no bean has arrived yet.
        docsMoreViewModel.getMBinderReady().observe(getViewLifecycleOwner(), ready -> {
            if (!ready) {
                return;
            }
            acquireDocBinder();
            String title = acquireTitle();
            ThreadManager.getInstance().diskIO().execute(() -> {
                DocsNativeFloatInsertBean docsNativeFloatInsertBean = docsMoreViewModel.getMDocsFloatInsertLiveData().getValue();
                if (docsNativeFloatInsertBean != null) {
                    onInsertFloatEntity(docsNativeFloatInsertBean.fileName, docsNativeFloatInsertBean.url);
                    return;
                }
                onInsertFloatEntity(title, mLaunchUrl);
            });
        });

        // Result from a child share fragment under the "autoCreateShare" key; it reports code 4101
        // to the binder, and any failure is logged.
        getChildFragmentManager().setFragmentResultListener("autoCreateShare",
                getViewLifecycleOwner(), (requestKey, result) -> {
                    if (!"autoCreateShare".equals(requestKey)) {
                        return;
                    }
                    try {
                        if (mDocBinder != null) {
                            mDocBinder.handleCallBack(4101, "true");
                        }
                    } catch (Exception e) {
                        WLog.log(TAG, "handleCallBack NATIVE_SHARE_AUTO_CREATE_SHARE fail");
                    }
                });
        //初始化悬浮窗icon
        initDocumentWindowIcon(mLaunchUrl);

        // 判定开发是否开启密级
        docsMoreViewModel.judgeDocIsSecure(DocsUtils.getYunDocLinkId(mLaunchUrl));

        // Asks the view model to work out watermark visibility; the answer arrives through the
        // subscription below.
        docsMoreViewModel.triggerShowDocWaterMark();
        docsMoreViewModel.getDocsCanShowWalkMark().subscribe(canShowWatermark -> {
            // The subscriber checks the root view and isAdded because the answer can arrive after
            // the view has been torn down.
            View mainContainer = getMRootView();
            if (mainContainer == null || !isAdded()) {
                return;
            }
            // true puts the cover watermark over the root view and false removes it, in both cases
            // with no background view and type 0.
            if (canShowWatermark) {
                WatermarkHelper.getInstance().showCoverWatermark(mainContainer, null, 0);
                return;
            }
            WatermarkHelper.getInstance().hideCoverWatermark(mainContainer, null, 0);
        });
        //初始化搜索icon
        initSearchIcon();
    }

    /**
     * Source order is the activity intent extras, then the fragment arguments, then a fresh
     * BrowserParams. The float rectangles are then reconfigured. Any exception, for example
     * requireActivity on a detached fragment, is only logged.
     */
    private void updateBrowserParam() {
        try {
            Bundle bundle = requireActivity().getIntent().getExtras();
            if (bundle != null && bundle.containsKey("BrowserParams")) {
                mBrowserParams = bundle.getParcelable("BrowserParams");
            } else {
                if (getArguments() != null && requireArguments().containsKey("BrowserParams")) {
                    mBrowserParams = requireArguments().getParcelable("BrowserParams");
                } else {
                    mBrowserParams = new BrowserParams();
                }
            }
            DocsUtils.configFloatGlobalRect();
            DocsUtils.configFloatDefaultRect();
        } catch (Exception e) {
            WLog.log(TAG, "updateBrowserParam fail");
        }
    }

    /**
     * 设置topbar是否显示
     */
    private void configBarVisible(boolean visible) {
        // GONE takes the title bar out of the layout, not only out of sight.
        if (visible) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置statusbar是否显示
     */
    private void configSystemBarVisible(boolean visible) {
        // Does nothing without the system-UI helper; visible true means leaving full-screen mode.
        if (mDocsSystemUi == null) {
            return;
        }
        if (visible) {
            mDocsSystemUi.setFullScreen(false);
        } else {
            mDocsSystemUi.setFullScreen(true);
        }
    }

    @Override
    public JSONObject onMethodJsCallBack(String method, JSONObject jsonObject) {
        // The superclass sees every call first, but its result is thrown away. Only the getter
        // methods return a JSONObject; the setters and unknown names return null.
        super.onMethodJsCallBack(method, jsonObject);
        if ("client.screen.setTopbar".equals(method)) {
            // With no payload the bar is shown. A payload without a "visible" key hides it,
            // because optBoolean defaults to false.
            boolean visible = true;
            if (jsonObject != null) {
                visible = jsonObject.optBoolean("visible");
            }
            configBarVisible(visible);
        } else if ("client.screen.getTopbar".equals(method)) {
            // INVISIBLE and GONE both report {"visible":false}.
            boolean visible = mTitleBar.getVisibility() == View.VISIBLE;
            JSONObject jo = new JSONObject();
            try {
                jo.put("visible", visible);
            } catch (Exception e) {
                WLog.log(TAG, "client.screen.getTopbar fail");
            }
            return jo;
        } else if ("client.screen.setStatusbar".equals(method)) {
            // Hides only when a payload is present and "visible" is false or missing; a null
            // payload shows the bars. Hiding enables the orientation listener and showing disables
            // it. In landscape the system UI is toggled; otherwise full-screen mode is switched.
            if (jsonObject != null && !jsonObject.optBoolean("visible")) {
                enableOrientationEventListener();
                if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (mDocsSystemUi != null) {
                        mDocsSystemUi.toggleSystemUiVisible(false, false);
                    }
                } else {
                    configSystemBarVisible(false);
                }
            } else {
                disableOrientationEventListener();
                if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (mDocsSystemUi != null) {
                        mDocsSystemUi.toggleSystemUiVisible(true, false);
                    }
                } else {
                    configSystemBarVisible(true);
                }
            }
        } else if ("client.screen.getStatusbar".equals(method)) {
            boolean visible = true;
            if (mDocsSystemUi != null) {
                // Reports the inverse of full-screen mode, and true when there is no system-UI
                // helper.
                visible = !mDocsSystemUi.isFullScreen();
            }
            JSONObject jo = new JSONObject();
            try {
                jo.put("visible", visible);
            } catch (Exception e) {
                WLog.log(TAG, "client.screen.getTopbar fail");
            }
            return jo;
        } else if ("client.screen.setOrientation".equals(method)) {
            // Example: {"val":0} or {} (optInt gives 0) asks for SCREEN_ORIENTATION_LANDSCAPE, and
            // {"val":2} asks for SCREEN_ORIENTATION_USER. A null payload keeps 1, which is
            // SCREEN_ORIENTATION_PORTRAIT.
            int val = 1;
            if (jsonObject != null) {
                val = jsonObject.optInt("val");
                if (val == 0) {
                    val = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    val = ActivityInfo.SCREEN_ORIENTATION_USER;
                }
            }
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(val);
            }
        } else if ("client.screen.getOrientation".equals(method)) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("val", mJsOrientation);
            } catch (Exception e) {
                WLog.log(TAG, "client.screen.getOrientation fail");
            }
            return jo;
        }
        // Unhandled method names and the setters reach here.
        return null;
    }


    private void initDocumentWindowIcon(String url) {
        // Title-bar views are needed below, so a detached fragment only logs and returns.
        if (!isAdded()) {
            WLog.log(TAG, "initDocumentWindowIcon fail");
            return;
        }
        // Placeholders are replaced before the type and validity checks, while isNewYunDoc is
        // given the raw URL.
        String realUrl = WpsUrlUtil.replacePlaceholder(url);
        //判断是否为有效链接
        if (!((DocsUtils.isValidYunDocType(realUrl) && DocsUtils.isValidYunDoc(realUrl))
                || mStyleParam.isMultiWindowEntrance
                || DocsUtils.isNewYunDoc(url))) {
            return;
        }
        // Without the function-area container in the current title-bar layout, no button is added.
        LinearLayout functionAreaContainer = mTitleBar.findViewById(R.id.ln_function_area_container);
        if (functionAreaContainer == null) {
            return;
        }
        // Looks the button up by id first, so a second call does not add a duplicate.
        mDocsFloatView = functionAreaContainer.findViewById(R.id.tag_page_title_float);
        //检查文档悬浮窗是否已经存在
        if (mDocsFloatView == null) {
            mDocsFloatView = new DocsTitleBarFloatView(requireContext());
            mDocsFloatView.setId(R.id.tag_page_title_float);
            mDocsFloatView.setScaleType(ImageView.ScaleType.CENTER);
            KIMSdkDisplayUtils.adapterDrawable(mDocsFloatView, R.drawable.docs_ic_titlebar_float, requireContext());
            // 44x48 dp, inserted at index 0 so it is the first child of the function area.
            int width = WDisplayUtil.dip2px(44);
            int height = WDisplayUtil.dip2px(48);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(width, height);
            lParams.gravity = Gravity.CENTER;
            mDocsFloatView.initViewModel(this, false);
            functionAreaContainer.addView(mDocsFloatView, 0, lParams);
        }
        //更新悬浮按钮位置
        mDocsFloatView.updateGlobalFloatPosition();
        mDocsFloatView.updateDefaultFloatPosition();
        mDocsFloatView.setOnClickListener(v -> {
            mDocsFloatView.showFloatList(getChildFragmentManager(), this);
        });
    }

    private void initSearchIcon() {
        //允许搜索，且不展示关闭按钮
        if (mNeedSearch && !mBrowserParams.isCloseVisible) {
            FrameLayout closeContainer = mTitleBar.findViewById(R.id.fl_close_container);
            if (closeContainer != null) {
                // Reused by id, so the icon is not added twice; it gets a 6 dp right margin when
                // first created.
                ImageView searchIcon = closeContainer.findViewById(R.id.tag_page_title_search);
                if (searchIcon == null) {
                    //创建searchIcon
                    searchIcon = new ImageView(requireContext());
                    searchIcon.setId(R.id.tag_page_title_search);
                    searchIcon.setImageResource(R.drawable.docs_ic_titlebar_search);
                    FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.gravity = Gravity.CENTER;
                    lParams.rightMargin = WDisplayUtil.dip2px(6);
                    closeContainer.addView(searchIcon, lParams);
                }
                //点击打开搜索页
                searchIcon.setOnClickListener(v -> {
                    DocsNativeSearchActivity.Companion.startDocsSearchActivity(requireContext(), null);
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the listener and client-callback registrations made while the view was created.
        super.onDestroyView();
        disableOrientationEventListener();
        WBrowser.INSTANCE.removeClientCallback(this);
    }

    @Override
    protected boolean isBackVisible() {
        // With a WebView, JS navigation or the forced-back flag show the back button; otherwise
        // canGoBack decides, and a history that only adds "#" counts as having nothing to go back
        // to.
        if (mKWebView == null) {
            return false;
        }
        if (mJsNavigation) {
            return true;
        }
        if (mNeedBack) {
            return true;
        }
        return canGoBack();
    }

    @Override
    public void floating() {
        //禁止页面进行缓存
        if (!mNeedCache) {
            mLaunchUrl = mKWebView.getUrl();
        }
        super.floating();
    }

    @Override
    protected void startFloatAnimation() {
        // Swipe-back is switched off during the animation only if it was on, and isRestore, an
        // effectively final copy the lambda can capture, switches it back on in the callback.
        boolean isChangeSwipeEnable = false;

        //手势处理
        SwipePage swipePage = SwipeManager.inst().getPage(requireActivity());
        if (swipePage != null && swipePage.isSwipeEnable()) {
            isChangeSwipeEnable = true;
            swipePage.setSwipeEnable(false);
        }
        boolean isRestore = isChangeSwipeEnable;
        //动画处理
        FloatingAnim floatingAnim = FloatingAnim.init(requireActivity())
                .setFloatListener(bitmap -> {
                    if (isRestore) {
                        swipePage.setSwipeEnable(true);
                    }
                    // Sends the task to the background with no transition once the animation hands
                    // back its bitmap.
                    requireActivity().moveTaskToBack(true);
                    requireActivity().overridePendingTransition(0, 0);

                    DocsNativeFloatInsertBean docsNativeFloatInsertBean = docsMoreViewModel.getMDocsFloatInsertLiveData().getValue();

                    String realTitle;
                    long fileId;
                    // Title and file id come from the insert bean when it has a file name;
                    // otherwise the current title is used with file id -1.
                    if (docsNativeFloatInsertBean != null && !TextUtils.isEmpty(docsNativeFloatInsertBean.fileName)) {
                        realTitle = docsNativeFloatInsertBean.fileName;
                        fileId = docsNativeFloatInsertBean.fileId;
                    } else {
                        realTitle = acquireTitle();
                        fileId = -1;
                    }

                    String protoIcon = acquireDocIcon(realTitle);

                    Extra extra = new Extra();
                    extra.setFileId(fileId);
                    // The doc title-bar layout stores type 4 with the parameter-stripped launch
                    // URL; any other layout stores type 1 with the full URL. The fourth argument
                    // is 0 here and 1 in insertFloatEntity.
                    boolean isDocTitlebar = titlebarResId == R.layout.titlebar_web_doc_page;
                    FloatingEntity entity = new FloatingEntity(realTitle, protoIcon,
                            isDocTitlebar ? 4 : 1, 0,
                            isDocTitlebar ? KDocsUtil.INSTANCE.ignoreUrlParam(mLaunchUrl) : mLaunchUrl, WJsonUtil.toJson(extra));
                    FloatingManager.INSTANCE.addFloating(WBrowser.operationCallback.currentUserId(), entity);
                });
        // A custom end position is applied only when both the width and the height are non-zero;
        // otherwise FloatingAnim keeps its own target.
        if (mBrowserParams.animateEndFloatWidth != 0 && mBrowserParams.animateEndFloatHeight != 0) {
            floatingAnim.setFloatBtnPosition(mBrowserParams.animateEndFloatXPosition,
                    mBrowserParams.animateEndFloatYPosition,
                    mBrowserParams.animateEndFloatWidth, mBrowserParams.animateEndFloatHeight);
        }
        floatingAnim.start();
    }

    @Override
    protected void onJsUpdateFiles(String jsMessage, String callbackName) {
        // Saved before parsing, so the activity-result callback can call it even when this message
        // goes to super.
        mJsCallBackName = callbackName;
        DocsNativeH5BridgeBean docsNativeH5BridgeBean = null;
        if (!TextUtils.isEmpty(jsMessage)) {
            docsNativeH5BridgeBean = WJsonUtil.fromJson(jsMessage, DocsNativeH5BridgeBean.class);
        }
        // Only a teamEvent with the toInviteMember action opens the invite activity, with
        // mActivityLaunch as the launcher. A null or empty drive id becomes "", and the group id
        // fills two parameters. Empty or other messages go to the superclass.
        if (docsNativeH5BridgeBean != null && "teamEvent".equals(docsNativeH5BridgeBean.getEventType())
                && "toInviteMember".equals(docsNativeH5BridgeBean.getJsAction())) {

            String driverId = docsNativeH5BridgeBean.getDriveId();
            DocsNativeCategoryInviteCooperatorActivity.Companion.startDocsCategoryInviteActivity(requireContext(),
                    mActivityLaunch,
                    true, TextUtils.isEmpty(driverId) ? "" : driverId,
                    docsNativeH5BridgeBean.getGroupId(),
                    docsNativeH5BridgeBean.getGroupId(),
                    docsNativeH5BridgeBean.getGroupName());
        } else {
            super.onJsUpdateFiles(jsMessage, callbackName);
        }
    }

    @Override
    protected void onJsSelectPath(String jsMessage) {
        // Empty messages and messages without data go to the superclass.
        if (TextUtils.isEmpty(jsMessage)) {
            super.onJsSelectPath(jsMessage);
            return;
        }
        DocsNativeH5ChooseFolderBridgeBean docsNativeH5ChooseFolderBridgeBean =
                WJsonUtil.fromJson(jsMessage, DocsNativeH5ChooseFolderBridgeBean.class);
        if (docsNativeH5ChooseFolderBridgeBean != null && docsNativeH5ChooseFolderBridgeBean.getData() != null) {
            DocsNativeH5ChooseFolderBridgeItemBean docsNativeH5ChooseFolderBridgeItemBean = docsNativeH5ChooseFolderBridgeBean.getData();
            String driverId = docsNativeH5ChooseFolderBridgeItemBean.getDriveId();
            // Hands the chosen folder back to the caller as the activity result. update_file_param
            // marks it as a file-list update, and an empty or null drive id is sent as "".
            Intent intent = new Intent();
            intent.putExtra(JS_UPLOAD_FILE_KEY, true);
            intent.putExtra("group_id", docsNativeH5ChooseFolderBridgeItemBean.getGroupId());
            intent.putExtra("parent_id", docsNativeH5ChooseFolderBridgeItemBean.getFileId());
            if (TextUtils.isEmpty(driverId)) {
                intent.putExtra("driveIdKey", "");
            } else {
                intent.putExtra("driveIdKey", driverId);
            }
            intent.putExtra("groupName", docsNativeH5ChooseFolderBridgeItemBean.getName());
            // If the activity is already finishing, no result is set at all.
            if (requireActivity().isFinishing()) {
                return;
            }
            // The request code is used as the result code and the activity closes without an
            // animation.
            requireActivity().setResult(mRequestCode, intent);
            requireActivity().overridePendingTransition(0, 0);
            requireActivity().finish();
        } else {
            super.onJsSelectPath(jsMessage);
        }
    }

    @Override
    public boolean onBack() {
        // Always consumes the back press. It uses the same decision as the title-bar back button
        // but passes false, and it checks history through canGoBack, which ignores a "#"-only
        // step.
        if ((mKWebView != null && canGoBack()) || mJsNavigation) {
            askWebShouldInterceptBack(false);
        } else {
            removeCacheAndJump();
            askWebShouldInterceptClose(false, false);
        }
        return true;
    }

    private boolean removeCacheAndJump() {
        // canPop is read before this fragment's own entry is removed. When it is true, the top
        // entry is popped and reopened; the return value tells whether a page was reopened.
        boolean canPop = DocComponentLifecycle.INSTANCE.canPopPageUrlCache();
        DocComponentLifecycle.INSTANCE.removePageUrlCache(hashCode());
        if (canPop) {
            Pair<String, String> pair = DocComponentLifecycle.INSTANCE.popPageUrlCache();
            opeWebPageInner(pair.getSecond(), pair.getFirst());
            return true;
        }
        return false;
    }

    private boolean canGoBack() {
        try {
            // Exceptions, such as a missing WebView, are treated as having no back history.
            if (dealSamePageUrl()) {
                return false;
            }
            return mKWebView.canGoBack();
        } catch (Exception e) {
            WLog.log(TAG, "canGoBack fail:" + e.getMessage());
            return false;
        }
    }

    @Override
    public void setTitle(String title) {
        if (mTitleTv == null) {
            return;
        }
        // Null title views and empty titles leave the current text unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        //特殊标题处理规则，
        if (dealSpecialTitle(title)) {
            if (TextUtils.isEmpty(mBrowserParams.preloadTitle)) {
                mTitleTv.setText(title);
            } else {
                mTitleTv.setText(mBrowserParams.preloadTitle);
            }
        } else {
            mTitleTv.setText(title);
        }
    }

    @Override
    protected boolean isCloseVisible() {
        // Depends only on BrowserParams, not on the WebView history.
        return mBrowserParams.isCloseVisible;
    }

    @Override
    protected void askWebShouldInterceptClose(boolean isCloseAll, boolean isFromNavBack) {
        if (mHandler == null) {
            return;
        }
        // The back paths (onBack and the back button) drop the page cache themselves; only the
        // close button comes here without it.
        if (isCloseAll) {
            removeCacheAndJump();
        }
        // Removing first keeps at most one timeout pending when close is asked for repeatedly.
        mHandler.removeCallbacks(this);
        String cmd = JavaScriptCmd.shouldCloseCmd(isFromNavBack);

        // The page's answer cancels the timeout. Only a result that parses as true,
        // case-insensitively, closes or goes back; "false", "null" or any other text leaves the
        // page open.
        mKWebView.evaluateJavascript(cmd, value -> {
            mHandler.removeCallbacks(this);

            Boolean isClose = Boolean.parseBoolean(value);
            if (isClose) {
                IBrowserCallback callback = getCallback();
                if (callback == null) {
                    return;
                }
                // The action is posted to the WebView; if run() has already finished the task, the
                // flag is cleared and the action is skipped.
                mKWebView.post(() -> {
                    if (isWorkAround) {
                        isWorkAround = false;
                        return;
                    }
                    if (isCloseAll) {
                        callback.requestClose();
                    } else {
                        callback.requestBack();
                    }
                });
            }
        });
        // Five-second fallback: if the page has not answered by then, run() finishes and removes
        // the task.
        mHandler.postDelayed(this, 5000);
    }

    @Override
    public void redirect(String url) {
        // Empty URLs and the URL already shown are ignored.
        if (TextUtils.isEmpty(url) || url.equals(mKWebView.getUrl())) {
            return;
        }
        // Loading a blank page and then clearing history and form data means back cannot return to
        // the old document once the new URL loads.
        mKWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        mKWebView.clearHistory();
        mKWebView.clearFormData();
        loadUrl(url);
    }

    private void updateFloatEntity() {
        //更新悬浮窗记录
        if (mDocsFloatView != null) {
            // Asks the float view to refresh the record for mLaunchUrl. If nothing was updated, a
            // new record is inserted from the insert bean when one exists. Unit.INSTANCE is
            // returned because the callback is a Kotlin function.
            mDocsFloatView.updateFloatTime(mLaunchUrl, isUpdate -> {
                if (!isUpdate) {
                    DocsNativeFloatInsertBean docsNativeFloatInsertBean = docsMoreViewModel.getMDocsFloatInsertLiveData().getValue();
                    if (docsNativeFloatInsertBean != null) {
                        insertFloatEntity(acquireDocIcon(docsNativeFloatInsertBean.fileName), docsNativeFloatInsertBean.fileName,
                                docsNativeFloatInsertBean.fileId, mLaunchUrl);
                    }
                }
                return Unit.INSTANCE;
            });
        }
    }

    private void insertFloatEntity(String protoIcon, String protoTitle, long fileId, String url) {
        // The url argument is only checked for validity, after placeholder replacement; the stored
        // record uses mLaunchUrl. Records are refused unless the URL is a valid document or this
        // is a multi-window entrance.
        if (!DocsUtils.isValidYunDoc(WpsUrlUtil.replacePlaceholder(url)) && !mStyleParam.isMultiWindowEntrance) {
            WLog.log(TAG, "insertFloatEntity fail");
            return;
        }
        //插入前，对文档标题进行重新获取
        String realTitle = TextUtils.isEmpty(protoTitle) ? acquireTitle() : protoTitle;
        Extra extra = new Extra();
        extra.setFileId(fileId);
        boolean isDocTitlebar = titlebarResId == R.layout.titlebar_web_doc_page;
        FloatingEntity entity = new FloatingEntity(realTitle, protoIcon,
                isDocTitlebar ? 4 : 1, 1,
                isDocTitlebar ? KDocsUtil.INSTANCE.ignoreUrlParam(mLaunchUrl) : mLaunchUrl, WJsonUtil.toJson(extra));
        FloatingManager.INSTANCE.addFloating(WBrowser.operationCallback.currentUserId(), entity);
    }

    @Override
    protected void updateFloatTitle() {
        // Overridden so nothing is updated when the page stops; only a log line is written.
        WLog.log(TAG, "docs not need update float title in onStop");
    }

    @Override
    protected void onInsertFloatEntity(String webViewTitle, String url) {
        // The special-scene record is written only for a URL that is not a valid document, on a
        // multi-window entrance, with a binder, and equal to mLaunchUrl; every other case,
        // including a null url, goes to urlOverrideUpdateFloatEntity. It can run on the disk-IO
        // thread from the binder-ready observer.
        if (DocsUtils.isValidYunDoc(url) || !mStyleParam.isMultiWindowEntrance || mDocBinder == null
                || !mLaunchUrl.equals(url)) {
            urlOverrideUpdateFloatEntity(url);
            return;
        }

        String protoIcon = acquireDocIcon(webViewTitle);
        WLog.log(TAG, "update float entity by special scenes");
        boolean isDocTitlebar = titlebarResId == R.layout.titlebar_web_doc_page;
        FloatingEntity entity = new FloatingEntity(webViewTitle, protoIcon,
                isDocTitlebar ? 4 : 1, 1,
                isDocTitlebar ? KDocsUtil.INSTANCE.ignoreUrlParam(mLaunchUrl) : mLaunchUrl, null);
        FloatingManager.INSTANCE.addFloating(WBrowser.operationCallback.currentUserId(), entity);
    }

    /**
     * 根据条件更新浮窗
     */
    private void urlOverrideUpdateFloatEntity(String url) {
        // Skips the URL when it is the same page (the launch URL with host stripped contains it,
        // or the link ids match), when it is a multi-window entrance, when the URL is not a valid
        // document, or when there is no binder. For example, launch link id "a1" and new valid
        // link id "b2" request share info for "b2".
        String orig = DocsUtils.ignoreHostDomainPart(mLaunchUrl);
        String dst = DocsUtils.ignoreHostDomainPart(url);
        String originLinkId = DocsUtils.getYunDocLinkId(mLaunchUrl);
        String dstLinkId = DocsUtils.getYunDocLinkId(url);
        if (mStyleParam.isMultiWindowEntrance || orig.contains(dst) || originLinkId.equals(dstLinkId)
                || !DocsUtils.isValidYunDoc(url) || mDocBinder == null) {
            return;
        }
        WLog.log(TAG, "update float entity by url override");
        docsMoreViewModel.getShareInfo(dstLinkId, url, true, mDocBinder);
    }

    @Override
    public void run() {
        try {
            // The flag is set before finishing so the posted action in askWebShouldInterceptClose
            // ignores a late answer; detached fragments are skipped, and exceptions are logged.
            if (isAdded()) {
                isWorkAround = true;
                requireActivity().finishAndRemoveTask();
            }
        } catch (Exception e) {
            WLog.log(TAG, "work around fail");
        }
    }

    @Override
    protected void onMoreClick() {
        // The doc title-bar layout gets the document more sheet; every other layout keeps the
        // superclass menu.
        if (titlebarResId == R.layout.titlebar_web_doc_page) {
            onMoreClickOuter();
            return;
        }

        super.onMoreClick();
    }

    protected void onMoreClickOuter() {
        // The binder, the link id of the URL shown now, the launch URL and 16 go to the more
        // sheet. The url is captured at click time, so results 1002 and 1004 act on that URL.
        IBinder biner = acquireDocBinder();
        String url = mKWebView.getUrl();
        String link = DocsUtils.getYunDocLinkId(url);
        DocsCloudMoreFragment.Companion.showDocsCloudMoreFragment(getChildFragmentManager(),
                link,
                mLaunchUrl,
                biner,
                16
        );

        // FragmentManager keeps one listener per key, so registering again on each click replaces
        // the old listener instead of stacking another.
        getChildFragmentManager().setFragmentResultListener("10086",
                getViewLifecycleOwner(), (requestKey, result) -> {
                    if (!"10086".equals(requestKey)) {
                        return;
                    }
                    int ret = result.getInt("result");
                    // 1000 shows the floating text with the returned span range over the decor
                    // view, which is a FrameLayout; 1001 floats the page; 1002 opens a free-auth
                    // URL in an external browser; 1004 reloads.
                    if (ret == 1000) {
                        String address = result.getString("mark_text_key");
                        int startIndex = result.getInt("span_start_key");
                        int endIndex = result.getInt("span_end_key");
                        if (isAdded()) {
                            FrameLayout rootView = (FrameLayout) requireActivity().getWindow().getDecorView();
                            mAnimationFloatTextView.show(rootView, address, startIndex, endIndex);
                        }
                    } else if (ret == 1001) {
                        onFloatingClick();
                    } else if (ret == 1002) {
                        gotoFreeAuthUrl(url);
                    } else if (ret == 1003) {
                        // A share result without a file id (0) is ignored. When sid_key is
                        // missing, the group code falls back to the link id.
                        long fileId = result.getLong("fileId", 0);
                        if (fileId == 0) {
                            return;
                        }
                        long groupId = result.getLong("groupId_key", 0);
                        long cropId = result.getLong("cropIdKey", 0);
                        String driveId = result.getString("driveIdKey", "");
                        String linkUrl = result.getString("linkUrlKey", "");
                        String driveGroupCode = result.getString("sid_key", link);
                        String fileName = mDocFileName;
                        boolean predictPermission = result.getBoolean("predict_permission_key", true);
                        String linkPermission = result.getString("linkPermission", "");
                        // Shows the native share sheet when cache is supported or the config is
                        // V7; otherwise a share URL is formatted from a string template and opened
                        // in a new doc activity.
                        if (WBrowser.docsCallback.supportCache() || KDocsConfig.INSTANCE.isV7()) {
                            DocsNativeShareFragment.Companion.showDocsNativeShareFragment(getChildFragmentManager(), driveId, fileId, fileName, groupId, driveGroupCode,
                                    cropId, predictPermission, linkUrl, false, linkPermission, 2, fileId, groupId);
                        } else {
                            String shareUrl = null;
                            if (KDocsConfig.INSTANCE.isV7()) {
                                String shareId = result.getString("sid_key", "");
                                shareUrl = String.format(WResourcesUtil.getString(R.string.doc_head_item_kdrive_share_url), shareId);
                            } else {
                                shareUrl = String.format(WResourcesUtil.getString(R.string.doc_head_item_share_url), fileId);
                            }
                            openUrlPage(WpsUrlUtil.replacePlaceholder(shareUrl), WResourcesUtil.getString(R.string.doc_share_title), true);
                        }
                    } else if (ret == 1004) {
                        loadUrl(url);
                    }
                    WLog.debugLog(TAG, "DocsCloudMoreFragment close Success");
                });

    }

    private IBinder acquireDocBinder() {
        // Reads the binder from the arguments on every call and wraps it with Stub.asInterface,
        // which gives null for a null binder; the raw IBinder is returned for callers that pass it
        // on.
        Bundle bundle = getArguments();
        IBinder binder = null;
        if (bundle != null) {
            binder = bundle.getBinder(BINDER_KEY);
            mDocBinder = IDocBinder.Stub.asInterface(binder);
        }
        return binder;
    }

    @Override
    protected void onOpenUrl(String message) {
        // While intercepting, opened URLs go to a new doc activity that may reuse a cached
        // single-task page, and function pages go to one that may not.
        if (mInterceptorUrl) {
            openPageInner(message, true);
        } else {
            super.onOpenUrl(message);
        }
    }

    @Override
    protected void onOpenFunctionPage(String message) {
        if (mInterceptorUrl) {
            openPageInner(message, false);
        } else {
            super.onOpenFunctionPage(message);
        }
    }

    private void openPageInner(String message, boolean canUseCache) {

        // The message is JSON with url, title and an optional needMoreVisible.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            String url = jsonObject.optString("url");
            String title = jsonObject.optString("title");
            String needMoreVisibleStr = jsonObject.has("needMoreVisible") ? jsonObject.optString("needMoreVisible") : "";
            KimBrowser kimBrowser = KimBrowser.from(requireContext()).
                    setActivityClass(KIMDocumentWebViewDetailActivity.class).
                    setTitlebarType(3);

            // singleTaskStack with fuzzy matching is applied only for opened URLs, not for
            // function pages.
            if (canUseCache) {
                kimBrowser.singleTaskStack();
                kimBrowser.useFuzzyMatch(true);
            }

            if (!TextUtils.isEmpty(url)) {
                // If the operation callback takes the URL, nothing is opened and no 4102 is
                // reported.
                if (WBrowser.operationCallback.interceptUrl(getContext(), url, null)) {
                    return;
                }
            }

            boolean isVisible = true;
            // For example, needMoreVisible "TRUE" shows the more menu for any URL, while a missing
            // flag shows it only for a valid document URL.
            if (!"true".equalsIgnoreCase(needMoreVisibleStr) && !DocsUtils.isValidYunDoc(url)) {
                //不包含参数和不是有效链接的时候为false
                isVisible = false;
            }
            // The float animation for the new page ends on this page's float button.
            kimBrowser.setFloatEndPosition(onFloatEndPosition());
            kimBrowser.setPreTitle(title)
                    .setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    .setMoreVisible(isVisible)
                    .start(url);
            if (mDocBinder != null) {
                mDocBinder.handleCallBack(4102, "true");
            }
        } catch (Exception e) {
            // Malformed JSON and launch failures are only logged.
            WLog.log(TAG, "openPageInner fail:" + e.getMessage());
        }
    }

    @Override
    protected boolean onRequestHostBack() {
        // Only a positive request code is set as the result, and only while the activity is alive;
        // super is called in every case.
        if (mRequestCode > 0) {
            Activity mActivity = getActivity();
            if (mActivity == null || mActivity.isFinishing()) {
                return super.onRequestHostBack();
            }
            mActivity.setResult(mRequestCode);
        }
        return super.onRequestHostBack();
    }

    @Override
    protected void goNavigate(String message) {
        // The superclass handles navigation first; the document-specific actions below follow only
        // while the fragment is attached.
        super.goNavigate(message);
        if (!isAdded()) {
            return;
        }
        NavigateBean bean = WJsonUtil.fromJson(message, NavigateBean.class);
        if (bean == null || bean.getAction() == null) {
            return;
        }
        switch (bean.getAction()) {
            case "popToRoot":
                try {
                    // Once any JS push has shown the back icon, popToRoot reports 4099 and closes
                    // the task; nothing in this class sets that flag back to false.
                    if (mContainsBackIconVisible) {
                        acquireDocBinder();
                        if (mDocBinder != null) {
                            mDocBinder.handleCallBack(4099, "true");
                        }
                        finishActivity(true);
                        return;
                    }

                    if (mInterceptorUrl) {
                        acquireDocBinder();
                        //全局非搜索请求，且搜索icon展示出来，用户点击首页按钮，直接finishActivity
                        if (mKWebView.copyBackForwardList().getSize() <= 2) {
                            if (mDocBinder != null && mNeedSearch) {
                                mDocBinder.handleCallBack(4100, "true");
                            }
                        }
                        finishActivity(true);
                    }
                } catch (Exception e) {
                }
                break;
            case "pop":
                // pop clears JS navigation only when backIconVisible is explicitly false; a null
                // value changes nothing.
                if (mJsNavigation && Boolean.FALSE.equals(bean.getBackIconVisible())) {
                    mJsNavigation = false;
                    mBackView.setVisibility(View.GONE);
                }
                break;
            case "push":
                // push turns on JS navigation only when backIconVisible is explicitly true.
                if (Boolean.TRUE.equals(bean.getBackIconVisible())) {
                    mJsNavigation = true;
                    mContainsBackIconVisible = true;
                    mBackView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    private void finishActivity(boolean isRemoveTask) {
        // Returns quietly when detached, when there is no activity, or when it is already
        // finishing.
        if (!isAdded()) {
            return;
        }
        //在退回到activity进行关闭
        Activity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The result is set even when mRequestCode is -1; isRemoveTask picks between removing the
        // whole task and a plain finish.
        activity.setResult(mRequestCode);
        if (isRemoveTask) {
            activity.finishAndRemoveTask();
        } else {
            activity.finish();
        }
    }

    @Override
    public void shouldOverrideUrlLoading(AbsBrowserFragment fragment, String url, boolean isRedirected) {
        // Only logs the URL while intercepting; loading is not blocked here.
        if (mInterceptorUrl) {
            WLog.log(TAG, "shouldOverrideUrlLoading:" + url);
        }
    }

    @Override
    protected Rect onFloatEndPosition() {
        // Window coordinates of the float button. For example, a 44x48 dp button at density 3 is
        // 132x144 px, so at (900, 60) the Rect is (900, 60, 1032, 204); without the button all
        // four sides stay 0.
        Rect rect = new Rect();
        int[] locs = new int[2];
        if (mDocsFloatView != null) {
            mDocsFloatView.getLocationInWindow(locs);
            rect.left = locs[0];
            rect.top = locs[1];

            rect.right = rect.left + mDocsFloatView.getWidth();
            rect.bottom = rect.top + mDocsFloatView.getHeight();
        }
        return rect;
    }

    private String acquireDocIcon(String protoTitle) {
        String realIcon = "";
        try {
            // An empty title falls back to the current page title; the binder is asked with code
            // 10001. A null binder throws, the exception is caught, and the icon stays "".
            String realHeader = TextUtils.isEmpty(protoTitle) ? acquireTitle() : protoTitle;
            realIcon = mDocBinder.queryInfo(10001, realHeader);
        } catch (Exception e) {
            WLog.log(TAG, "acquireDocIcon fail");
        }
        return realIcon;
    }

    private boolean dealSamePageUrl() {
        WebBackForwardList history = mKWebView.copyBackForwardList();
        // True only for exactly two history entries where the second original URL is the first
        // plus "#". For example, "a/b" then "a/b#" gives true, and "a/b" then "a/b#x" gives false.
        if (history.getSize() == 2) {
            WebHistoryItem preItem = history.getItemAtIndex(0);
            WebHistoryItem nowItem = history.getItemAtIndex(1);

            String preUrl = preItem.getOriginalUrl();
            String nowUrl = nowItem.getOriginalUrl();
            if (!nowUrl.startsWith(preUrl)) {
                return false;
            }
            String str = nowUrl.substring(preUrl.length());
            return "#".equalsIgnoreCase(str);
        }
        return false;
    }

    //return value: if return true , not modify title, false, modify.
    private boolean dealSpecialTitle(String title) {
        // With the flag set, the first history entry always counts as special. Otherwise, while
        // intercepting, only the king_soft_doc string counts; without intercepting, mDocFileName
        // counts too.
        if (mNeedDealSpecialTitle && !mKWebView.canGoBack()) {
            return true;
        }
        if (mInterceptorUrl) {
            return WResourcesUtil.getString(R.string.king_soft_doc).equals(title);
        } else {
            return WResourcesUtil.getString(R.string.king_soft_doc).equals(title) || mDocFileName.equals(title);
        }
    }

    private void opeWebPageInner(String url, String title) {
        // Reopens a popped cached page in a single-task doc activity with no transition and the
        // more menu shown, using the cached title as both pre-title and title.
        KimBrowser kimBrowser = KimBrowser.from(requireContext()).
                setActivityClass(KIMDocumentWebViewDetailActivity.class).
                setTitlebarType(3).
                singleTaskStack().
                setPreTitle(title).
                setTitle(title).
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).
                setPendingTransition(0).
                setMoreVisible(true);
        kimBrowser.start(url);
    }

    private void openUrlPage(String url, String title, boolean isNeedNewActivity) {
        // A new doc activity is requested only when asked for; the more menu is hidden in both
        // cases.
        KimBrowser kimBrowser = KimBrowser.from(requireContext());
        if (isNeedNewActivity) {
            kimBrowser.setActivityClass(KIMDocumentWebViewDetailActivity.class);
        }
        kimBrowser.
                setTitlebarType(3).
                setPreTitle(title).
                setTitle(title).
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).
                setMoreVisible(false).
                start(url);
    }

    private void openByOuterBrowser(String url) {
        // Empty URLs and detached fragments are skipped. Failures to start, such as no app
        // handling ACTION_VIEW, are caught and printed.
        if (TextUtils.isEmpty(url) || !isAdded()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            requireContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoFreeAuthUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Opens the free-auth URL when one comes back, and the original URL when it is empty or
        // the request fails; the result is tied to the view lifecycle.
        WResult.Callback<FreeAuthUrl> callback = new WResult.Callback<FreeAuthUrl>() {
            @Override
            public void onSuccess(FreeAuthUrl data) {
                if (!TextUtils.isEmpty(data.url)) {
                    openByOuterBrowser(data.url);
                } else {
                    openByOuterBrowser(url);
                }
            }

            @Override
            public void onFailure(WCommonError error) {
                openByOuterBrowser(url);
            }
        };
        WBrowser.docsCallback.getFreeAuthUrl(url).subscribe(getViewLifecycleOwner(), callback);
    }

    @Override
    public void onShowWaterMark(@NonNull View foregroundView, @NonNull View backgroundView, int optionalWatermarkType) {
        // Apply type 3 shows the cover watermark right away; any other value, including 0 when no
        // controller exists, is passed to the view model.
        int docsWaterApplyType = 0;
        WatermarkController watermarkController = WatermarkController.Companion.getInstance();
        if (watermarkController != null) {
            docsWaterApplyType = watermarkController.docWaterApplyType();
        }

        if (docsWaterApplyType == 3) {
            WatermarkHelper.getInstance().showCoverWatermark(foregroundView, backgroundView, optionalWatermarkType);
        } else {
            docsMoreViewModel.updateDocsWaterApplyType(docsWaterApplyType);
        }
    }

    @Override
    public String watermarkGroup() {
        // Watermark group name reported for document pages.
        return "group_doc";
    }

    @Override
    protected boolean isOpenWindow() {
        return false;
    }

    /**
     * Left empty, so URL loads reported through the client callback do nothing here.
     */
    @Override
    public void onLoadUrl(String url) {
    }

    private void enableOrientationEventListener() {
        // Both helpers null-check the listener, so calling them with no listener does nothing.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
    }

    private void disableOrientationEventListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    @Override
    protected boolean onRecordUrlOverrideUrlLoading() {
        return true;
    }
}
