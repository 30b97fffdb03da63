/*
 * Binds the crash prompt's views and turns its two buttons into listener calls. The constructor
 * looks up every view at once, so the root must contain all the ids used in init. setCanAttachFile
 * decides whether the attach-file row is shown, and the send button reports the checkbox only
 * while that row is visible.
 */
package cn.norvavio.moffice.plugin.app.crash;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.plugin.app.crash.util.MiFontTypeUtil;

import java.io.File;

public class CrashViewHolder {
	public static interface CrashViewOperationListener {
		public void onMailCrashInfoConfirmed(boolean canSendFile);

		public void onMailCrashInfoCancelled();
	}

	private CrashViewOperationListener mListener;

	private View mCheckSendEditingFileLayout;
	private TextView mTxtSendEditingFile;

	private TextView mMsg;

	private CheckBox mChxSendEditingFile;

	private final Context mContext;
	private final View mRoot;

	public CrashViewHolder(Context context, View root) {
		mContext = context;
		mRoot = root;

		init();
	}

	private void init() {
		mMsg = (TextView) mRoot.findViewById(R.id.dialog_msg);
		mCheckSendEditingFileLayout = mRoot
				.findViewById(R.id.check_send_editing_file_layout);
		mChxSendEditingFile = (CheckBox) mRoot
				.findViewById(R.id.check_send_editing_file);
		// The checkbox ignores taps itself; it is toggled through the row's click listener, which
		// setCanAttachFile sets.
		mChxSendEditingFile.setClickable(false);
		mTxtSendEditingFile = (TextView) mRoot
				.findViewById(R.id.text_send_editing_file_name);
		
		MiFontTypeUtil.setMiProMediumTypeFace(mMsg);
		MiFontTypeUtil.setMiProMediumTypeFace(mChxSendEditingFile);
		MiFontTypeUtil.setMiProMediumTypeFace(mTxtSendEditingFile);

		mRoot.findViewById(R.id.dialog_button_sendlog).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clicks are ignored until a listener is set. canSendFile is true only if
						// the row is visible and checked, so a checked but hidden box still yields
						// false.
						if (null != mListener) {
							boolean canSendFile = mCheckSendEditingFileLayout
									.getVisibility() == View.VISIBLE
									&& mChxSendEditingFile.isChecked();
							mListener.onMailCrashInfoConfirmed(canSendFile);
						}
					}
				});
		mRoot.findViewById(R.id.dialog_button_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (null != mListener) {
							mListener.onMailCrashInfoCancelled();
						}
					}
				});
		// The cancel and send buttons are cast to TextView for the font call, so their layout
		// views must be TextView subclasses.
		MiFontTypeUtil.setMiProMediumTypeFace((TextView) mRoot.findViewById(R.id.dialog_button_cancel));
		MiFontTypeUtil.setMiProMediumTypeFace((TextView) mRoot.findViewById(R.id.dialog_button_sendlog));
		
	}

	public View getRootView() {
		return mRoot;
	}

	public void setCanAttachFile(boolean canAttach, File file) {
		// The row is shown with the file name only when attaching is allowed and the file exists.
		// Otherwise it is GONE, which also makes the send button report false.
		if (canAttach && null != file && file.exists()) {
			mCheckSendEditingFileLayout.setVisibility(View.VISIBLE);
			mTxtSendEditingFile
					.setText(InflaterHelper.parseString("help_send_editing_file",
							file.getName()));
			mCheckSendEditingFileLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mChxSendEditingFile.setChecked(!mChxSendEditingFile
									.isChecked());
						}
					});
		} else {
			mCheckSendEditingFileLayout.setVisibility(View.GONE);
		}
	}

	public void setCrashViewOperationListener(
			CrashViewOperationListener listener) {
		mListener = listener;
	}

	public void setMessage(String message) {
		mMsg.setText(message);
	}
}
