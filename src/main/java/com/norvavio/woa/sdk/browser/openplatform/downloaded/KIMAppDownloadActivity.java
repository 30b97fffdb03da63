/*
 * Lists the current user's app downloads from the browser database. A LiveData query supplies the
 * first page, and further pages are appended as the user scrolls to the bottom. A row can be
 * opened for preview, aborted, or retried; a retry starts a new FileDownloader task in the temp
 * directory, and its listener writes each progress, pause, error and completion back to the row
 * found by task id. The title bar switches the adapter into manage mode, where deleting the
 * selection needs confirmation and storage permission. The paging cursor, end flag and in-flight
 * flag are shared by the LiveData observer, the scroll listener and fetchNextPage.
 */
package com.norvavio.woa.sdk.browser.openplatform.downloaded;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WStatusBarUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.browser.BrowserStyle;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.base.UniActivity;
import com.norvavio.woa.sdk.browser.db.BrowserDatabase;
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity;
import com.norvavio.woa.sdk.browser.download.DownloadManager;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.DownloadListener;
import com.norvavio.woa.sdk.browser.openplatform.util.FileUtil;
import com.norvavio.woa.sdk.browser.util.ImmersionBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the result of the storage request made in
 * askDelete comes back to onPermissionsGranted or onPermissionsDenied.
 */
public class KIMAppDownloadActivity extends UniActivity implements EasyPermissions.PermissionCallbacks {

    private CommonTitleBar mAppBar;
    private RecyclerView mAppDownloadedRv;
    private AppDownloadedAdapter mAppDownloadedAdapter;

    /**
     * 已加载列表中最后一条数据的时间戳
     */
    private long mLastTimestamp;
    // 已加载列表中最后一条数据的 id，与时间戳一起作为分页游标
    private long mLastId;
    // 是否拉取完毕
    private boolean mNoAnyMore;
    // 是否正在拉取下一页
    private boolean mLoadingNextPage;
    // 每页最大请求的条数
    private static final int PAGE_SIZE = 50;
    //删除文件时 读写权限检查
    public static final int REQUEST_CODE_STORAGE = 1;

    /**
     * Starts the screen with no extras; everything it shows is loaded from the database in
     * onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KIMAppDownloadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_download);
        // These status bar settings are defaults; initUIConfig may override the mode when a
        // BrowserStyle gives one.
        WStatusBarUtil.setColorNoTranslucent(this, 0);
        WStatusBarUtil.setLightMode(this);
        // initView must run first because initTitleBar and initData both use the views it looks
        // up; initData also creates the adapter that the title bar click handlers use later.
        initView();
        initTitleBar();
        initData();
    }

    private void initTitleBar() {
        // Position 0 goes back, 3 toggles manage mode and 4 deletes the selected rows; any other
        // position is ignored.
        mAppBar.setClickListener((pos, v) -> {
            if (pos == 0) {
                onBackPressed();
            } else if (3 == pos) {
                toggleManageMode();
            } else if (4 == pos) {
                List<DownloadEntity> selectedList = mAppDownloadedAdapter.getSelectedList();
                // With no rows selected, the delete action does nothing and no dialog is shown.
                if (selectedList == null || selectedList.size() <= 0) {
                    return;
                }
                askDelete();
            }
        });
        ImmersionBarUtil.INSTANCE.enableStatusBarPadding(mAppBar, true);
        initUIConfig();
    }

    private void initUIConfig() {
        // The style is optional, and each attribute is applied only when non-null, so unset
        // attributes keep the layout's defaults.
        BrowserStyle browserStyle = WBrowser.INSTANCE.getBrowserStyle();
        if (browserStyle == null) {
            return;
        }
        // 状态栏模式
        if (browserStyle.getStatusBarMode() != null) {
            // A status bar mode of 0 selects light mode; any other non-null value selects dark
            // mode.
            if (browserStyle.getStatusBarMode() == 0) {
                WStatusBarUtil.setLightMode(this);
            } else {
                WStatusBarUtil.setDarkMode(this);
            }
        }

        // 标题背景
        if (browserStyle.getTitleBarBackground() != null) {
            mAppBar.setBackgroundResource(browserStyle.getTitleBarBackground());
        }
        // 标题栏图标颜色
        if (browserStyle.getTitleBarIconColor() != null) {
            mAppBar.getTitleBackIcon().setColorFilter(WResourcesUtil.getColor(browserStyle.getTitleBarIconColor()));
        }
        // 标题栏标题颜色
        if (browserStyle.getTitleBarTitleTextColor() != null) {
            TextView titleTv = mAppBar.getTitleText();
            titleTv.setTextColor(WResourcesUtil.getColor(browserStyle.getTitleBarTitleTextColor()));
        }

        // 按钮字体颜色
        if (browserStyle.getTitleBarActionTextColor() != null) {
            TextView leftTv = mAppBar.getActionLeftText();
            TextView rightTv = mAppBar.getActionRightText();
            leftTv.setTextColor(WResourcesUtil.getColor(browserStyle.getTitleBarActionTextColor()));
            rightTv.setTextColor(WResourcesUtil.getColor(browserStyle.getTitleBarActionTextColor()));
        }

    }

    private void toggleManageMode() {
        // The adapter is toggled first, and the bar is then set from its new state: in manage mode
        // the title and back icon are hidden, the left action is shown and the right action reads
        // cancel.
        mAppDownloadedAdapter.toggleManageMode();
        if (mAppDownloadedAdapter.isManageMode()) {
            mAppBar.setActionLeftTextVisibility(View.VISIBLE);
            mAppBar.setTitleVisibility(View.GONE);
            mAppBar.setBackIconVisibility(View.GONE);
            mAppBar.setActionRightText(getResources().getString(R.string.cancel));
        } else {
            mAppBar.setActionLeftTextVisibility(View.GONE);
            mAppBar.setBackIconVisibility(View.VISIBLE);
            mAppBar.setTitleVisibility(View.VISIBLE);
            mAppBar.setActionRightText(getResources().getString(R.string.manage));
        }
    }

    private void initView() {
        mAppBar = findViewById(R.id.appbar);
        mAppDownloadedRv = findViewById(R.id.rv_app_downloaded);
        closeDefaultAnimator();
    }

    /**
     * Sets every animation duration to zero and turns off change animations, so frequent row
     * updates redraw in place. The cast relies on the animator being a SimpleItemAnimator, as
     * RecyclerView's default animator is.
     */
    public void closeDefaultAnimator() {
        RecyclerView.ItemAnimator itemAnimator = mAppDownloadedRv.getItemAnimator();
        if (itemAnimator == null) {
            return;
        }
        itemAnimator.setAddDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setRemoveDuration(0);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }

    private void initData() {
        initDownloadedList();

        // Download rows are stored per user, so the database is opened for the current user id.
        BrowserDatabase browserDatabase = BrowserDatabase.Companion.getInstance(WBrowser.operationCallback.currentUserId());
        // Clears rows that the download listener marked "cancel" when a task paused. This runs
        // asynchronously on the disk IO thread, so it is not ordered against the first query
        // below.
        ThreadManager.getInstance().diskIO().execute(() -> {
            browserDatabase
                    .downloadDao()
                    .deleteByStatus("cancel");
        });

        // The first page is capped at PAGE_SIZE (50) rows; later rows come from fetchNextPage.
        LiveData<List<DownloadEntity>> liveData = browserDatabase.downloadDao().findAppDownloadLiveData(PAGE_SIZE);
        if (liveData != null) {
            // The observer is bound to this activity's lifecycle, so it stops receiving updates
            // once the activity is destroyed.
            liveData.observe(this, data -> {
                if (data != null && data.size() > 0) {
                    findViewById(R.id.ll_file_empty).setVisibility(View.GONE);
                    mAppDownloadedRv.setVisibility(View.VISIBLE);
                    mNoAnyMore = false;
                    mAppDownloadedAdapter.setList(data);
                    // The last row's timestamp and id are the paging cursor for fetchNextPage.
                    // Every LiveData emission replaces the adapter list with this first page,
                    // dropping any pages appended by scrolling, and re-enables paging.
                    mLastTimestamp = data.get(data.size() - 1).getDownloadedTimestamp();
                    mLastId = data.get(data.size() - 1).getId();
                } else {
                    // An empty or null result shows the empty view and sets mNoAnyMore, so
                    // scrolling will not request more pages.
                    findViewById(R.id.ll_file_empty).setVisibility(View.VISIBLE);
                    mAppDownloadedAdapter.setList(new ArrayList<>());
                    mAppDownloadedRv.setVisibility(View.GONE);
                    mNoAnyMore = true;
                }
            });
        }
    }

    private void initDownloadedList() {
        // An anonymous adapter subclass supplies the row callbacks for opening, aborting and
        // retrying a download.
        mAppDownloadedAdapter = new AppDownloadedAdapter() {
            @Override
            void onItemClick(DownloadEntity model) {
                // A row whose file path is null or empty is not opened.
                String filePath = model.getFilePath();
                if (filePath == null || TextUtils.isEmpty(filePath)) {
                    return;
                }
                WBrowser.docsCallback.openFileAndPreview(KIMAppDownloadActivity.this, model);
            }

            @Override
            void downloadFileAbort(DownloadEntity model) {
                if (model == null) {
                    return;
                }

                // A null path is replaced by an empty string on the in-memory model before it is
                // passed to FileDownloader.clear together with the task id.
                if (model.getFilePath() == null) {
                    model.setFilePath("");
                }

                FileDownloader.getImpl().clear(model.getTaskID(), model.getFilePath());
            }

            @Override
            void downloadFileRetry(DownloadEntity model) {
                // 如果没有网络 提示
                if (!WNetworkUtil.isNetworkAvailable()) {
                    WToastUtil.show(R.string.browser_network_unavailable_tips);
                    return;
                }

                // One timestamp is shared by the listener and the database reset, so every write
                // for this retry carries the same downloadedTimestamp, the field the paging cursor
                // uses.
                long timestamp = System.currentTimeMillis();
                // The task always re-downloads, carries the recommended path under tag key 1, and
                // saves into the temp directory; with the directory flag set, the file name comes
                // from the download, which getFileName then reads.
                BaseDownloadTask task = FileDownloader.getImpl().create(model.getDownloadUrl())
                        .setForceReDownload(true)
                        .setTag(1, model.getRecommendPath())
                        .setPath(WBrowser.operationCallback.getAppTempDirectoryFile().getPath(), true) // 临时
                        .setListener(getDownloadListener(timestamp, model));

                // Headers stored with the original request are added before start so that the
                // retried request sends them again.
                setDownloadHead(task, model);
                task.start();

                // The row is rewritten with the new task id so that the listener's lookups by task
                // id find it.
                resetAppDownloadDataToDB(timestamp, task.getId(), model);
            }
        };
        mAppDownloadedRv.setLayoutManager(new LinearLayoutManager(this));
        mAppDownloadedRv.setAdapter(mAppDownloadedAdapter);
        mAppDownloadedRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // For example, with 50 rows loaded, the next page is requested once position 49 is
                // the last one visible. fetchNextPage ignores repeated calls while a request is in
                // flight.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                if (layoutManager.findLastVisibleItemPosition() == mAppDownloadedAdapter.getItemCount() - 1) {
                    if (!mNoAnyMore) {
                        fetchNextPage(mLastTimestamp, mLastId);
                    }
                }
            }
        });
    }

    /**
     * 重新请求需要重新设置head
     *
     * @param baseDownloadTask 任务
     * @param model            实体
     * @return void
     **/
    private void setDownloadHead(BaseDownloadTask baseDownloadTask, DownloadEntity model) {
        // The stored JSON is an object that maps header names to values. Gson parses it into a
        // Map, and each entry is added to the task. Null or empty JSON adds no headers.
        if (TextUtils.isEmpty(model.getDownloadHeadJson())) {
            return;
        }
        Map<String, String> head = new Gson().fromJson(model.getDownloadHeadJson(), Map.class);
        for (Map.Entry<String, String> entry : head.entrySet()) {
            baseDownloadTask.addHeader(entry.getKey(), entry.getValue());
        }
    }


    /**
     * 将下载重试的记录设置为pending状态
     *
     * @param timestamp
     * @param taskId
     * @param item
     * @return void
     **/
    private void resetAppDownloadDataToDB(long timestamp, int taskId, DownloadEntity item) {
        // 添加到数据库，设置为下载中状态
        item.setDownloadStatus("pending");
        // Progress is reset to zero, and the task id and timestamp are replaced, before the row is
        // written on the disk IO thread.
        item.setWrittenBytes(0);
        item.setTaskID(taskId);
        item.setDownloadedTimestamp(timestamp);
        ThreadManager.getInstance().diskIO().execute(() -> {
            BrowserDatabase.Companion.getInstance(WBrowser.operationCallback.currentUserId())
                    .downloadDao().insert(item);
        });
    }


    /**
     * 下载监听器
     *
     * @param timestamp 下载任务添加至数据库的时间
     * @param model     实体
     * @return com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.DownloadListener
     **/
    private DownloadListener getDownloadListener(long timestamp, DownloadEntity model) {
        // The listener captures the retry's timestamp and the original model. Each callback goes
        // through notifyDB, which fills the row from the task and from the model.
        return new DownloadListener() {
            // A null task gives a temp name. A task with no file name falls back to the model's
            // name, or to a temp name if that is empty too. Otherwise the model's name is kept
            // when it starts with the first part of the downloaded name; for example, with a first
            // part of "report", "report(1).pdf" is kept. Any other name is replaced by a name
            // suggested from the source and the task.
            private String getFileName(BaseDownloadTask task) {
                if (task == null) {
                    return FileUtil.getTempFileName();
                } else {
                    if (TextUtils.isEmpty(task.getFilename())) {
                        return TextUtils.isEmpty(model.getFileName()) ?
                                FileUtil.getTempFileName() : (model.getFileName());
                    } else {
                        Pair<String, String> stringPair = FileUtil.getFileNameAndExt(task.getFilename());
                        if (model.getFileName().startsWith(stringPair.first)) {
                            return model.getFileName();
                        } else {
                            return FileUtil.getSuggestFileName(model.getSource(), task);
                        }
                    }
                }
            }

            // Runs on the disk IO thread and looks up the row by task id, creating a new entity
            // when none exists. The row takes its size, status and path from the task and
            // arguments, while its url, headers, recommended path, source and timestamp come from
            // the retried model. This runs on every progress callback, so each one writes to the
            // database.
            private void notifyDB(long writtenBytes, @NonNull String status, String filePath, BaseDownloadTask task) {
                ThreadManager.getInstance().diskIO().execute(() -> {
                    BrowserDatabase browserDatabase = BrowserDatabase.Companion.getInstance(WBrowser.operationCallback.currentUserId());
                    DownloadEntity item = browserDatabase
                            .downloadDao()
                            .findAppDownloadByTaskId(task.getId());
                    if (item == null) {
                        item = new DownloadEntity();
                    }
                    String fileName = getFileName(task);

                    item.setTaskID(task.getId());
                    item.setFileName(fileName);
                    item.setFilePath(filePath);
                    item.setFileSize(task.getLargeFileTotalBytes());
                    item.setWrittenBytes(writtenBytes);
                    item.setDownloadStatus(status);
                    item.setDownloadUrl(model.getDownloadUrl());
                    item.setDownloadHeadJson(model.getDownloadHeadJson());
                    item.setRecommendPath(model.getRecommendPath());
                    item.setDownloadedTimestamp(timestamp);
                    item.setSource(model.getSource());
                    item.setSourceType(model.getSourceType());
                    browserDatabase.downloadDao().insert(item);
                });
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // A paused task is stored as "cancel" with zero bytes written; initData deletes
                // such rows the next time the screen opens.
                notifyDB(0, "cancel", task.getTargetFilePath(), task);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                notifyDB(soFarBytes, "pending", task.getTargetFilePath(), task);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The finished file is moved out of the temp directory, and the moved file's path
                // is stored with the full byte count as written bytes.
                File file = FileUtil.moveToPath(model.getSource(), task);
                notifyDB(task.getLargeFileTotalBytes(), "success", file.getPath(), task);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                WToastUtil.show(R.string.browser_download_failed_click_retry);
                // Shows a retry hint and stores "fail" with zero bytes, using an empty path when
                // the task has no target path.
                notifyDB(0, "fail", task.getTargetFilePath() == null ? "" : task.getTargetFilePath(), task);
            }
        };
    }

    /**
     * 分页
     *
     * @param timestamp
     * @param lastId
     * @return void
     **/
    private void fetchNextPage(long timestamp, long lastId) {
        // Only one page request may be in flight at a time; the flag is cleared when onSuccess
        // runs.
        if (mLoadingNextPage) {
            return;
        }
        mLoadingNextPage = true;
        // The last loaded row's timestamp and id are passed as the cursor, and at most PAGE_SIZE
        // rows are requested after it.
        DownloadManager.INSTANCE.getTaskList(timestamp, lastId, PAGE_SIZE, new DownloadManager.GetTaskListCallback() {
            @Override
            public void onSuccess(@Nullable List<DownloadEntity> data) {
                mLoadingNextPage = false;
                // A null or empty page means the end of the list, so mNoAnyMore stops any further
                // paging from scrolling.
                if (data == null || data.isEmpty()) {
                    mNoAnyMore = true;
                    return;
                }
                mAppDownloadedAdapter.addList(data);
                // Appends the page and moves the cursor to its last timestamp and id. A null or
                // empty page stops further paging.
                mLastTimestamp = data.get(data.size() - 1).getDownloadedTimestamp();
                mLastId = data.get(data.size() - 1).getId();
            }
        });
    }

    /**
     * ask delete
     *
     * @return void
     **/
    private void askDelete() {
        // The positive action checks for WRITE_EXTERNAL_STORAGE. If it is granted, deletion runs
        // at once; if not, permission is requested with REQUEST_CODE_STORAGE and
        // onPermissionsGranted completes the deletion.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.title_delete_file);
        dialog.setMessage(R.string.msg_delete_file);
        dialog.setPositiveColor(R.color.color_red);
        dialog.setPositiveText(R.string.public_ok);
        dialog.setOnSelectedListener(() -> {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, permissions)) {
                delete();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.operate_file_permission_rationale),
                        REQUEST_CODE_STORAGE, permissions);
            }
        });
        dialog.show();
    }

    private void delete() {
        // The bar is set straight to its non-manage layout instead of calling toggleManageMode,
        // with the right action reading manage again.
        mAppBar.setActionRightText(getResources().getString(R.string.manage));
        mAppBar.setActionRightTextVisibility(View.VISIBLE);
        mAppBar.setActionLeftTextVisibility(View.GONE);
        mAppBar.setBackIconVisibility(View.VISIBLE);
        mAppBar.setTitleVisibility(View.VISIBLE);

        // The selected list is read before removeSelected updates the adapter, and those rows are
        // deleted from the database on the disk IO thread.
        List<DownloadEntity> toDeleteList = mAppDownloadedAdapter.getSelectedList();
        ThreadManager.getInstance().diskIO().execute(() -> {
            BrowserDatabase.Companion.getInstance(WBrowser.operationCallback.currentUserId())
                    .downloadDao().delete(toDeleteList);
        });
        mAppDownloadedAdapter.removeSelected();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the storage request triggers deletion; the rows selected before the prompt are
        // deleted.
        if (requestCode == REQUEST_CODE_STORAGE) {
            delete();
        }
    }

    /**
     * A denial does nothing, so the selection and manage mode stay as they were.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public String watermarkGroup() {
        // Returns a fixed watermark group key to the base activity.
        return "group_person_center";
    }
}
