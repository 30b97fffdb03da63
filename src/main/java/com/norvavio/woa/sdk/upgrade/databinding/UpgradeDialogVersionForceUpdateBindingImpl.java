/*
 * Concrete data binding for the force-update dialog. The constructor maps the inflated views into
 * fields. Each of the seven variable setters sets its own dirty bit and requests a rebind.
 * executeBindings later reads and clears those bits, then writes only the affected values into the
 * views. isDownloading and isDownloadFailed control which views are visible, while the texts and
 * progress are copied directly into text views and the progress bar. mDirtyFlags is the state
 * shared between the setters and executeBindings, and every access to it is synchronized on the
 * binding.
 */
package com.norvavio.woa.sdk.upgrade.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvavio.woa.sdk.upgrade.BR;
import com.norvavio.woa.sdk.upgrade.R;

public class UpgradeDialogVersionForceUpdateBindingImpl extends UpgradeDialogVersionForceUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // logo has an id but no binding expression, so it is found by id and stored in slot 10 of
        // the bindings array. Slots 0 to 9 come from the tagged views in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public UpgradeDialogVersionForceUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array: ten tagged views plus logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UpgradeDialogVersionForceUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. No variable is an observable object, which
        // is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[8]
            , (AppCompatButton) bindings[7]
            , (AppCompatImageView) bindings[10]
            , (ProgressBar) bindings[4]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (ScrollView) bindings[2]
            );
        // The tags were used only to find these views during mapBindings; clearing them frees each
        // view's tag.
        this.btnCancelUpgrade.setTag(null);
        this.btnUpgrade.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbDownload.setTag(null);
        this.tvCancelExit.setTag(null);
        this.tvDownloadDesc.setTag(null);
        this.tvDownloadFailDesc.setTag(null);
        this.version.setTag(null);
        this.versionInfo.setTag(null);
        this.versionInfoLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes every bound view even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because every mask tested in executeBindings
                // includes 0x80, so this single bit refreshes all views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter call or invalidateAll until the next executeBindings
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false so the caller can tell the variable is not part of this
        // layout. A value of the wrong type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.upgradeBtnText == variableId) {
            setUpgradeBtnText((java.lang.String) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else if (BR.isDownloading == variableId) {
            setIsDownloading((java.lang.Boolean) variable);
        }
        else if (BR.isDownloadFailed == variableId) {
            setIsDownloadFailed((java.lang.Boolean) variable);
        }
        else if (BR.versionName == variableId) {
            setVersionName((java.lang.String) variable);
        }
        else if (BR.progressDesc == variableId) {
            setProgressDesc((java.lang.String) variable);
        }
        else if (BR.versionChangeInfo == variableId) {
            setVersionChangeInfo((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUpgradeBtnText(@Nullable java.lang.String UpgradeBtnText) {
        // Every setter follows the same steps: store the value, set its own bit under the lock
        // (0x1 here, up to 0x40 for versionChangeInfo), notify property observers, and request a
        // rebind. Several setter calls made before the rebind runs are merged into a single pass.
        this.mUpgradeBtnText = UpgradeBtnText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.upgradeBtnText);
        super.requestRebind();
    }
    public void setProgress(@Nullable java.lang.Integer Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }
    public void setIsDownloading(@Nullable java.lang.Boolean IsDownloading) {
        this.mIsDownloading = IsDownloading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDownloading);
        super.requestRebind();
    }
    public void setIsDownloadFailed(@Nullable java.lang.Boolean IsDownloadFailed) {
        this.mIsDownloadFailed = IsDownloadFailed;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isDownloadFailed);
        super.requestRebind();
    }
    public void setVersionName(@Nullable java.lang.String VersionName) {
        this.mVersionName = VersionName;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.versionName);
        super.requestRebind();
    }
    public void setProgressDesc(@Nullable java.lang.String ProgressDesc) {
        this.mProgressDesc = ProgressDesc;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.progressDesc);
        super.requestRebind();
    }
    public void setVersionChangeInfo(@Nullable java.lang.String VersionChangeInfo) {
        this.mVersionChangeInfo = VersionChangeInfo;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.versionChangeInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter called while the views
            // are being written sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String upgradeBtnText = mUpgradeBtnText;
        java.lang.Integer progress = mProgress;
        java.lang.Boolean isDownloading = mIsDownloading;
        java.lang.Boolean isDownloadFailed = mIsDownloadFailed;
        java.lang.String versionName = mVersionName;
        java.lang.String progressDesc = mProgressDesc;
        java.lang.String versionChangeInfo = mVersionChangeInfo;
        // These locals keep their zero or false defaults unless their mask is dirty. Every view
        // write below checks the same mask, so a default value is never written.
        int androidxDatabindingViewDataBindingSafeUnboxProgress = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsDownloading = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsDownloadingViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsDownloadingViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailed = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailedViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailedViewGONEViewVISIBLE = 0;
        boolean isDownloadingBooleanTrueIsDownloadFailed = false;
        int isDownloadingIsDownloadFailedViewGONEViewVISIBLEViewGONE = 0;
        int isDownloadingBooleanTrueIsDownloadFailedViewGONEViewVISIBLE = 0;

        // 0x82 is progress or invalidate-all. safeUnbox turns a null progress into 0.
        if ((dirtyFlags & 0x82L) != 0) {

                // read ViewUtil.safeUnbox(progress)
                androidxDatabindingViewDataBindingSafeUnboxProgress = ViewDataBinding.safeUnbox(progress);
        }
        // 0x8c covers isDownloading, isDownloadFailed or invalidate-all, and a null isDownloading
        // reads as false. The extra bits OR-ed in below record which side of each isDownloading
        // conditional applies, so the later blocks compute only the values that side needs.
        if ((dirtyFlags & 0x8cL) != 0) {

                // read ViewUtil.safeUnbox(isDownloading)
                androidxDatabindingViewDataBindingSafeUnboxIsDownloading = ViewDataBinding.safeUnbox(isDownloading);
            if((dirtyFlags & 0x8cL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsDownloading) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x84L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsDownloading) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            // Computed only when isDownloading itself (0x4) or everything is dirty. btnUpgrade and
            // tvCancelExit show when not downloading; pbDownload and tvDownloadDesc show while
            // downloading.
            if((dirtyFlags & 0x84L) != 0) {

                // read isDownloading ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsDownloadingViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsDownloading) ? (View.GONE) : (View.VISIBLE));
                // read isDownloading ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsDownloadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsDownloading) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // isDownloadFailed alone sets tvDownloadFailDesc's visibility. A null value reads as
        // false, which hides the failure text.
        if ((dirtyFlags & 0x88L) != 0) {

                // read ViewUtil.safeUnbox(isDownloadFailed)
                androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailed = ViewDataBinding.safeUnbox(isDownloadFailed);
            if((dirtyFlags & 0x88L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailed) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read ViewUtil.safeUnbox(isDownloadFailed) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailedViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailed) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x100 marks the not-downloading side and 0x8000 the downloading side, and both need
        // isDownloadFailed. This block reads it again because the previous block is skipped when
        // only isDownloading changed.
        if ((dirtyFlags & 0x8100L) != 0) {

                // read ViewUtil.safeUnbox(isDownloadFailed)
                androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailed = ViewDataBinding.safeUnbox(isDownloadFailed);
            if((dirtyFlags & 0x88L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailed) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Only the downloading side needs the GONE/VISIBLE pair derived from the failure flag,
            // because it feeds btnCancelUpgrade.
            if((dirtyFlags & 0x8000L) != 0) {
                if(!androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // read ViewUtil.safeUnbox(isDownloadFailed) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailedViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailed) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Example with downloading true and failed false: btnCancelUpgrade is VISIBLE and
        // versionInfoLayout is GONE. With downloading false and failed false: btnCancelUpgrade is
        // GONE and versionInfoLayout is VISIBLE. With downloading false and failed true, both are
        // GONE.
        if ((dirtyFlags & 0x8cL) != 0) {

                // read isDownloading ? true : ViewUtil.safeUnbox(isDownloadFailed)
                isDownloadingBooleanTrueIsDownloadFailed = ((androidxDatabindingViewDataBindingSafeUnboxIsDownloading) ? (true) : (androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailed));
                // read isDownloading ? (ViewUtil.safeUnbox(isDownloadFailed) ? View.GONE : View.VISIBLE) : View.GONE
                isDownloadingIsDownloadFailedViewGONEViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsDownloading) ? (androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailedViewGONEViewVISIBLE) : (View.GONE));
            if((dirtyFlags & 0x8cL) != 0) {
                if(isDownloadingBooleanTrueIsDownloadFailed) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                // read (isDownloading ? true : ViewUtil.safeUnbox(isDownloadFailed)) ? View.GONE : View.VISIBLE
                isDownloadingBooleanTrueIsDownloadFailedViewGONEViewVISIBLE = ((isDownloadingBooleanTrueIsDownloadFailed) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x8cL) != 0) {

            this.btnCancelUpgrade.setVisibility(isDownloadingIsDownloadFailedViewGONEViewVISIBLEViewGONE);
            this.versionInfoLayout.setVisibility(isDownloadingBooleanTrueIsDownloadFailedViewGONEViewVISIBLE);
        }
        // Each write below runs only when its variable's bit or 0x80 is set, so unchanged views
        // are left alone. For example, 0xa0 is progressDesc (0x20) plus 0x80, and 0xc0 is
        // versionChangeInfo (0x40) plus 0x80.
        if ((dirtyFlags & 0x81L) != 0) {

            TextViewBindingAdapter.setText(this.btnUpgrade, upgradeBtnText);
        }
        // A change to isDownloadFailed alone does not reach these four views, because their
        // visibility depends only on isDownloading.
        if ((dirtyFlags & 0x84L) != 0) {

            this.btnUpgrade.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsDownloadingViewGONEViewVISIBLE);
            this.pbDownload.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsDownloadingViewVISIBLEViewGONE);
            this.tvCancelExit.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsDownloadingViewGONEViewVISIBLE);
            this.tvDownloadDesc.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsDownloadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            // progress is passed as is. Any clamping to the bar's range is left to ProgressBar.
            this.pbDownload.setProgress(androidxDatabindingViewDataBindingSafeUnboxProgress);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            TextViewBindingAdapter.setText(this.tvDownloadDesc, progressDesc);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.tvDownloadFailDesc.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsDownloadFailedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            TextViewBindingAdapter.setText(this.version, versionName);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            TextViewBindingAdapter.setText(this.versionInfo, versionChangeInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): upgradeBtnText
        flag 1 (0x2L): progress
        flag 2 (0x4L): isDownloading
        flag 3 (0x8L): isDownloadFailed
        flag 4 (0x10L): versionName
        flag 5 (0x20L): progressDesc
        flag 6 (0x40L): versionChangeInfo
        flag 7 (0x80L): invalidate all
        flags 8 to 21: branch results of isDownloading and isDownloadFailed
    flag mapping end*/
}
