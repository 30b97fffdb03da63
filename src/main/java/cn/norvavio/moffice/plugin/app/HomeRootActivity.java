/*
 * Lists office and PDF documents found on external storage and opens the tapped one in a matching
 * entrance screen. onCreate sets the layout and calls initView once write-storage permission is
 * held; otherwise a dialog asks for it, and onRequestPermissionsResult calls initView if it is
 * granted. initView gathers paths with the recursive getAllFiles scan of the Download and
 * QQfile_recv folders, sorts them newest first and binds their display names to a list whose row
 * positions index the same path list. A separate button clears a cache through FileUtil and
 * restarts the app after a delay.
 */
package cn.norvavio.moffice.plugin.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.moffice.open.sdk.Assembly;
import cn.norvavio.moffice.plugin.app.entrance.ExcelEntranceActivity;
import cn.norvavio.moffice.plugin.app.entrance.PDFEntranceActivity;
import cn.norvavio.moffice.plugin.app.entrance.PPTEntranceActivity;
import cn.norvavio.moffice.plugin.app.entrance.WriterEntranceActivity;
import cn.norvavio.moffice.plugin.app.util.FileUtil;
import cn.norvavio.moffice.plugin.app.util.RestartAppTool;
import cn.norvavio.moffice.util.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeRootActivity extends Activity {
    public static final String PERMISSION_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult, so the two
     * calls are matched.
     */
    public static final int REQUEST_CODE_FOR_PERMISSION = 1010;

    private View mConfigView;
    /**
     * Kept so the dialog's cancel button can reach the dialog it belongs to.
     */
    private AlertDialog mDialog;
    private View mHookView;

    /**
     * Collects supported files under /Download and /tencent/QQfile_recv,
     * or under tempPath when it is given.
     */
    private List<String> getAllFiles(String tempPath) {
        // initView passes null, so each call scans its own folder under the external storage root,
        // and the two lists are joined with Download entries first.
        List<String> dirAllFiles = getAllFiles(tempPath, "/Download");
        List<String> qqAllFiles = getAllFiles(tempPath, "/tencent/QQfile_recv");
        List<String> result = new ArrayList<>();
        if (dirAllFiles != null && dirAllFiles.size() > 0) {
            result.addAll(dirAllFiles);
        }
        if (qqAllFiles != null && qqAllFiles.size() > 0) {
            result.addAll(qqAllFiles);
        }
        return result;
    }

    /**
     * Walks the folder depth first and returns paths of every recognised document below it. The
     * result is an empty list, never null, when the folder is missing, is not a directory or has
     * no entries. With tempPath null the folder is the storage root plus suffixes, for example
     * root + "/Download"; otherwise tempPath is used as it stands.
     */
    private List<String> getAllFiles(String tempPath, String suffixes) {
        String storageDir = tempPath == null ? Environment.getExternalStorageDirectory().getAbsolutePath() +
                suffixes : tempPath;
        File mFileDir = new File(storageDir);
        List<String> allFiles = new ArrayList<>();
        if (!mFileDir.exists() || !mFileDir.isDirectory()) {
            return allFiles;
        }
        File[] files = mFileDir.listFiles();
        if (files == null || files.length <= 0) {
            return allFiles;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // the path is given, so the suffix is not used
                List<String> dirAllFiles = getAllFiles(file.getAbsolutePath(), null);
                if (dirAllFiles != null) {
                    allFiles.addAll(dirAllFiles);
                }
            } else {
                // Only files that SystemUtil maps to a known Assembly are kept; a null or Unknown
                // result drops the file.
                Assembly assembly = SystemUtil.checkAttachedViewType(file);
                if (assembly == null || assembly == Assembly.Unknown) {
                    continue;
                }
                allFiles.add(file.getAbsolutePath());
            }
        }
        return allFiles;
    }

    private void initView() {
        ListView mListView = findViewById(R.id.listviwe);
        final List<String> files = getAllFiles(null);
        if (files != null) {
            try {
                // newest first
                Collections.sort(files, new Comparator<String>() {

                    public int compare(String o1, String o2) {
                        try {
                            return Long.compare(new File(o2).lastModified(), new File(o1)
                                    .lastModified());
                        } catch (Exception ex) {
                            // Returning 0 treats unreadable files as equal, so a failure does not
                            // abort the sort.
                            return 0;
                        }
                    }
                });
            } catch (Exception ex) {
                // keep the unsorted order
            }
        }

        if (files != null && !files.isEmpty()) {
            List<String> tips = new ArrayList<>();
            // tips is filled in the same order as files, so a row position in the list also
            // indexes the full path in files.
            for (String filePaths : files) {
                tips.add(FileUtil.getRealFileName(filePaths));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, tips);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        String path = files.get(position);
                        // The type is worked out again from the file at tap time; a type that
                        // matches none of the four branches leaves intent null and the tap does
                        // nothing.
                        Assembly assembly = SystemUtil.checkAttachedViewType(new File(path));
                        Intent intent = null;
                        if (Assembly.Writer == assembly) {
                            intent = new Intent(HomeRootActivity.this, WriterEntranceActivity.class);
                        } else if (Assembly.PPT == assembly) {
                            intent = new Intent(HomeRootActivity.this, PPTEntranceActivity.class);
                        } else if (Assembly.Excel == assembly) {
                            intent = new Intent(HomeRootActivity.this, ExcelEntranceActivity.class);
                        } else if (Assembly.PDF == assembly) {
                            intent = new Intent(HomeRootActivity.this, PDFEntranceActivity.class);
                        }

                        if (intent != null) {
                            // The entrance activities read the document path from the "FILEPATH"
                            // extra.
                            intent.putExtra("FILEPATH", path);
                            startActivity(intent);
                        }
                    }
                }
            );
        } else {

            // A single hint row is shown, and no click listener is set, so tapping it does
            // nothing.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, new ArrayList<String>() {{
                add(StringBuilders.of("无模板数据, 请将文件放在").append(
                        Environment.getExternalStorageDirectory().getAbsolutePath())
                        .append("/Download").append("目录下").toString());

            }});
            mListView.setAdapter(adapter);
        }

        findViewById(R.id.view_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.clearCache(HomeRootActivity.this);
                Toast.makeText(getBaseContext(), "清除dex成功, 应用即将重启", Toast.LENGTH_SHORT).show();
                // The 2000 ms delay lets the toast show before RestartAppTool is called on the
                // main thread.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RestartAppTool.restartAPP(getApplicationContext(), 500);
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wps_lite_root_mian_activity);

        mConfigView = findViewById(R.id.view_config);
        mConfigView.setVisibility(View.GONE);
        mConfigView.setVisibility(View.GONE);
        mHookView = findViewById(R.id.hook_view);
        if (checkSelfPermission(PERMISSION_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            initView();
        } else {
            // The dialog is stored so its cancel button, which reads mDialog only when clicked,
            // can cancel it; the positive button triggers the system permission request.
            mDialog = showPermissionDialog(new Runnable() {

                public void run() {
                    requestPermissions(new String[]{PERMISSION_STORAGE},
                            REQUEST_CODE_FOR_PERMISSION);
                }

            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_FOR_PERMISSION) {
            // On SDK 23 or lower the list is built without checking; otherwise the permission is
            // checked again, and grantResults is not read.
            if (Build.VERSION.SDK_INT <= 23 || checkSelfPermission(PERMISSION_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                initView();
            } else {
                Toast.makeText(this, "权限申请不成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds and shows a two-button dialog: the positive button runs btnClickRunner if one is
     * given, and the negative button cancels whatever mDialog holds, which is this dialog only
     * after the caller stores the returned value there.
     */
    protected AlertDialog showPermissionDialog(final Runnable btnClickRunner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("申请权限");
        builder.setMessage("申请应用存储权限权限");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (btnClickRunner != null) {
                    btnClickRunner.run();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (mDialog != null) {
                    mDialog.cancel();
                }
            }
        });

        return builder.show();
    }
}
