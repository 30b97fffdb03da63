package cn.norvavio.moffice.open.sdk.interf;

import android.view.Window;

/**
 * Switches a window's status bar to dark icons the way a ROM supports it.
 */
public interface ImmersiveDarkImpl {

    boolean enableImmersiveStatusBarDarkMode(Window window, boolean dark);
}
