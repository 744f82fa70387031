/*
 * Connects a BaseViewModel to a layout that holds a list inside a SwipeRefreshLayout and an
 * empty-result area. The view model's isRefreshing LiveData drives the refresh spinner, and a pull
 * gesture calls fetch(true) on the view model. setViewModel, LiveData change callbacks and
 * invalidateAll each set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object lock and applies only what they cover. Bit 0x4 means a full
 * rebind and is the only bit that attaches the refresh listener, so a rebind caused by a view
 * model or LiveData change leaves the listener as it is.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selleren.iifans.android.R;

public class RecyclerviewWithToolbarBindingImpl extends RecyclerviewWithToolbarBinding implements com.selleren.iifans.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings. Slots 0 and 1, the root
        // and the refresh layout, are not listed because they are found through binding tags,
        // which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_vertical, 2);
        sViewsWithIds.put(R.id.empty_result_container, 3);
        sViewsWithIds.put(com.selleren.iifans.R.id.iv_empty, 4);
        sViewsWithIds.put(R.id.tv_empty_hint, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener object that forwards refresh gestures to _internalCallbackOnRefresh with source
     * id 1. It is built once in the constructor and handed to the refresh layout by
     * executeBindings.
     */
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback5;

    /* flag mapping
        flag 0 (0x1L): viewModel.isRefreshing
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    public RecyclerviewWithToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerviewWithToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here only the isRefreshing LiveData under
        // local id 0. The casts must follow the slot numbers fixed by sViewsWithIds.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.postRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.selleren.iifans.generated.callback.OnRefreshListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings pass reads the view model and
        // attaches mCallback5.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because a full rebind covers the other two bits; 0x4 &
                // 0x7 is non-zero, so every branch of executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            // A value of another type fails the cast with ClassCastException. Any other id returns
            // false, which tells the caller this layout has no such variable.
            setViewModel((com.selleren.iifans.viewmodels.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selleren.iifans.viewmodels.BaseViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 marks a replaced view model. notifyPropertyChanged(6) informs observers of
            // the viewModel property, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
        // executeBindings; returning true makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        // 0 is the id for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        com.selleren.iifans.viewmodels.BaseViewModel viewModel = mViewModel;
        boolean viewModelIsRefreshingGet = false;

        // Example: a LiveData change alone sets 0x1, and 0x1 & 0x7 = 0x1, so the spinner state is
        // recomputed while the 0x4 branch below is skipped.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.isRefreshing
                viewModelIsRefreshing = viewModel.isRefreshing();
            }
            // Moves the observation at local field 0 to the current view model's LiveData, or
            // drops it when there is none, so a replaced view model's old LiveData no longer
            // triggers rebinds.
            updateLiveDataRegistration(0, viewModelIsRefreshing);


            if (viewModelIsRefreshing != null) {
                // read viewModel.isRefreshing.get()
                viewModelIsRefreshingGet = ViewDataBinding.safeUnbox(viewModelIsRefreshing.getValue());
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When there is no view model, no LiveData or a null value, this receives false and
            // turns the spinner off.
            this.postRefreshLayout.setRefreshing(viewModelIsRefreshingGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.postRefreshLayout.setOnRefreshListener(mCallback5);
        }
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.selleren.iifans.viewmodels.BaseViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A pull gesture with no view model set does nothing. sourceId is not checked because
        // mCallback5 is the only callback here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.fetch(true);
        }
    }
}
