/*
 * Shows a workbench tab with a title bar, a banner, a fixed grid of official apps ending in an
 * "all apps" tile, and a draggable grid of favorite apps. A static helper can fill two shared
 * caches from the local database on a disk thread. View creation builds the official grid from
 * those caches under the class lock and then clears them. From then on, AppViewModel LiveData
 * drives updates. Server reloads run on resume and when the tab is unhidden, and long presses open
 * a popup that toggles a main tab bar shortcut or removes a favorite.
 */
package com.velberia.kim.sdk.webapp.ui.workbench;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.api.docs.KIMISdkDocsService;
import com.velberia.kim.api.search.KIMISdkSearchService;
import com.velberia.kim.api.webapp.InkContainer;
import com.velberia.kim.api.webapp.model.KIMBanner;
import com.velberia.kim.api.webapp.model.KIMBannerData;
import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.utils.AppUtil;
import com.velberia.kim.kit.utils.PageGlobalUtil;
import com.velberia.kim.sdk.webapp.api.WorkSpaceService;
import com.velberia.kim.sdk.webapp.db.WebAppDatabase;
import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity;
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo;
import com.velberia.kim.sdk.webapp.db.model.WorkSpaceModel;
import com.velberia.kim.sdk.webapp.extension.config.KIMExpWorkSpace;
import com.velberia.kim.sdk.webapp.navigation.MainTabBarViewModel;
import com.velberia.kim.sdk.webapp.router.WebAppRouter;
import com.velberia.kim.sdk.webapp.ui.FragmentContainerActivity;
import com.velberia.kim.sdk.webapp.ui.workbench.banner.WorkBannerView;
import com.velberia.kim.sdk.webapp.ui.workbench.swip.CommonAppListAdapter;
import com.velberia.kim.sdk.webapp.ui.workbench.swip.ItemDragMoveListener;
import com.velberia.kim.sdk.webapp.ui.workbench.swip.SimpleItemTouchHelperCallback;
import com.velberia.kim.sdk.webapp.widget.AppGridLayout;
import com.velberia.kim.sdk.workbench.R;
import com.velberia.kim.sdk.workbench.app.model.AppBadgeChangeEvent;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.LaunchMode;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.koa.multiscreen.frame.FrameAbility;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 功能描述
 *  kim tab工作台
 */
public class KIMCommonWorkSpaceFragment extends BaseFragment {
    public static final String TAG = "KIMCommonWorkSpaceFragment";
    public static final String FROM_WORKBENCH = "workbench";
    public static final String APP_ID_ALL_APP = "woa_all_app";

    /**
     * Starting column count for the favorites grid; the grid-mode listener later replaces it with
     * the layout's column count.
     */
    private static final int GRID_SPAN = 4;

    protected AppViewModel mAppViewModel;

    /**
     * Static, so every instance shares it; guarded by the class lock, which addAppBriefsToCache
     * also takes as a static synchronized method.
     */
    private final static List<WorkSpaceModel> mCacheCommonAppBriefs = new ArrayList<>();
    private final static List<WorkSpaceModel> mCacheOfficialAppBriefs = new ArrayList<>();
    /**
     * The favorites list the adapter last showed, used as the old side of the next DiffUtil pass.
     */
    private List<WorkSpaceModel> mCurCommonAppList = new ArrayList<>();
    private AppOperationPopWindow mAppPopWindow;

    private CommonAppListAdapter mCommonAppAdapter;
    private RecyclerView mAppRV;

    private AppGridLayout mAppGridLayout;
    /**
     * Official-app holders currently in the grid, keyed by app id, so a refresh can remove their
     * views before rebuilding.
     */
    private final Map<String, AppGridViewBinder.VH> mCacheVHList = new HashMap<>();
    /**
     * The reusable holder for the "all apps" tile.
     */
    private AppGridViewBinder.VH mCacheAllItem = null;

    private MainTabBarViewModel mMainTabBarViewModel;

    private WorkBannerView mWorkBannerView;

    /**
     * The first registered workspace extension config, or null when none is registered; it can
     * customise the root view and the title bar.
     */
    private KIMExpWorkSpace customWorkSpaceConfig = null;
    protected KCommonTitleBarView commonTitleBar = null;
    protected TextView commonAppTitle = null;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Scoped to this fragment, so tab bar add and remove calls go through a model owned by
        // this page.
        mMainTabBarViewModel = new ViewModelProvider(this).get(MainTabBarViewModel.class);
        return inflater.inflate(R.layout.kim_ui_fragment_workbench, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mAppRV = view.findViewById(R.id.apps);
        mAppGridLayout = view.findViewById(R.id.resident_app_gridlayout);

        mAppViewModel = new ViewModelProvider(this).get(AppViewModel.class);
        List<KIMExpWorkSpace> all = KIM.getService().getMeatsOnBone(KIMExpWorkSpace.class);
        if (all != null && all.size() > 0) {
            customWorkSpaceConfig = all.get(0);
        }
        // Runs before the title bar is set up, because initTitleBar reads customWorkSpaceConfig
        // too.
        if (customWorkSpaceConfig != null) {
            customWorkSpaceConfig.configureRootView(view);
        }

        commonAppTitle = view.findViewById(R.id.common_app_title);
        commonTitleBar = (KCommonTitleBarView)view.findViewById(R.id.appbar);
        initTitleBar(commonTitleBar);
        initBannerUI(view);

        // The official grid is built from the cache before the LiveData observers attach, and both
        // caches are emptied in the same locked block. Data the disk task delivers is therefore
        // used by at most one view creation.
        synchronized (KIMCommonWorkSpaceFragment.class) {
            addOrUpdateOfficialApp(mCacheOfficialAppBriefs);
            initAppGridUI();
            initAppLiveData();
            mCacheCommonAppBriefs.clear();
            mCacheOfficialAppBriefs.clear();
        }
        // The base class is called only after all views and observers are in place.
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initTitleBar(KCommonTitleBarView titleBarView) {
        resetSearchView(titleBarView);
        titleBarView.setOnBackButtonClickedListener( ()->{
            onBackButtonPressed();
        });
        // The title bar's position is shifted down by one before dispatch, so position 1 arrives
        // as index 0 in onActionButtonClicked.
        titleBarView.setOnActionButtonClickListener((position, view) -> {
            return onActionButtonClicked(position - 1, view);
        });
        PageGlobalUtil.INSTANCE.configTitlebar(this, titleBarView);

        // The custom config runs last, after the global title bar setup.
        if (customWorkSpaceConfig != null) {
            customWorkSpaceConfig.configureTitleBar(titleBarView);
        }
    }

    /**
     * Returns the rectangle the docs service gives for the title bar's right icon container, which
     * is passed along when an official app opens. It is null when the fragment is detached, the
     * container is not a LinearLayout, or the service is unavailable.
     */
    protected Rect onFloatEndPosition() {
        if (isAdded() && getView() != null) {
            CommonTitleBar title = (CommonTitleBar)getView().findViewById(R.id.appbar);
            if (title.getRightIconsContainer() instanceof LinearLayout) {
                KIMISdkDocsService docsService = KIM.getService().getLinkUpService(KIMISdkDocsService.class);
                if (docsService != null) {
                    return docsService.acquireFloatEntrancePosition((LinearLayout) title.getRightIconsContainer());
                }
            }
        }
        return null;

    }

    /**
     * Puts the bar in title mode: input hidden, title layer and second right icon shown.
     */
    private void resetSearchView(@NonNull CommonTitleBar appbar) {
        appbar.setInputVisibility(View.GONE);
        appbar.setTitleLayerVisibility(View.VISIBLE);
        appbar.setRightIcon2Visibility(View.VISIBLE);
    }

    private void initAppGridUI() {
        mCommonAppAdapter = new CommonAppListAdapter();
        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(requireContext(), GRID_SPAN);
        mAppRV.setLayoutManager(layoutManager);
        mAppRV.setAdapter(mCommonAppAdapter);
        // One ItemTouchHelper callback handles drag, reorder, click and long click for the
        // favorites grid, so all of them go through the listener below.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mAppRV, new ItemDragMoveListener() {
            @Override
            public void onStartDrag(float x, float y) {
                // Movement of 5 or less on both axes is not treated as a drag, so the popup stays
                // open. For example, x=3, y=-4 returns here, while x=6 dismisses the popup.
                if (Math.abs(x) <= 5 && Math.abs(y) <= 5) {
                    return;
                }

                if (mAppPopWindow != null && mAppPopWindow.isShowing()) {
                    mAppPopWindow.dismiss();
                }
            }

            @Override
            public void onStopDrag(int oldPosition, int newPosition) {
                // A drop at its starting slot needs no server call.
                if (oldPosition == newPosition) {
                    return;
                }
                // Read after onItemMove has already reordered the adapter, so these are the moved
                // app's id and the values the adapter reports for its new position.
                String curAppID = mCommonAppAdapter.getAppIDByPosition(newPosition);
                Pair<String, String> preAppID = mCommonAppAdapter.getPreAppID(newPosition);

                // The adapter changes before the server confirms. On failure the callback shows a
                // toast and moves the item back from newPosition to oldPosition.
                mAppViewModel.changeAppOrder(oldPosition, newPosition, curAppID, preAppID.first, preAppID.second, () -> {
                    WToastUtil.show(R.string.app_change_net_error);

                    //回退到原来的位置
                    mCommonAppAdapter.onItemMove(newPosition, oldPosition);
                });
            }

            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                mCommonAppAdapter.onItemMove(fromPosition, toPosition);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                List<WorkSpaceModel> appList = mCommonAppAdapter.getItems();

                // The layout position is checked against the adapter's list so a stale holder
                // cannot read past its end.
                int itemPosition = holder.getLayoutPosition();
                if (itemPosition < appList.size()) {
                    Object itemObj = appList.get(itemPosition);
                    if (itemObj instanceof WorkSpaceModel) {
                        WorkSpaceModel workbenchModel = (WorkSpaceModel) itemObj;

                        WebAppRouter.INSTANCE.openApp(requireActivity(), workbenchModel.getAppBrief(), null);
                    }
                }

            }

            @Override
            public void onItemOnLongClick(RecyclerView.ViewHolder holder) {
                AppUtil.INSTANCE.performVibrate(holder.itemView);

                int itemPosition = holder.getLayoutPosition();
                List<WorkSpaceModel> appList = mCommonAppAdapter.getItems();

                if (itemPosition < appList.size()) {
                    Object itemObj = appList.get(itemPosition);
                    if (itemObj instanceof WorkSpaceModel) {
                        WorkSpaceModel workbenchModel = (WorkSpaceModel) itemObj;
                        // The cast requires the adapter's holders to be AppGridViewBinder.VH; its
                        // anchor positions the popup.
                        View anchor = ((AppGridViewBinder.VH)holder).getAnchor();
                        showAppOperation(anchor, workbenchModel, false);
                    }
                }
            }
        }));
        itemTouchHelper.attachToRecyclerView(mAppRV);
        // Seeds the last-shown list from whatever the disk task had cached before the lock was
        // taken.
        mCurCommonAppList.addAll(mCacheCommonAppBriefs);
    }

    private void addOrUpdateOfficialApp(List<WorkSpaceModel> officialAppBrief) {
        // A null emission leaves the current grid untouched.
        if (officialAppBrief == null)
            return;
        // One binder per refresh. Its click handler sends the "all apps" tile to the app group
        // page and every other tile to the router.
        AppGridViewBinder viewBinder = new AppGridViewBinder(model -> {
            if (APP_ID_ALL_APP.equals(model.getAppBrief().getAppId())) {
                // Inside a multi-screen host the group page opens as a single-top fragment;
                // otherwise it opens in its own container activity.
                if (getActivity() instanceof FrameAbility) {
                    startFragment(KIMAppGroupFragment.class, LaunchMode.SINGLE_TOP, null);
                } else {
                    FragmentContainerActivity.Companion.startActivity(this, null, KIMAppGroupFragment.class);
                }
            } else {
                // Passes the workbench source tag and the float end rect, which may be null.
                WebAppRouter.INSTANCE.openApp(getActivity(), model.getAppBrief().getHomePage(), model.getAppBrief().getAppId(), model.getAppBrief().getAppName(), model.getAppBrief().getAppType(), FROM_WORKBENCH, onFloatEndPosition());
            }
        });

        // Official tiles are added first and the "all apps" tile after them, so it always ends the
        // grid.
        deleteAndAddOfficialAppModel(viewBinder, officialAppBrief);
        createAllItem(viewBinder);
    }

    /**
     * 创建所有应用图标
     */
    private void createAllItem(AppGridViewBinder viewBinder) {
        // Detaching first lets the cached holder be added again at the end without a second
        // parent.
        if (mCacheAllItem != null) {
            mAppGridLayout.removeView(mCacheAllItem.itemView);
        }

        WorkSpaceModel workspaceModel = new WorkSpaceModel();
        workspaceModel.appBrief = new AppBriefPo();
        workspaceModel.appBrief.setAppId(APP_ID_ALL_APP);
        workspaceModel.appBrief.setAppType(1);
        workspaceModel.appBrief.setAppResId(R.drawable.ic_app_all_app_default);
        workspaceModel.appBrief.setAppName(getString(R.string.kim_ui_all_app));
        // The all-apps holder is created once per grid and then reused. Each refresh detaches it
        // and adds it again at the end.
        if (null == mCacheAllItem || mCacheAllItem.itemView.getParent() != null) {
            mCacheAllItem = viewBinder.onCreateViewHolder(getLayoutInflater(), mAppGridLayout);
            mCacheVHList.put(APP_ID_ALL_APP, mCacheAllItem);
        }
        // After the detach above its parent is null, so the reused view can be added. The model is
        // rebound on every refresh, picking up the current string and icon.
        mAppGridLayout.addView(mCacheAllItem.itemView);
        viewBinder.onBindViewHolder(mCacheAllItem, workspaceModel);
    }


    private void deleteAndAddOfficialAppModel(AppGridViewBinder viewBinder, List<WorkSpaceModel> officialAppBrief) {
        // Every holder in the map is removed from the grid, including the "all apps" entry when it
        // is stored there, before the map is cleared.
        for (AppGridViewBinder.VH vh : mCacheVHList.values()) {
            mAppGridLayout.removeView(vh.itemView);
        }
        mCacheVHList.clear();

        // Builds a fresh holder for each official app in list order; holders are never reused
        // here.
        for (WorkSpaceModel workbenchModel : officialAppBrief) {
            AppGridViewBinder.VH vh = viewBinder.onCreateViewHolder(getLayoutInflater(), mAppGridLayout);
            // A long press on an official tile opens the popup in official mode, anchored to the
            // tile itself.
            vh.itemView.setOnLongClickListener(v -> {
                AppUtil.INSTANCE.performVibrate(v);
                showAppOperation(v, workbenchModel, true);
                return true;
            });
            mAppGridLayout.addView(vh.itemView);

            viewBinder.onBindViewHolder(vh, workbenchModel);
            // Keyed by app id so the next refresh can find and remove this view.
            mCacheVHList.put(workbenchModel.getAppBrief().getAppId(), vh);
        }
    }

    private void showAppOperation(@NonNull View anchor, @NonNull WorkSpaceModel model, boolean isOfficialApp) {
        // A new popup is created on each long press and replaces the reference, so drag dismissal
        // only reaches the latest one.
        mAppPopWindow = new AppOperationPopWindow(requireActivity(), isOfficialApp, model.isAddToMainTabBar());
        mAppPopWindow.setOnDeleteClickListener(new AppOperationPopWindow.OnDeleteClickListener() {
            @Override
            public void onShortcutClick() {
                operationInk(model, anchor);
            }

            @Override
            public void onDeleteClick() {
                mAppViewModel.removeFavoriteApp(model);
            }
        });

        // Without a root view there is nothing to show the popup over, so it is skipped.
        if (getView() != null) {
            mAppPopWindow.showBtn(getView(), anchor);
        }
    }


    private void operationInk(@NonNull WorkSpaceModel model, View cloneCard) {
        // Toggles the shortcut: an app already on the main tab bar is removed by its entity id;
        // otherwise it is added.
        if (model.isAddToMainTabBar()) {
            removeMainTabBarItem(model.getMainTabBarEntity());
        } else {
            // The icon's rect is captured now, before the async add, so the later animation has a
            // start point.
            final Rect rect = AppGridViewBinder.VH.getIconRect(cloneCard);
            addMainTabBarItem(model.getAppBrief(), rect);
        }
    }

    private void addMainTabBarItem(AppBriefPo appBriefPo, Rect rect) {

        // The item is added under the "more" and "app" arguments. The success callback runs the
        // add animation only when the host activity implements InkContainer, and a failure has no
        // handling.
        mMainTabBarViewModel.addMainTabBarItem("more",
                "app", appBriefPo.getAppId(),
                new MainTabBarViewModel.ApiCallback<Unit>() {
                    @Override
                    public void onResult(Unit result) {
                        if (requireActivity() instanceof InkContainer) {
                            ((InkContainer)requireActivity()).addInkAnim(appBriefPo.getAppIcon(),
                                    rect);
                        }
                    }

                    @Override
                    public void onFailed(WCommonError error) {

                    }
                });
    }

    private void removeMainTabBarItem(MainTabBarEntity mainTabBarEntity) {
        mMainTabBarViewModel.removeMainTabBarItem(mainTabBarEntity.getId(), null);
    }


    /**
     * Fills the static caches from the local database on the disk I/O executor: official apps
     * first, then favorites. Only data cached before a view creation takes the class lock is used
     * by it.
     */
    public static void fetchCommonAppCache() {
        ThreadManager.getInstance().diskIO().execute(() -> {

            //查询官方应用
            List<WorkSpaceModel> officialAppList = WebAppDatabase.Companion
                    .getInstance()
                    .workBenchDao()
                    .getOfficialAppListSync();
            addAppBriefsToCache(mCacheOfficialAppBriefs, officialAppList);

            //查询管理元素列表
            List<WorkSpaceModel> commonAppList = WebAppDatabase.Companion
                    .getInstance()
                    .workBenchDao()
                    .getFavoriteAppListSync();
            addAppBriefsToCache(mCacheCommonAppBriefs, commonAppList);
        });
    }

    /**
     * Replaces the target list's contents; being static synchronized, it holds the same class lock
     * as onViewCreated and onDestroy.
     */
    private static synchronized void addAppBriefsToCache(List<WorkSpaceModel> mCacheAppBriefs, List<WorkSpaceModel> appBriefs) {
        if (mCacheAppBriefs == null) {
            mCacheAppBriefs = new ArrayList<>();
        }

        mCacheAppBriefs.clear();
        mCacheAppBriefs.addAll(appBriefs);
    }

    private void initAppLiveData() {
        // 官方应用数据
        mAppViewModel.getOfficialAppListLiveData().observe(getViewLifecycleOwner(), this::addOrUpdateOfficialApp);

        //管理元素
        mAppViewModel.getFavoriteAppListLiveData().observe(getViewLifecycleOwner(), commonAppBriefList -> {
            // Emissions after the view is gone are ignored.
            if (getView() == null || commonAppTitle == null)
                return;

            // The favorites header is hidden for a null or empty list and shown otherwise.
            if (commonAppBriefList == null || commonAppBriefList.size() == 0) {
                commonAppTitle.setVisibility(View.GONE);
            } else {
                commonAppTitle.setVisibility(View.VISIBLE);
            }

            if (mCurCommonAppList == null || commonAppBriefList == null)
                return;
            // An empty adapter gets a full refresh. Later lists are diffed against
            // mCurCommonAppList, so only changed cells animate.
            boolean isFirstAdd = mCommonAppAdapter.getItemCount() == 0;
            mCommonAppAdapter.setItems(commonAppBriefList);

            if (isFirstAdd) {
                mCommonAppAdapter.notifyDataSetChanged();
            } else {
                // setItems runs first, so the adapter already holds the new list when DiffUtil
                // dispatches its change events.
                DiffUtil.calculateDiff(mAppViewModel.getAppDiffCallback(mCurCommonAppList, commonAppBriefList)).dispatchUpdatesTo(mCommonAppAdapter);
            }

            // Keeps this list as the old side for the next diff.
            mCurCommonAppList = commonAppBriefList;
        });

        // Empty or null messages produce no toast.
        mAppViewModel.getToastMsgLiveData().observe(getViewLifecycleOwner(), errorMsg -> {
            if (TextUtils.isEmpty(errorMsg))
                return;
            showToast(errorMsg);
        });

        // Fires when the official grid changes mode. smallSize is true for any mode other than
        // Small4Column, the size goes to every official holder and the "all apps" tile, and the
        // favorites grid takes the new column count.
        mAppGridLayout.setOnModeChangeListener((mode, numColumns) -> {
            boolean smallSize = mode != AppGridLayout.Mode.Small4Column;
            for (AppGridViewBinder.VH vh : mCacheVHList.values()) {
                vh.updateSize(smallSize);
            }

            if (null != mCacheAllItem) {
                mCacheAllItem.updateSize(smallSize);
            }

            if (mAppRV == null)
                return;
            if (mAppRV.getLayoutManager() instanceof GridLayoutManager) {
                ((GridLayoutManager) mAppRV.getLayoutManager()).setSpanCount(numColumns);
            }
            if (mCommonAppAdapter != null) {
                mCommonAppAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the fragment is visible and on top, so a covered or hidden workbench
        // makes no network calls.
        if (needFetchAppData()) {
            initBannerAndAppData();
        }
    }

    public void refreshAppBadges(@NonNull AppBadgeChangeEvent event) {
        // Badge events are ignored while hidden; names other than the two below are also ignored.
        if (isHidden()) {
            return;
        }
        switch (event.getEventName()) {
            case "SHOW_APP_BADGE": {
                initBannerAndAppData();
                break;
            }
            case "HIDE_APP_BADGE": {
                mAppViewModel.clearAllBadgesAppInfoDB();
                break;
            }
        }
    }

    /**
     * 是否需要加载应用列表数据
     * 1. 当前Fragment是否隐藏
     * 2. 当前Fragment是否在最上层
     *
     * @return true表示需要加载数据, 否则false
     */
    protected boolean needFetchAppData() {
        // Null counts as on top, so a host with no fragment stack still loads.
        Fragment topFragment = getTopFragment();
        // 当前是否在最上层且没有被隐藏
        return !isHidden() && (topFragment == null || topFragment == this);
    }

    protected void initBannerAndAppData() {
        showBanner();
        if (mAppViewModel != null) {
            // Two server loads, with the arguments shown.
            mAppViewModel.loadAppListFromSever(1);
            mAppViewModel.loadAppListFromSever(3);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible always reloads, without the top-fragment check onResume uses.
        if (!hidden) {
            initBannerAndAppData();
        }
    }

    private void showBanner() {
        // The cached banner is shown at once, and the network result then redraws it.
        refreshBanner();
        WorkSpaceService.Companion.getINSTANCE().getAppBannerInfo().subscribe(new WResult.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // The cache is updated before redrawing, because refreshBanner reads only from the
                // cache. On failure the cached banner stays.
                mAppViewModel.updateBannerListCache(data);
                refreshBanner();
            }

            @Override
            public void onFailure(WCommonError error) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the banner from the cache after a configuration change.
        refreshBanner();
    }

    private void initBannerUI(@NonNull View view) {
        mWorkBannerView = view.findViewById(R.id.work_banner_view);
        // Clicks with an empty schema do nothing; the null return satisfies the listener's return
        // type.
        mWorkBannerView.setOnBannerClickListener(schema -> {
            if (!TextUtils.isEmpty(schema)) {
                onBannerClick(schema);
            }
            return null;
        });
    }

    protected void onBannerClick(@NonNull String url) {
        WebAppRouter.INSTANCE.openScheme(getActivity(), url);
    }


    private void refreshBanner() {
        Activity activity = getActivity();
        // No drawing for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Lifecycle.State state = getLifecycle().getCurrentState();
        // Only CREATED, STARTED and RESUMED pass, so INITIALIZED and DESTROYED return early.
        if (state != Lifecycle.State.CREATED && state != Lifecycle.State.RESUMED && state != Lifecycle.State.STARTED) {
            return;
        }
        KIMBannerData bannerData = mAppViewModel.getBannerListCache();
        if (bannerData != null) {
            List<KIMBanner> bannerList = bannerData.getBanners();
            // Only the first banner decides visibility. For example, [b0 with an empty image key,
            // b1 with a key] hides the whole view.
            if (bannerList != null && bannerList.size() > 0 && bannerList.get(0) != null && !TextUtils.isEmpty(bannerList.get(0).getImageKey())) {
                mWorkBannerView.setVisibility(View.VISIBLE);
                mWorkBannerView.setBannerData(bannerData);
            } else {
                mWorkBannerView.setVisibility(View.GONE);
            }
        } else {
            mWorkBannerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes the same lock as the disk task, so a later instance starts without this one's
        // cached lists unless fetchCommonAppCache fills them again.
        synchronized (KIMCommonWorkSpaceFragment.class) {
            mCacheOfficialAppBriefs.clear();
            mCacheCommonAppBriefs.clear();
        }
        mCurCommonAppList.clear();
        mCacheVHList.clear();
    }

    /**
     * Size changes come through the grid-mode listener instead.
     */
    @Override
    public void changeToSmallSize(boolean smallSize) {
        //do not implement
    }

    @Override
    public ContainerIndex getContainerIndex() {
        return null;
    }

    @Override
    public TabIndex getTabIndex() {
        return null;
    }

    @Override
    public String watermarkGroup() {
        return "group_workbench";
    }


    /**
     * The back button finishes the whole host activity, not just this fragment.
     */
    protected void onBackButtonPressed() {
        getActivity().finish();
    }

    protected boolean onActionButtonClicked(int index, View view) {
        // Index 0 is title bar position 1 and opens app search when the search service exists;
        // returning true marks the click as handled, and every other case returns false.
        if (index == 0) {
            KIMISdkSearchService searchService = KIM.getService().getLinkUpService(KIMISdkSearchService.class);
            if (searchService != null) {
                searchService.toSearchApps(getActivity());
                return true;
            }
        }
        return false;
    }

}
