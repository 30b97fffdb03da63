/*
 * Shows subscribable calendars as rows, each with a remotely loaded icon, a display name, an
 * optional hint icon and a subscribe switch. onBindViewHolder loads the icon through Glide and
 * shows the hint only when the bean names a calendar. It sets the switch from the bean's status
 * and forwards switch changes and hint taps to the listener by position. The listener is read at
 * bind time and setOnSubscribeListener does not rebind, so it should be set before the list is
 * shown.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SubscribeBean;
import cn.edu.elvevel.taskcenter.widget.SwitchButton;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 日历订阅列表
 */
public class SubscribeListAdapter extends RecyclerView.Adapter<SubscribeListAdapter.SubscribeViewHolder> {

    private List<SubscribeBean> mData;
    private Context mContext;
    private OnSubscribeListener mListener;

    public SubscribeListAdapter(List<SubscribeBean> mData) {
        this.mData = mData;
    }

    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored so onBindViewHolder can give Glide a context; a holder is always created before
        // it is bound.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_list, parent, false);
        return new SubscribeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubscribeViewHolder holder, int position) {
        SubscribeBean bean = mData.get(position);

        // The default category image shows while the icon loads.
        Glide.with(mContext).load(bean.getIcon())
                .placeholder(R.drawable.ic_category_default)
                .into(holder.ivIcon);


        holder.tvName.setText(bean.getDisplayName());
        // The hint icon is visible only when the bean's calendar string is non-empty, so only then
        // can a tap on it reach onHintClicked.
        holder.ivHint.setVisibility(TextUtils.isEmpty(bean.getCalendar()) ? View.GONE : View.VISIBLE);
        //订阅开关
        holder.sbSubscribe.setChecked(bean.getStatus());
        // Both callbacks report the position captured at bind time rather than the bean itself.
        if (mListener != null) {
            holder.sbSubscribe.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    mListener.onCheckedChanged(position, isChecked);
                }
            });

            //提示
            holder.ivHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onHintClicked(v, position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setData(List<SubscribeBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }


    public static class SubscribeViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clItem;
        private ImageView ivIcon;
        private ImageView ivHint;
        private TextView tvName;

        private SwitchButton sbSubscribe;

        public SubscribeViewHolder(View view) {
            super(view);

            clItem = (ConstraintLayout) view.findViewById(R.id.cl_subscribe_item);
            ivIcon = view.findViewById(R.id.iv_subscribe_icon);
            ivHint = view.findViewById(R.id.iv_hint);
            tvName = view.findViewById(R.id.tv_subscribe_name);
            sbSubscribe = view.findViewById(R.id.switch_button);
        }
    }


    /**
     * Callbacks for a row's subscribe switch and hint icon, both keyed by adapter position.
     */
    public interface OnSubscribeListener {
        /**
         * 订阅开关点击
         */
        void onCheckedChanged(int position, boolean isChecked);

        /**
         * 提示
         */
        void onHintClicked(View view, int position);

    }

    /**
     * 设置订阅点击监听
     */
    public void setOnSubscribeListener(OnSubscribeListener l) {
        this.mListener = l;
    }
}
