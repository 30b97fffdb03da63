/*
 * Abstract RecyclerView adapter that lists downloaded files with their date, size, download state,
 * progress and, in manage mode, a selection checkbox. setList installs or diffs the backing list
 * and addList appends to it. onBindViewHolder fills each row and wires its click handlers through
 * refreshDownloadStatus and refreshCheckBox. The list, the id-keyed selection map and the
 * manage-mode flag are shared state read at bind time, so mode and selection changes call
 * notifyDataSetChanged to rebind visible rows. Subclasses supply the retry, abort and plain
 * row-click actions.
 */
package com.norvavio.woa.sdk.browser.openplatform.downloaded;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity;
import com.norvavio.woa.sdk.browser.util.DateUtil;
import com.norvavio.woa.sdk.browser.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已下载列表
 */
public abstract class AppDownloadedAdapter extends RecyclerView.Adapter<AppDownloadedAdapter.DownloadedHolder>{

    /**
     * Null until the first setList call. Until then every public operation and getItemCount treat
     * the adapter as empty.
     */
    private List<DownloadEntity> mAppDownloadedList = null;
    /**
     * Selected entities keyed by id, so a selection survives list replacement as long as ids stay
     * the same. The values are the objects captured at selection time.
     */
    private final HashMap<Long, DownloadEntity> mSelectedList = new HashMap<>();
    /**
     * Read during binding to decide checkbox visibility and what a row click does.
     */
    private boolean mIsManageMode;

    /**
     * On the first call the whole list is reported as inserted from position 0. On later calls the
     * diff must be computed and dispatched while the old list is still held, because the callback
     * reads the old list from the field. Assigning first would diff the new list against itself.
     */
    public void setList(List<DownloadEntity> appDownloadedList) {
        if (mAppDownloadedList == null) {
            mAppDownloadedList = appDownloadedList;
            notifyItemRangeInserted(0, appDownloadedList.size());
        } else {
            DiffUtil.DiffResult diffResult = getDiffUtil(appDownloadedList);
            diffResult.dispatchUpdatesTo(this);
            mAppDownloadedList = appDownloadedList;
        }
    }

    /**
     * Items match by id, and contents match by DownloadEntity.equals. Out-of-range positions or
     * null entries count as different, which makes DiffUtil report a change instead of failing.
     */
    private DiffUtil.DiffResult getDiffUtil(final List<DownloadEntity> newAppDownloadedList) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return mAppDownloadedList == null ? 0 : mAppDownloadedList.size();
            }

            @Override
            public int getNewListSize() {
                return newAppDownloadedList == null ? 0 : newAppDownloadedList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                if(mAppDownloadedList == null) {
                    return false;
                }
                if (oldItemPosition >= mAppDownloadedList.size() || newItemPosition >= newAppDownloadedList.size()) {
                    return false;
                }
                boolean same = false;
                DownloadEntity oldItem = mAppDownloadedList.get(oldItemPosition);
                DownloadEntity newItem = newAppDownloadedList.get(newItemPosition);
                if (oldItem != null && newItem != null) {
                    same = oldItem.getId() == newItem.getId();
                }
                return same;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                if(mAppDownloadedList == null) {
                    return false;
                }
                if (oldItemPosition >= mAppDownloadedList.size() || newItemPosition >= newAppDownloadedList.size()) {
                    return false;
                }
                boolean same = false;
                DownloadEntity oldItem = mAppDownloadedList.get(oldItemPosition);
                DownloadEntity newItem = newAppDownloadedList.get(newItemPosition);
                if (oldItem != null && newItem != null) {
                    same = oldItem.equals(newItem);
                }
                return same;
            }
        });
    }

    /**
     * Ignored until setList has supplied a list. Appends into the held list, which is the caller's
     * own object, and reports the appended rows as inserted from the old size onward.
     */
    public void addList(List<DownloadEntity> appDownloadedList) {
        if (mAppDownloadedList == null) {
            return;
        }
        // The start index must be read before addAll. For example, with 5 held rows and 3
        // appended, rows 5 to 7 are reported as inserted.
        int start = mAppDownloadedList.size();
        mAppDownloadedList.addAll(appDownloadedList);
        notifyItemRangeInserted(start, appDownloadedList.size());
    }

    public List<DownloadEntity> getList() {
        return mAppDownloadedList;
    }

    /**
     * Builds a fresh list from the selection map. A pending row with bytes already written is left
     * out, while a pending row with 0 bytes written (still waiting) is kept.
     */
    public List<DownloadEntity> getSelectedList() {
        List<DownloadEntity> selectedList = new ArrayList<>();
        for (DownloadEntity downloaded : mSelectedList.values()) {
            // 下载中的文件不能进行删除操作
            if ("pending".equals(downloaded.getDownloadStatus())
                    && downloaded.getWrittenBytes() > 0) {
                continue;
            }
            selectedList.add(downloaded);
        }
        return selectedList;
    }

    /**
     * Toggles the entity's id in the selection map. Returns true only when the entity is now
     * selected, which the click handler uses to pick the checkbox icon. Returns false for a null
     * entity or before any list is set.
     */
    private boolean changeSelected(DownloadEntity downloadedEntity) {
        if (downloadedEntity == null || mAppDownloadedList == null) {
            return false;
        }

        if (mSelectedList.get(downloadedEntity.getId()) == null) {
            mSelectedList.put(downloadedEntity.getId(), downloadedEntity);
            return true;
        } else {
            mSelectedList.remove(downloadedEntity.getId());
        }
        return false;
    }

    /**
     * The flag flips even when no list is set. Leaving manage mode drops all selections, and the
     * full rebind redraws every checkbox and click handler.
     */
    public void toggleManageMode() {
        mIsManageMode = !mIsManageMode;
        if (mAppDownloadedList == null) {
            return;
        }
        if (!mIsManageMode) {
            mSelectedList.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isManageMode() {
        return mIsManageMode;
    }

    /**
     * Exits manage mode and clears the selection, then rebinds. It does not take rows out of the
     * list, so the caller must supply the new list separately.
     */
    public void removeSelected() {
        mIsManageMode = false;
        if (mAppDownloadedList == null) {
            return;
        }
        mSelectedList.clear();
        notifyDataSetChanged();
    }

    /**
     * The entity must be non-null, since its id is read directly.
     */
    public boolean isSelected(DownloadEntity downloadedEntity) {
        return mSelectedList.get(downloadedEntity.getId()) != null;
    }

    @NonNull
    @Override
    public DownloadedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_downloaded, parent, false);
        return new DownloadedHolder(view);
    }

    abstract void downloadFileRetry(DownloadEntity model);

    abstract void downloadFileAbort(DownloadEntity model);

    abstract void onItemClick(DownloadEntity model);

    /**
     * Binding order matters: the status views and the checkbox are rebuilt on every bind, because
     * holders are recycled and still carry the previous row's listeners and visibility.
     */
    @Override
    public void onBindViewHolder(@NonNull DownloadedHolder holder, int position) {
        if (mAppDownloadedList == null) {
            return;
        }

        final DownloadEntity model = mAppDownloadedList.get(position);
        // The file name, the icon view and 32 are handed to the shared docs callback, which sets
        // the icon.
        WBrowser.docsCallback.yunPicInfo(model.getFileName(), holder.ivIcon, 32);
        holder.tvFileName.setText(model.getFileName());
        holder.tvDate.setText(DateUtil.INSTANCE.getBriefDate(model.getDownloadedTimestamp()));
        holder.tvSize.setText(FileUtil.INSTANCE.getReadableFileSize(model.getFileSize()));
        refreshDownloadStatus(holder, model);
        refreshCheckBox(holder, model);
    }

    /**
     * Rows that are pending with bytes written cannot be selected. In manage mode they show a
     * dimmed, unchecked box, and their row click is removed. Every other row resets alpha to 1,
     * which undoes dimming left over from a recycled holder.
     */
    private void refreshCheckBox(@NonNull DownloadedHolder holder, DownloadEntity model) {
        // 下载中的文件不能进行删除操作
        if ("pending".equals(model.getDownloadStatus()) && model.getWrittenBytes() > 0) {
            holder.checkBox.setVisibility(mIsManageMode ? View.VISIBLE : View.GONE);
            if (mIsManageMode) {
                holder.checkBox.setImageResource(R.drawable.ic_checkbox_normal);
                holder.checkBox.setAlpha(0.3f);
            }
            holder.itemView.setOnClickListener(null);
        } else {
            holder.checkBox.setAlpha(1f);
            if (mIsManageMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setImageResource(isSelected(model) ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_normal);
                // The click updates only this holder's icon and does not notify the adapter. The
                // selection map is the source of truth when the row is rebound.
                holder.itemView.setOnClickListener(view -> {
                    boolean isSelect = changeSelected(model);
                    holder.checkBox.setImageResource(isSelect ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_normal);
                });
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(view -> {
                    onItemClick(model);
                });
            }
        }
    }

    // 处理下载状态
    private void refreshDownloadStatus(@NonNull DownloadedHolder holder, DownloadEntity model) {
        holder.mOptDownload.setOnClickListener(v -> {
            if ("pending".equals(model.getDownloadStatus())) {
                downloadFileAbort(model);
            } else if ("fail".equals(model.getDownloadStatus())
                    || "cancel".equals(model.getDownloadStatus())) {
                downloadFileRetry(model);
            }
        });
        // The status must be non-null, because a switch on a null String throws. An unknown status
        // matches default and leaves the views as a recycled holder had them.
        switch (model.getDownloadStatus()) {
            case "pending":
                setViewVisible(holder,true, true, true);
                holder.mOptDownload.setText(R.string.browser_cancel);
                holder.mTvDownloadState.setTextColor(WResourcesUtil.getColor(R.color.color_global_text_title1_3));
                // Zero written bytes means queued, so the bar resets to 0 and the text shows
                // waiting.
                if (model.getWrittenBytes() == 0) {
                    holder.mPWDownload.setProgress(0);
                    holder.mTvDownloadState.setText(R.string.browser_waiting);
                } else {
                    if (model.getFileSize() > 0) {
                        // The 1f factor forces float division, so it does not truncate to 0. For
                        // example, 512 written of 2048 gives 0.25 × 100 = 25. If written bytes
                        // exceed the size, the result goes above 100 and Math.min caps it at 100.
                        int progress = (int) ((1f * model.getWrittenBytes() / model.getFileSize()) * 100);
                        holder.mPWDownload.setProgress(Math.min(progress, 100));
                    } else {
                        holder.mPWDownload.setProgress(0);
                    }
                    holder.mTvDownloadState.setText(R.string.browser_downloading);
                }
                break;
            case "success":
                // A finished download hides the progress bar, the action button and the state
                // text.
                setViewVisible(holder,false, false, false);
                break;
            case "fail":
                // Failed rows hide the bar but show a retry button and the state text in the
                // failure color.
                setViewVisible(holder,false, true, true);
                holder.mOptDownload.setText(R.string.browser_retry);
                holder.mTvDownloadState.setText(R.string.browser_download_failed);
                holder.mTvDownloadState.setTextColor(WResourcesUtil.getColor(R.color.browser_color_failed));
                break;
            case "cancel":
                setViewVisible(holder,false, true, true);
                holder.mOptDownload.setText(R.string.browser_retry);
                holder.mTvDownloadState.setText(R.string.browser_canceled);
                holder.mTvDownloadState.setTextColor(WResourcesUtil.getColor(R.color.color_global_text_title1_3));
                break;
            default:
                break;
        }
    }

    /**
     * Each flag maps to VISIBLE or GONE, so hidden views take no layout space.
     */
    private void setViewVisible(DownloadedHolder holder, boolean isShowPWDownload,
                                boolean isShowOptDownload, boolean isShowTvDownloadState) {
        holder.mPWDownload.setVisibility(isShowPWDownload ? View.VISIBLE : View.GONE);
        holder.mOptDownload.setVisibility(isShowOptDownload ? View.VISIBLE : View.GONE);
        holder.mTvDownloadState.setVisibility(isShowTvDownloadState ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mAppDownloadedList == null ? 0 : mAppDownloadedList.size();
    }

    /**
     * Looks up all row views once when the holder is created, so binding reuses them without
     * searching the view tree again.
     */
    public static class DownloadedHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDownloadState;
        private final ProgressBar mPWDownload;
        private final ImageView checkBox;
        private final ImageView ivIcon;
        private final TextView tvFileName;
        private final TextView tvDate;
        private final TextView tvSize;
        private final AppCompatTextView mOptDownload;

        public DownloadedHolder(@NonNull View itemView) {
            super(itemView);
            mTvDownloadState = itemView.findViewById(R.id.tv_download_state);
            mPWDownload = itemView.findViewById(R.id.progressbar);
            checkBox = itemView.findViewById(R.id.checkbox);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvSize = itemView.findViewById(R.id.tv_size);
            mOptDownload = itemView.findViewById(R.id.tv_download_opt);
        }
    }

}
