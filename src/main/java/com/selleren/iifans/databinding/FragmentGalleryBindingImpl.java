/*
 * Keeps two progress bars on the gallery screen in step with a GalleryViewModel. setViewModel and
 * changes to the model's isLoading and isUploading observables set bits in mDirtyFlags and call
 * requestRebind. executeBindings later copies and clears those bits and recomputes only the
 * visibilities whose bits are set. isLoading drives galleryProgressbar and isUploading drives
 * mboundView1: each bar is VISIBLE when its value is true and GONE otherwise, including when the
 * model, the observable or its value is null. Every other view is only looked up and passed to the
 * superclass.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selleren.iifans.R;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 are left out of this
        // map because they are filled from tagged views, whose tags the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(com.selleren.iifans.android.R.id.iv_back_arrow, 4);
        sViewsWithIds.put(com.selleren.iifans.android.R.id.tv_selecting_album, 5);
        sViewsWithIds.put(com.selleren.iifans.android.R.id.bt_nextstep, 6);
        sViewsWithIds.put(R.id.display_container, 7);
        sViewsWithIds.put(com.selleren.iifans.android.R.id.display_gallery_video, 8);
        sViewsWithIds.put(com.selleren.iifans.android.R.id.display_gallery_image, 9);
        sViewsWithIds.put(com.selleren.iifans.android.R.id.tv_warning, 10);
        sViewsWithIds.put(R.id.main_window_guideline_vertical, 11);
        sViewsWithIds.put(R.id.main_window_guideline_horizontal, 12);
        sViewsWithIds.put(com.selleren.iifans.android.R.id.recyclerview_gallery, 13);
        sViewsWithIds.put(com.selleren.iifans.android.R.id.album_list, 14);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public FragmentGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 15-slot array, one entry per view index 0 to 14, before the private constructor
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 tracks isLoading and slot 1
        // tracks isUploading, matching onFieldChange. Each bindings entry is cast in the parameter
        // order the superclass constructor expects.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.selleren.iifans.widget.CropImageView) bindings[9]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[8]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        // Tagged views have their tag reset to null once they are held in fields.
        this.galleryProgressbar.setTag(null);
        this.galleryRoot.setTag(null);
        // Slot 1 is kept in this class's own field because executeBindings sets its visibility.
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets both visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 falls inside both masks 0xd and 0xe, so the
                // next executeBindings refreshes both progress bars even when no view model is
                // set.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a change is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and it is routed to setViewModel. Any other id changes
        // nothing and returns false.
        if (6 == variableId) {
            setViewModel((com.selleren.iifans.viewmodels.GalleryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selleren.iifans.viewmodels.GalleryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks, so a new model refreshes both progress bars.
            // notifyPropertyChanged(6) reports the change under the same id that setVariable
            // accepts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts hold because slots 0 and 1 are only registered with isLoading and
                // isUploading in executeBindings.
                return onChangeViewModelIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsUploading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // fieldId 0 is the id sent when the observable's whole value changes. Other ids return
        // false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is only in mask 0xd, so a loading change alone leaves mboundView1
                    // untouched.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUploading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is only in mask 0xe, so an upload change alone leaves
                    // galleryProgressbar untouched.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under the lock, so a change that arrives while views are
            // being set adds fresh bits and asks for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        int viewModelIsUploadingViewVISIBLEViewGONE = 0;
        com.selleren.iifans.viewmodels.GalleryViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.Boolean viewModelIsLoadingGet = null;
        java.lang.Boolean viewModelIsUploadingGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploading = null;
        boolean javaLangBooleanViewModelIsLoading = false;
        boolean javaLangBooleanViewModelIsUploading = false;

        // 0xf is the union of the two masks below, so this block runs only if at least one bar may
        // change.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 (isLoading), 0x4 (viewModel) and 0x8 (invalidateAll) combined. For
            // example, after setViewModel the flags are 0x4; 0x4 & 0xd = 0x4, which is nonzero, so
            // this branch runs.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Points slot 0 at whatever observable the model returns now, so that observable's
                // later set() calls reach onFieldChange. A null model gives null, and the slot
                // then watches nothing.
                updateRegistration(0, viewModelIsLoading);


                // A null model or observable leaves the value null, and safeUnbox turns null into
                // false, so the bar is set to GONE.
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }


                // read safeUnbox(viewModel.isLoading.get())
                javaLangBooleanViewModelIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGet);
            if((dirtyFlags & 0xdL) != 0) {
                if(javaLangBooleanViewModelIsLoading) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read safeUnbox(viewModel.isLoading.get()) ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = (javaLangBooleanViewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0xe is 0x2 (isUploading), 0x4 (viewModel) and 0x8 (invalidateAll) combined.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isUploading
                    viewModelIsUploading = viewModel.isUploading();
                }
                // Same as slot 0, but for the upload observable.
                updateRegistration(1, viewModelIsUploading);


                if (viewModelIsUploading != null) {
                    // read viewModel.isUploading.get()
                    viewModelIsUploadingGet = viewModelIsUploading.get();
                }


                // read safeUnbox(viewModel.isUploading.get())
                javaLangBooleanViewModelIsUploading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUploadingGet);
            if((dirtyFlags & 0xeL) != 0) {
                if(javaLangBooleanViewModelIsUploading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read safeUnbox(viewModel.isUploading.get()) ? View.VISIBLE : View.GONE
                viewModelIsUploadingViewVISIBLEViewGONE = (javaLangBooleanViewModelIsUploading) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // This tests the same mask as the compute step, so a bar is only set when its value was
        // just recomputed. Otherwise the local would still be 0, which is View.VISIBLE, and would
        // show the bar.
        if ((dirtyFlags & 0xdL) != 0) {

            this.galleryProgressbar.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setVisibility(viewModelIsUploadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel.isUploading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): safeUnbox(viewModel.isLoading.get()) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): safeUnbox(viewModel.isLoading.get()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): safeUnbox(viewModel.isUploading.get()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): safeUnbox(viewModel.isUploading.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
