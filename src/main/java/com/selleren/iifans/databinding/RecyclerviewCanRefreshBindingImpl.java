/*
 * Binds recyclerview_can_refresh to a BaseViewModel. The SwipeRefreshLayout's spinner follows the
 * view model's isRefreshing LiveData, and a pull gesture calls fetch(true) on the current view
 * model. Three dirty bits track a change in the LiveData value, a new view model reference and the
 * first pass. setViewModel and LiveData changes set bits and request a rebind, and executeBindings
 * takes and clears them to decide which view properties to update. The refresh listener is built
 * once in the constructor and attached only on a pass that includes the first-pass bit.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selleren.iifans.android.R;

/**
 * Implementing Listener lets the OnRefreshListener built in the constructor forward each pull to
 * _internalCallbackOnRefresh with source id 1.
 */
public class RecyclerviewCanRefreshBindingImpl extends RecyclerviewCanRefreshBinding implements com.selleren.iifans.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the SwipeRefreshLayout, has no entry here. It carries a binding expression, so
        // mapBindings finds it by its tag instead, and that tag is cleared later in the
        // constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_vertical, 2);
        sViewsWithIds.put(R.id.empty_result_container, 3);
        sViewsWithIds.put(com.selleren.iifans.R.id.iv_empty, 4);
        sViewsWithIds.put(R.id.tv_empty_hint, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;

    public RecyclerviewCanRefreshBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the SwipeRefreshLayout in slot 1 and the four ids listed above in
        // slots 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerviewCanRefreshBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the isRefreshing LiveData, and it is registered under local
        // id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag used to find this view, once the view is already held in
        // postRefreshLayout.
        this.postRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.selleren.iifans.generated.callback.OnRefreshListener(this, 1);
        // Runs after mCallback1 exists, because the pass it schedules attaches that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the first-pass bit is set. Because executeBindings tests the 0x7 mask, this
                // bit alone also causes isRefreshing to be read and registered.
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
        // 6 is the binding id of viewModel
        if (6 == variableId) {
            setViewModel((com.selleren.iifans.viewmodels.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The new value is stored before the flag is set, so a pass running after the flag change
     * reads it. The old view model's LiveData is swapped out for the new one only during the next
     * executeBindings.
     */
    @Override
    public void setViewModel(@Nullable com.selleren.iifans.viewmodels.BaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of property id 6 that the view model changed, then schedules the rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed field, namely viewModel.isRefreshing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshing((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks a change to the whole LiveData value. Setting 0x1 and returning true asks
     * the base class to schedule a rebind, and any other fieldId is ignored.
     */
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        // 0 is the binding id for any change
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
        // The flags are copied and reset under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selleren.iifans.viewmodels.BaseViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshingGetValue = false;
        java.lang.Boolean viewModelIsRefreshingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRefreshing = null;

        // 0x7 covers all three bits. For example, if only 0x1 is set because the LiveData emitted,
        // the value is still read again and registered again here.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no view model, viewModelIsRefreshing stays null and the spinner ends up
                // false.
                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing();
                }
                // Registers the current LiveData under local id 0. Passing null, or a different
                // LiveData after a view model swap, removes the old registration so it stops
                // triggering rebinds.
                updateLiveDataRegistration(0, viewModelIsRefreshing);


                // getValue can be null before the LiveData is first set. safeUnbox then yields
                // false, and the spinner is hidden.
                if (viewModelIsRefreshing != null) {
                    // read viewModel.isRefreshing.getValue()
                    viewModelIsRefreshingGetValue = viewModelIsRefreshing.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRefreshing.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshingGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Same mask as above, so the spinner state is pushed every time the value is read.
            this.postRefreshLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshingGetValue);
        }
        // The listener never changes, so it is attached only on the first pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.postRefreshLayout.setOnRefreshListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.selleren.iifans.viewmodels.BaseViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Testing the local copy means a setViewModel(null) from another thread cannot take the
        // view model away between this check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // With no view model the pull does nothing here. SwipeRefreshLayout keeps its spinner
            // shown until a later pass pushes false through setRefreshing.
            viewModel.fetch(true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefreshing
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
