/*
 * Adjusts the crash prompt's layout under one configuration flag. Inside an activity it caps the
 * dialog_background container's height and gives it a rounded light background; inside a dialog it
 * removes vertical padding and stretches the container to full width. With the flag false, fix
 * changes nothing.
 */
package cn.norvavio.moffice.plugin.app.crash;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.util.DisplayUtil;

public class CrashLayoutFixer {
	private static final float DEFAULT_MAX_HEIGHT_PERCENT = 0.75f;

	public static void fix(boolean inDialog, boolean isMiuiChinaVersion,
			View root) {
		if (inDialog) {
			fixInDialog(isMiuiChinaVersion, root);
		} else {
			fixInActivity(isMiuiChinaVersion, root);
		}
	}

	private static void fixInActivity(boolean isMiuiChinaVersion, final View root) {
		if (isMiuiChinaVersion) {
			LinearLayout container = (LinearLayout) root
					.findViewById(R.id.dialog_background);
			try {
				// measure(0, 0) uses unspecified specs, so the container reports its natural
				// height. For example, 1,800 px of content on a 2,000 px display exceeds the 1,500
				// px cap and is clamped to it.
				root.measure(0, 0);
				int contentHeight = container.getMeasuredHeight();
				int maxContentHeight = (int) (DEFAULT_MAX_HEIGHT_PERCENT * DisplayUtil
						.getDisplayHeight(root.getContext()));
				if (contentHeight > maxContentHeight) {
					ViewGroup.LayoutParams containerParams = container
							.getLayoutParams();
					if (null != containerParams) {
						containerParams.height = maxContentHeight;
					}
				}
			} catch (Exception e) {
			}
			// The background is set even when measuring fails, because the catch above swallows
			// that error first.
			container.setBackgroundDrawable(new GradientDrawable() {
				{
					setShape(RECTANGLE);
					setColor(0xFFFAFAFA);
					setCornerRadius(DisplayUtil.dip2px(root.getContext(), 2));
				}
			});
		}
	}

	private static void fixInDialog(boolean isMiuiChinaVersion, View root) {
		if (isMiuiChinaVersion) {
			LinearLayout container = (LinearLayout) root.findViewById(R.id.dialog_background);
			container.setPadding(container.getPaddingLeft(), 0,
					container.getPaddingRight(), 0);
			ViewGroup.LayoutParams containerParams = container
					.getLayoutParams();
			if (null != containerParams) {
				containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}
	}
}
