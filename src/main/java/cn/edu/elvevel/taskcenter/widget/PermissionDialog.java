/*
 * Supplies PermissionX with a custom rationale dialog that shows a title, a formatted hint and
 * confirm and cancel buttons. The constructor only stores the texts and the permission list.
 * onCreate inflates the layout and fills the views, and the overridden getters hand the buttons
 * and the list to the library.
 */
package cn.edu.elvevel.taskcenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.edu.elvevel.taskcenter.R;

import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.List;

/**
 * 自定义权限请求弹窗
 */
public class PermissionDialog extends RationaleDialog {

	private TextView tvTitle;
	private TextView tvHint;
	private TextView tvCancel;
	private TextView tvConfirm;
	private String mTitle;
	private String mHint;
	private String mConfirm;
	private String mCancel;
	private List<String> mPermissions;

	public PermissionDialog(Context context,
							List<String> mPermissions, String mTitle, String mHint, String mConfirm, String mCancel) {
		super(context, R.style.PermissionDialog);
		this.mPermissions = mPermissions;
		this.mTitle = mTitle;
		this.mHint = mHint;
		this.mConfirm = mConfirm;
		this.mCancel = mCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_permission);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvConfirm = (TextView) findViewById(R.id.tv_confirm);
		tvTitle.setText(mTitle);
		tvHint.setText(getPermissionText(getContext(),tvHint,mHint));
		if (!TextUtils.isEmpty(mConfirm)){
			tvConfirm.setText(mConfirm);
		}
		// An empty cancel label hides the cancel button, which in turn makes getNegativeButton
		// return null.
		if (TextUtils.isEmpty(mCancel)){
			tvCancel.setVisibility(View.GONE);
		}else {
			tvCancel.setVisibility(View.VISIBLE);
			tvCancel.setText(mCancel);
		}

	}

	public SpannableStringBuilder getPermissionText(Context context,TextView tvPm,String string){
		String [] lines = string.split("\n");
		int len = lines.length;
		SpannableStringBuilder ssb= new SpannableStringBuilder();
		for (int i = 0;i<len;i++){
			int start=ssb.length();
			if (i%2==1){
				// 奇数行为说明文字：浅色、缩小显示
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#61000000"));
				RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
				ssb.append(lines[i]);
				ssb.setSpan(colorSpan, start, start+lines[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(relativeSizeSpan, start, start+lines[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else {
				if (i!=0){
					// 段落之间插入一个透明图片作为间距
					Drawable draw = ContextCompat.getDrawable(context, R.drawable.shape_paragraph_space);
					// The spacer is 1 px wide and 1.2 times the text view's line height, drawn in
					// place of a single space character.
					draw.setBounds(0, 0, 1, (int)(tvPm.getLineHeight()*1.2));
					ssb.append(" ");
					ssb.setSpan(new ImageSpan(draw), start,start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				ssb.append(lines[i]);
			}
			// Adds back the line break that split removed, except after the last line.
			if (i<len-1){
				ssb.append("\n");
			}
		}
		return ssb;
	}

	@Override
	public View getNegativeButton() {
		// Returns null while cancel is hidden, so the library gets no negative button to bind.
		return tvCancel.getVisibility() == View.VISIBLE ? tvCancel : null;
	}

	@Override
	public List<String> getPermissionsToRequest() {
		return mPermissions;
	}

	@Override
	public View getPositiveButton() {
		return tvConfirm;
	}
}
