/*
 * Bottom sheet that asks which occurrences of a repeating schedule an edit or delete applies to:
 * this one, this and future ones, or all. The three rows act as a radio group: clearAll unselects
 * every icon before the tapped one is selected and selectedPosition is updated. The constructor's
 * type picks the hint and the confirm button label, and showFuture decides whether the future row
 * is visible. Confirming passes the choice to the listener and then dismisses; cancelling only
 * dismisses.
 */
package cn.edu.elvevel.taskcenter.widget.calendar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.TaskCenter;

import com.lxj.xpopup.core.BottomPopupView;

public class DeleteRepeatEventPopup extends BottomPopupView {

    /**
     * Passed as type; any value other than TYPE_DELETE gets the edit wording.
     */
    public static final int TYPE_EDIT = 0;
    public static final int TYPE_DELETE = 1;

    public interface OnPopItemClickListener {
        void onClickConfirm(int position);
    }

    private OnPopItemClickListener mListener;

    /**
     * The choice sent to the listener: 1 for this occurrence, 2 for future ones, 3 for all. It
     * starts at 1 to match ivThis being selected in onCreate.
     */
    private int selectedPosition = 1;

    private LinearLayout llThis, llFuture, llAll;
    private ImageView ivThis, ivFuture, ivAll;
    private TextView tvDelete, tvCancel, tvHint;

    private boolean showFuture;
    private int type;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_delete_repeat_event;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        llThis = findViewById(R.id.ll_this);
        llFuture = findViewById(R.id.ll_future);
        llAll = findViewById(R.id.ll_all);

        ivThis = findViewById(R.id.iv_this);
        ivFuture = findViewById(R.id.iv_future);
        ivAll = findViewById(R.id.iv_all);

        tvDelete = findViewById(R.id.tv_delete);
        tvCancel = findViewById(R.id.tv_cancel);
        tvHint = findViewById(R.id.tv_hint);

        // With the future row hidden, only positions 1 and 3 can be chosen.
        llFuture.setVisibility(showFuture ? View.VISIBLE : View.GONE);
        ivThis.setSelected(true);

        tvHint.setText(TaskCenter.Companion.getInstance().getString(type == TYPE_DELETE ? R.string.confirm_delete_this_schedule : R.string.confirm_edit_this_schedule));
        this.tvDelete.setText(type == TYPE_DELETE ? TaskCenter.Companion.getInstance().getString(R.string.delete) : TaskCenter.Companion.getInstance().getString(R.string.save));

        llThis.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already chosen changes nothing.
                if(!ivThis.isSelected()) {
                    clearAll();
                    ivThis.setSelected(true);
                    selectedPosition = 1;
                }
            }
        });

        llFuture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ivFuture.isSelected()) {
                    clearAll();
                    ivFuture.setSelected(true);
                    selectedPosition = 2;
                }
            }
        });

        llAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ivAll.isSelected()) {
                    clearAll();
                    ivAll.setSelected(true);
                    selectedPosition = 3;
                }
            }
        });

        this.tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, and the sheet still closes when no
                // listener is set.
                if(mListener != null) {
                    mListener.onClickConfirm(selectedPosition);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The fields are stored here because onCreate reads them when the sheet is first built.
     */
    public DeleteRepeatEventPopup(Context context, int type, boolean showFuture) {
        super(context);
        this.showFuture = showFuture;
        this.type = type;
    }

    private void clearAll() {
        ivThis.setSelected(false);
        ivFuture.setSelected(false);
        ivAll.setSelected(false);
    }

    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        mListener = listener;
    }
}
