/*
 * Small popup attached to an anchor view that shows one hint text, passed to the constructor and
 * set when the popup is created.
 */
package cn.edu.elvevel.taskcenter.widget.calendar;

import android.content.Context;
import android.widget.TextView;

import cn.edu.elvevel.taskcenter.R;

import com.lxj.xpopup.core.AttachPopupView;

public class SubscribeHintPopup extends AttachPopupView {

    private TextView tvHint;

    private String hint;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_subscribe_hint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvHint = findViewById(R.id.tv_subscribe_hint);
        tvHint.setText(hint);
    }

    public SubscribeHintPopup(Context context, String hint) {
        super(context);
        this.hint = hint;
    }

    /**
     * Writes straight to the view found in onCreate, so the popup must already be created; the
     * stored hint is left unchanged.
     */
    public void setHint(String hint) {
        tvHint.setText(hint);
    }
}
