/*
 * Opens a document handed to the app by an intent, after the user has accepted the privacy
 * agreement. onCreate leads to doOpenUserAgreementOrDocument and then onUserAgrees. From there
 * doLoadDocument checks permissions, and the path is resolved by OfficeFileParser, directly or
 * through LoadingDocumentTask for stream intents. The resolved path flows through mLoadingCallback
 * to handleDocumentParseResult, onDocumentLoaded and checkPermissionAndOpen. That last step either
 * hands the file to JumpWpsUtil.jumpToWps or starts the internal viewer in openDocumentActivity,
 * and then the activity finishes. Permission flows re-enter these steps through callbacks, so the
 * shared fields mOpenPath, mSourceUri and mDocumentLoaded carry state between attempts.
 */
package cn.norvavio.moffice.plugin.app.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.common.statistics.KStatAgentUtil;
import cn.norvavio.moffice.open.sdk.interf.function.BiConsumer;
import cn.norvavio.moffice.open.sdk.interf.function.Pair;
import cn.norvavio.moffice.plugin.app.DocumentLoadingProvider;
import cn.norvavio.moffice.plugin.app.SecretTipDialogController;
import cn.norvavio.moffice.plugin.app.WPSLiteInstallApplication;
import cn.norvavio.moffice.plugin.app.activity.HandleOrientationActivity;
import cn.norvavio.moffice.plugin.app.activity.animation.ActivityTransition;
import cn.norvavio.moffice.plugin.app.entrance.loading.DocumentLoadingView;
import cn.norvavio.moffice.plugin.app.entrance.loading.LoadingDocumentTask;
import cn.norvavio.moffice.plugin.app.entrance.loading.SmartisanIntentUtil;
import cn.norvavio.moffice.plugin.app.entrance.loading.StoragePermissionHandler;
import cn.norvavio.moffice.plugin.app.helper.LabelRecord;
import cn.norvavio.moffice.plugin.app.helper.OfficeFileParser;
import cn.norvavio.moffice.plugin.app.helper.StartAppIntent;
import cn.norvavio.moffice.plugin.app.interf.IParseDocmentPath;
import cn.norvavio.moffice.plugin.app.secret.BaseSecretDialog;
import cn.norvavio.moffice.plugin.app.secret.MiSecurity;
import cn.norvavio.moffice.plugin.app.util.JumpWpsUtil;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;
import cn.norvavio.moffice.plugin.flavor.CustomModelConfig;
import cn.norvavio.moffice.plugin.flavor.secret.UserSecretManager;
import cn.norvavio.moffice.util.DisplayUtil;
import cn.norvavio.moffice.util.FileUriWriteBackUtil;
import cn.norvavio.moffice.util.MiuiUtil;
import cn.norvavio.moffice.util.UIUtil;
import cn.norvavio.presenter.JpPresenterLauncher;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.UUID;

/**
 * Short-lived entry activity: each path that reaches openDocumentActivity, a handoff, an error
 * toast or a declined agreement ends in finish().
 */
public class ProProcessActivity extends HandleOrientationActivity {
    public final static String TAG = "ProProcessActivity";
    public final static String PUBLIC_INTENT_CALLER = "intent_caller";
    private OfficeFileParser officeFileParser;
    private StartAppIntent mStartAppIntent;
    /**
     * Set once a non-empty path is resolved, so that doLoadDocument, when re-entered after a
     * permission grant, skips parsing and goes straight to onDocumentLoaded.
     */
    private boolean mDocumentLoaded = false;
    /**
     * Taken from the WPS_LITE_SESSION_ID extra or else a random UUID; passed to stats events and
     * forwarded to the viewer intent so both sides report under the same id.
     */
    private String session;

    private SecretTipDialogController secretTipDialogController;

    private Uri mSourceUri;
    private String mOpenPath;
    /**
     * Timestamp from onCreate; subtracting it gives the open_file_cost extra and the elapsed time
     * reported to stats.
     */
    private long mCreateTime;

    private DocumentLoadingView mLoadingView;

    private LoadingDocumentTask mLoadDocumentTask;
    /**
     * Single callback used by both the synchronous parser call and the async task; it derives the
     * content Uri from the path before handling the result.
     */
    private final IParseDocmentPath mLoadingCallback = new IParseDocmentPath() {
        @Override
        public void parse(String path) {
            Uri uri = FileUriWriteBackUtil.getUri(path);
            handleDocumentParseResult(path, uri);
        }
    };

    /**
     * Cancels any earlier task first so at most one load runs and reports back; the loading view
     * is created lazily and may come back null, hence the second check.
     */
    private void asyncLoading() {
        if (mLoadDocumentTask != null) {
            mLoadDocumentTask.cancel(true);
        }

        mLoadDocumentTask = new LoadingDocumentTask(mLoadingCallback);
        mLoadDocumentTask.execute(officeFileParser);

        if (mLoadingView == null) {
            mLoadingView = DocumentLoadingProvider.getInstance().createView(this);
        }

        if (mLoadingView != null) {
            mLoadingView.onLoadingStarted();
        }
    }

    private void handleDocumentParseResult(String path, Uri uri) {
        mOpenPath = path;
        mSourceUri = uri;

        // An empty or null path means parsing failed: the user gets a toast, whose text key
        // depends on the Xiaomi international flavor, and the activity closes.
        if (TextUtils.isEmpty(mOpenPath)) {
            String message = InflaterHelper.parseString(CustomAppConfig.isXiaomiInter()
                    ? "public_loadDocumentError"
                    : "public_error_parse_path_toast", new Object[0]);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            onDocumentLoaded();
        }
    }

    /**
     * Marks the path as resolved before the permission check, because that check may leave and
     * re-enter the flow through callbacks.
     */
    private void onDocumentLoaded() {
        mDocumentLoaded = true;

        if (mLoadingView != null) {
            mLoadingView.onLoadingFinished(true);
        }

        checkPermissionAndOpen();
    }

    private final StoragePermissionHandler mPermissionHandler = new StoragePermissionHandler(this);

    private void checkPermissionAndOpen() {
        final File file = new File(mOpenPath);
        // If the file is unreadable, missing or storage permission is still needed, this method
        // registers itself as the retry callback. When requestPermission returns true the method
        // waits for that retry; when it returns false, opening proceeds anyway.
        if (!file.canRead() || !file.exists() || mPermissionHandler.isNeedStoragePermission()) {
            mPermissionHandler.setOnPermissionGrantedCallback(new Runnable() {
                @Override
                public void run() {
                    checkPermissionAndOpen();
                }
            });
            if (mPermissionHandler.requestPermission()) {
                return;
            }
        }
        if (needOpenPrint(mOpenPath)) {
            return;
        }
        final String intentCaller = JumpWpsUtil.getIntentCaller(this);
        // Files from the com.oplus.encryption caller skip the external handoff and open internally
        // with the open_only_app_read flag set.
        final boolean openOnlyAppRead = "com.oplus.encryption".equals(intentCaller);
        if (!openOnlyAppRead) {
            final boolean openWps = JumpWpsUtil.jumpToWps(this, mOpenPath, intentCaller, new BiConsumer<String, Pair<String, String>>() {
                @Override
                public void accept(String fileType, Pair<String, String> param) {
                    KStatAgentUtil.eventOpenWps(session, fileType, param.fist(), param.second());
                }
            });
            // A true result means another app took the file, so this activity only needs to close.
            if (openWps) {
                finish();
                return;
            }
        }
        JumpWpsUtil.checkWpsShareParams(this);
        openDocumentActivity(intentCaller, openOnlyAppRead);
    }

    /**
     * 打开打印界面
     *
     * @param filePath 打开文件路径
     * @return true 需要打开打印界面
     */
    protected boolean needOpenPrint(String filePath) {
        return false;
    }

    /**
     * Returns true only when a runtime request was just issued for an email-provider Uri; the flow
     * then resumes in onRequestPermissionsResult.
     */
    private boolean requestReadEmailAttachmentPermission() {
        if (OfficeFileParser.isEmailUri(this)) {
            if (checkSelfPermission(PERMISSION_EMAIL)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        PERMISSION_EMAIL
                }, REQUEST_CODE_FOR_PERMISSION_EMAIL);
                return true;
            }
        }
        return false;
    }

    public static final String PERMISSION_EMAIL = "com.android.email.permission.READ_ATTACHMENT";
    public static final int REQUEST_CODE_FOR_PERMISSION_EMAIL = 1011;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to the storage handler first so its pending callback can fire; only
        // the email request code is handled here.
        mPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_FOR_PERMISSION_EMAIL) {
            if (checkSelfPermission(PERMISSION_EMAIL)
                    == PackageManager.PERMISSION_GRANTED) {
                // Granted email access restarts loading from the top, which re-checks storage
                // permission before parsing.
                doLoadDocument();
            } else {
                Toast.makeText(this, InflaterHelper.parseString("public_error_email_parse_path_toast", new Object[0]), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void doLoadDocument() {
        Log.d(TAG, "start to load documents");
        // Order matters: storage permission, then email attachment permission, then parsing. Each
        // request that is pending returns early and re-enters here when granted.
        if (mPermissionHandler.isNeedStoragePermission()) {
            mPermissionHandler.setOnPermissionGrantedCallback(new Runnable() {
                @Override
                public void run() {
                    doLoadDocument();
                }
            });
            if (mPermissionHandler.requestPermission()) {
                return;
            }
        }
        if (requestReadEmailAttachmentPermission()) {
            return;
        }
        // A new parser is made on every entry; the previous instance is not destroyed here.
        officeFileParser = new OfficeFileParser(this);
        // Re-entry after a permission grant with a path already resolved: the parse is skipped.
        if (mDocumentLoaded) {
            onDocumentLoaded();
        } else if (DocumentLoadingProvider.isLoadingViewSupported() && OfficeFileParser.isStreamFile(getIntent())) {
            asyncLoading();
        } else {
            officeFileParser.getOpenDocumentPath(mLoadingCallback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, while no content is set; any exception is swallowed so
        // startup continues with the default window.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
        }

        super.onCreate(savedInstanceState);
        session = getIntent().getStringExtra("WPS_LITE_SESSION_ID");
        if (session == null) {
            session = UUID.randomUUID().toString();
        }
        // The session id is registered before any stats event so every later event carries it.
        KStatAgentUtil.setSessionId(session);
        mCreateTime = System.currentTimeMillis();

        // The Oppo browser international flavor drops fullscreen and styles its bars itself;
        // onConfigurationChanged repeats the styling.
        if (CustomAppConfig.isBrowserOppoInter()) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            updateSystemBars();
        }
        DisplayUtil.updateUiMode(this);

        doOpenUserAgreementOrDocument();
    }

    /**
     * Styles the status bar for the device, then either proceeds at once or shows a consent step
     * whose positive outcome calls onUserAgrees.
     */
    private void doOpenUserAgreementOrDocument() {
        //该机型最顶的菜单条是黑色的，这里设置状态栏
        if (CustomAppConfig.isOppo()) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MiuiUtil.statusBarTransModeOppo(getWindow());
        } else {
            MiuiUtil.enableImmersiveStatusBarDarkMode(getWindow(), false);
        }
        // 用户协议蒙层展示
        if (UserSecretManager.isUserSecretAgreed(getApplicationContext())) {
            onUserAgrees();
        } else {// 用户协议蒙层展示
            //该机型使用系统的隐私模式
            if (CustomAppConfig.isXiaomi() && !CustomAppConfig.isInternation()) {
                MiSecurity.startMiSecurity(this, new Runnable() {
                    @Override
                    public void run() {
                        onUserAgrees();
                    }
                });
            } else {
                if (secretTipDialogController == null) {
                    secretTipDialogController = new SecretTipDialogController(this);
                }


                Dialog dialog = secretTipDialogController.getDialog();
                // Without a dialog to show, consent is treated as given.
                if (dialog == null) {
                    onUserAgrees();
                    return;
                }

                // A dialog already on screen keeps its listeners; returning avoids showing it a
                // second time.
                if (dialog.isShowing()) {
                    return;
                }

                secretTipDialogController.show(new BaseSecretDialog.SecretTipDialogListener() {
                    @Override
                    public void clickNegative() {
                        delayFinish();
                    }

                    @Override
                    public void clickPositive() {
                        onUserAgrees();
                    }

                    @Override
                    public void onBack() {
                        delayFinish();
                    }
                });
                // Dismissing by cancel also closes the activity, like the negative button and
                // back.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        delayFinish();
                    }
                });
            }
        }
    }

    /**
     * Defers finish() by 20 ms on the UI thread instead of finishing inside the dialog callback.
     */
    private void delayFinish() {
        UIUtil.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                ProProcessActivity.this.finish();
            }
        }, 20L);
    }

    private void onUserAgrees() {
        // Saves consent without the broadcast that setUserSecretAgrees uses in onActivityResult,
        // then runs the application setup that waits for consent.
        UserSecretManager.setUserSecretAgreesNoBroadcast(getApplicationContext(), true);
        WPSLiteInstallApplication.initAfterSecretShow(getApplication());
        // The Japan international flavor runs JpPresenterLauncher first, which continues to
        // doLoadDocument through its callback.
        if (CustomAppConfig.isJapanInter()) {
            handleJp();
        } else {
            doLoadDocument();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code, a cancelled result closes the activity; any other result stores
        // consent and starts loading.
        if (requestCode == 2019091721) {
            if (resultCode == Activity.RESULT_CANCELED) {
                delayFinish();
            } else {
                UserSecretManager.setUserSecretAgrees(getApplicationContext(), true);
                doLoadDocument();
            }
        }
        // Forwarded for every request code so the storage handler can react to its own settings
        // screens.
        mPermissionHandler.onActivityResult(requestCode, resultCode, data);
    }


    private void handleJp() {
        new JpPresenterLauncher().handleBySelf(new Runnable() {
            @Override
            public void run() {
                doLoadDocument();
            }
        }, this);
    }

    private void openDocumentActivity(String intentCaller, boolean openOnlyAppRead) {
        mStartAppIntent = new StartAppIntent(this);
        // Stays null until the path resolves; if an exception comes first, String.valueOf reports
        // the type as "null".
        LabelRecord.ActivityType type = null;
        try {
            if (!TextUtils.isEmpty(mOpenPath)) {
                Intent intent = mStartAppIntent.getIntent(mOpenPath);
                type = mStartAppIntent.getSupportedFileActivityType(mOpenPath);
                intent.putExtra("open_file_time", System.currentTimeMillis());
                intent.putExtra("FILEPATH", mOpenPath);
                intent.putExtra("open_only_app_read", openOnlyAppRead);

                if (CustomModelConfig.isNeedSaveOriginalUri() && getIntent() != null) {
                    // The caller's original data Uri is passed along only for models configured to
                    // keep it.
                    intent.putExtra("WPS_LITE_ORIGINAL_URI", getIntent().getData());
                }
                intent.putExtra("WPS_LITE_SESSION_ID", session);
                //定制的修改相关的接口，需要从Intent获取东西
                if (CustomModelConfig.isNeedCustomEditFile()) {
                    // Custom edit builds forward the caller's EDIT_FILEPATH extra unchanged when
                    // it is non-empty.
                    String filePath = getIntent().getStringExtra("EDIT_FILEPATH");
                    if (!TextUtils.isEmpty(filePath)) {
                        intent.putExtra("EDIT_FILEPATH", filePath);
                    }
                }

                intent.putExtra("intent_caller", JumpWpsUtil.getIntentCaller(this));
                // Elapsed time since onCreate; for example, created at 1000 ms and reaching this
                // line at 1350 ms gives 350.
                intent.putExtra("open_file_cost", System.currentTimeMillis() - mCreateTime);
                if (mSourceUri != null) {
                    // Read access to the source Uri is always granted to the viewer. Write access
                    // is added only when this process itself holds write permission, since a grant
                    // cannot exceed what the granter has.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (checkUriPermission(mSourceUri, android.os.Process.myPid(), android.os.Process.myUid(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != PackageManager.PERMISSION_DENIED) {
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.setData(mSourceUri);
                }
                SmartisanIntentUtil.smartisanIntent(this, intent);
                startActivity(intent);
                ActivityTransition.subgroupStartTransition(this);
                KStatAgentUtil.eventOpenSdk(String.valueOf(type).toLowerCase(Locale.ROOT), intentCaller, null, System.currentTimeMillis() - mCreateTime);
            } else {
                // An empty path is still reported to stats, as a FileNotFoundException, before
                // finishing.
                KStatAgentUtil.eventOpenSdk(null, intentCaller, new FileNotFoundException("open path is empty"), System.currentTimeMillis() - mCreateTime);
            }
        } catch (Exception e) {
            // A launch failure is logged and reported; the activity still finishes below.
            Log.e(TAG, "error start activity", e);
            KStatAgentUtil.eventOpenSdk(String.valueOf(type).toLowerCase(Locale.ROOT), intentCaller, e, System.currentTimeMillis() - mCreateTime);
        }
        // Reached on success, empty path and exception alike, so this entry activity never stays
        // on screen after the open attempt.
        finish();
    }

    @Override
    public void finish() {
        // Before closing, Smartisan devices opened from their PC-special mode are told to close
        // the window.
        if (CustomAppConfig.isSmartisan() && MiuiUtil.isFromSmartisanPcSpecial(this)) {
            MiuiUtil.sendSmartisanCloseWindowCommand(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helpers. The task gets both its own cancel() and cancel(true), and the
        // field is cleared so no late result is handled.
        if (mStartAppIntent != null) {
            mStartAppIntent.dispose();
        }
        if (mLoadDocumentTask != null) {
            mLoadDocumentTask.cancel();
            mLoadDocumentTask.cancel(true);
            mLoadDocumentTask = null;
        }
        if (officeFileParser != null) {
            officeFileParser.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back cancels a running load the same way as onDestroy, so its callback cannot open a
        // document after the user left.
        if (mLoadDocumentTask != null) {
            mLoadDocumentTask.cancel();
            mLoadDocumentTask.cancel(true);
            mLoadDocumentTask = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 刷新UI
        if (DisplayUtil.updateUiMode(this)) {
            if (secretTipDialogController != null) {
                secretTipDialogController.updateUI();
            }
        }
        if (CustomAppConfig.isBrowserOppoInter()) {
            updateSystemBars();
        }
    }

    /**
     * With the consent dialog showing, the status bar gets a translucent color and the navigation
     * bar follows night mode. Without it, bar colors and the light-status-bar flag follow night
     * mode.
     */
    private void updateSystemBars() {
        Dialog dialog = null;
        if (secretTipDialogController != null) {
            dialog = secretTipDialogController.getDialog();
        }
        View decor = getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) {
            //状态栏
            getWindow().setStatusBarColor(Color.parseColor("#80000000"));
            //虚拟导航键
            if (DisplayUtil.isInNightUiMode()) {
                DisplayUtil.setNavigationBarColor(getWindow(), Color.parseColor("#ff444444"));
            } else {
                DisplayUtil.setNavigationBarColor(getWindow(), Color.parseColor("#FAFAFA"));
            }
        } else {
            if (DisplayUtil.isInNightUiMode()) {
                //状态栏顶部字色为白色，状态栏背景颜色为黑色
                getWindow().setStatusBarColor(Color.parseColor("#000000"));
                int ui = decor.getSystemUiVisibility();
                // Clearing the flag gives light status bar icons on the dark background.
                ui = ui & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体为白色
                decor.setSystemUiVisibility(ui);
                DisplayUtil.setNavigationBarColor(getWindow(), Color.BLACK);
            } else {
                // 状态栏顶部字色为黑色，状态栏背景颜色为 #FAFAFA
                getWindow().setStatusBarColor(Color.parseColor("#FAFAFA"));
                int ui = decor.getSystemUiVisibility();
                // Setting the flag gives dark status bar icons on the light background.
                ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//设置状态栏字体为黑色
                decor.setSystemUiVisibility(ui);
                DisplayUtil.setNavigationBarColor(getWindow(), Color.parseColor("#FAFAFA"));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The Oppo browser international flavor keeps the dialog and the activity when stopped.
        if (CustomAppConfig.isBrowserOppoInter()) {
            return;
        }
        // On other builds, leaving while the consent dialog is visible dismisses it and closes the
        // activity, so the agreement is asked again on the next launch.
        if (secretTipDialogController != null && secretTipDialogController.getDialog() != null && secretTipDialogController
                .getDialog().isShowing()) {
            secretTipDialogController.getDialog().dismiss();
            finish();
        }
    }


}
