/*
 * Shows a reusable confirm/cancel dialog as an AppCompat dialog fragment. A newInstance overload
 * puts the title, hint, optional button labels and icon flag into the arguments bundle. The
 * onlyConfirm and cancelable choices go into fields through the constructor instead. onCreateView
 * inflates the layout and looks up the views; onStart then sizes the window, fills the views from
 * the arguments and wires both buttons, each of which calls the optional OnClickDialogListener
 * before dismissing. The listener is attached by chaining setOnClickDialogListener on the instance
 * that newInstance returns.
 */
package cn.edu.elvevel.taskcenter.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import cn.edu.elvevel.taskcenter.R;

import java.util.Objects;

/**
 * 自定义弹窗
 */
public class CommonDialog extends AppCompatDialogFragment {

    //标题、提示、确定、取消
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_HINT = "key_hint";
    private static final String KEY_POSITIVE_BTN = "key_positive_btn";
    private static final String KEY_NEGATIVE_BTN = "key_negative_btn";
    /**
     * Boolean argument written only by the icon overload of newInstance; in the other overloads
     * the key is absent, so it reads as false and the icon stays hidden.
     */
    private static final String KEY_ICON = "key_icon";

    //只有确定按钮，默认为false，弹窗有确定、取消
    private boolean onlyConfirm;
    //可点击非弹窗区域取消，默认不能取消
    private boolean cancelable;
    private TextView tvTitle;
    private TextView tvHint;
    private ImageView ivTitle;
    /**
     * Root view inflated in onCreateView; it and the view fields below are null until then, and
     * onStart uses them after onCreateView has filled them.
     */
    private View view;

    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Optional; both button handlers null-check it, so a dialog without a listener simply
     * dismisses.
     */
    private OnClickDialogListener mListener;

    /**
     * Keeps button mode and cancel policy in fields, not in the arguments bundle. The no-argument
     * constructor leaves both false, which means both buttons are shown and the dialog is not
     * cancelable.
     */
    public CommonDialog(boolean onlyConfirm, boolean cancelable) {
        this.onlyConfirm = onlyConfirm;
        this.cancelable = cancelable;
    }

    public CommonDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated into the dialog's container. The window background is then set to a
        // ColorDrawable of color 0, which is fully transparent, so only the layout's own
        // background shows.
        view = inflater.inflate(R.layout.dialog_common, container);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));

        ivTitle = (ImageView) view.findViewById(R.id.ivTitle);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // Applies one policy to both back-press cancelling and outside touches; with cancelable
        // false, neither one closes the dialog.
        setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getActivity() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Reads the display size on every start. On a 1080 px wide screen, 70% gives a 756 px
            // wide window, and the height follows the content.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            //设置宽度为屏宽的70%，高度自适应。
            getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (getArguments() != null) {
            // A missing key yields false here, which hides the icon.
            Boolean showIcon = getArguments().getBoolean(KEY_ICON);
            String title = getArguments().getString(KEY_TITLE);
            String hint = getArguments().getString(KEY_HINT);
            String positiveBut = getArguments().getString(KEY_POSITIVE_BTN);
            String negativeBut = getArguments().getString(KEY_NEGATIVE_BTN);

            ivTitle.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            // An empty or null title or hint hides its view rather than leaving blank space.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            if (TextUtils.isEmpty(hint)) {
                tvHint.setVisibility(View.GONE);
            } else {
                tvHint.setText(hint);
            }

            // Empty button labels keep the default text from the layout.
            if (!TextUtils.isEmpty(negativeBut)) {
                tvCancel.setText(negativeBut);
            }
            if (!TextUtils.isEmpty(positiveBut)) {
                tvConfirm.setText(positiveBut);
            }
        }

        // Click handlers are set in onStart, after the views exist. The listener callback runs
        // before dismiss is called.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
            }
        });
        // In only-confirm mode the cancel button is hidden, so its click handler can never fire.
        tvCancel.setVisibility(onlyConfirm ? View.GONE : View.VISIBLE);
        if (!cancelable){
            // When not cancelable, this consumes back-key events by returning true. Every other
            // key is passed on by returning false.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }else {
                        return false;
                    }
                }
            });
        }
    }

    /**
     * Defaults to showing both buttons and to being cancelable by back press or an outside touch.
     */
    public static CommonDialog newInstance(String title, String hint) {
        CommonDialog commonDialog = new CommonDialog(false, true);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_HINT, hint);
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    /**
     * Lets callers choose button mode and cancel policy; the button labels stay at the layout
     * defaults. onlyConfirm and cancelable must be non-null, because they unbox into the primitive
     * constructor parameters.
     */
    public static CommonDialog newInstance(String title, String hint, Boolean onlyConfirm, Boolean cancelable) {
        CommonDialog commonDialog = new CommonDialog(onlyConfirm, cancelable);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_HINT, hint);
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    public static CommonDialog newInstance(String title, String hint, Boolean onlyConfirm, Boolean cancelable, String positiveBtn, String negativeBtn) {
        CommonDialog commonDialog = new CommonDialog(onlyConfirm, cancelable);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_HINT, hint);
        bundle.putString(KEY_POSITIVE_BTN, positiveBtn);
        bundle.putString(KEY_NEGATIVE_BTN, negativeBtn);
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    /**
     * The only overload that stores the icon flag. showIcon must be non-null, because putBoolean
     * takes a primitive.
     */
    public static CommonDialog newInstance(Boolean showIcon, String title, String hint, Boolean onlyConfirm, Boolean cancelable, String positiveBtn, String negativeBtn) {
        CommonDialog commonDialog = new CommonDialog(onlyConfirm, cancelable);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_ICON, showIcon);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_HINT, hint);
        bundle.putString(KEY_POSITIVE_BTN, positiveBtn);
        bundle.putString(KEY_NEGATIVE_BTN, negativeBtn);
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    /**
     * Returns this so the call can be chained after newInstance. The listener is read at click
     * time, so it only has to be set before a button is pressed.
     */
    public CommonDialog setOnClickDialogListener(OnClickDialogListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Callbacks for the two buttons; exactly one fires per click, followed by dismiss.
     */
    public interface OnClickDialogListener {
        void onCancel();

        void onConfirm();
    }
}
