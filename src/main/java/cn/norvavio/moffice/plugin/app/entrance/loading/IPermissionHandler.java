package cn.norvavio.moffice.plugin.app.entrance.loading;

import android.content.Intent;

/**
 * Asks for a permission a document needs and reports the outcome through its callbacks.
 */
public interface IPermissionHandler {

    boolean isNeedStoragePermission();

    boolean isPermissionGranted();

    /**
     * True when a request is now pending and the flow must wait for its callback.
     */
    boolean requestPermission();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setOnPermissionGrantedCallback(Runnable permissionGrantedCallback);

    void setOnPermissionDeniedCallback(Runnable permissionDeniedCallback);

    void setOnDismissRequestCallback(Runnable dismissRequestCallback);
}
