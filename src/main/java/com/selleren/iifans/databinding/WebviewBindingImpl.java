/*
 * Pushes a WebViewModel's state into the webview layout. Its hideProgress LiveData goes to the
 * progress bar through the hideYourself adapter, and its url and WebViewClient go to the WebView
 * through loadTheUrl and setClient. Bits in mDirtyFlags record what changed: 0x1 for the
 * hideProgress value, 0x2 for a replaced view model and 0x4 for a full rebind. executeBindings
 * reads and clears them under the object lock. The url and client are read as plain values and are
 * not observed, so changing them inside the same view model reaches the WebView only after
 * setViewModel or invalidateAll sets bit 0x2 or 0x4.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selleren.iifans.android.R;

public class WebviewBindingImpl extends WebviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the close icon is found by id, in slot 3. The root, WebView and progress bar in
        // slots 0, 1 and 2 are found by binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.iv_close, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /* flag mapping
        flag 0 (0x1L): viewModel.hideProgress
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    public WebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the hideProgress LiveData at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarWebview.setTag(null);
        this.widgetWebview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Uses the same variable id 6 as the list binding. A value that is not a WebViewModel
            // fails the cast with ClassCastException.
            setViewModel((com.selleren.iifans.viewmodels.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selleren.iifans.viewmodels.WebViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings; returning true for
                // a whole-object change schedules a rebind.
                return onChangeViewModelHideProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHideProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHideProgress, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHideProgress = null;
        com.selleren.iifans.viewmodels.WebViewModel viewModel = mViewModel;
        android.webkit.WebViewClient viewModelWebViewClient = null;
        boolean viewModelHideProgressGet = false;
        java.lang.String viewModelUrl = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // The url and client are read only when bit 0x2 or 0x4 is set. A progress-only change
            // gives 0x1 & 0x6 = 0, so the page is not loaded again.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.getUrl();
                    // read viewModel.webViewClient
                    viewModelWebViewClient = viewModel.getWebViewClient();
                }
            }

            if (viewModel != null) {
                // read viewModel.hideProgress
                viewModelHideProgress = viewModel.getHideProgress();
            }
            // Observes the current view model's hideProgress LiveData at local field 0 and stops
            // observing the one from a replaced view model.
            updateLiveDataRegistration(0, viewModelHideProgress);


            if (viewModelHideProgress != null) {
                // read viewModel.hideProgress.get()
                viewModelHideProgressGet = ViewDataBinding.safeUnbox(viewModelHideProgress.getValue());
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives false when there is no view model, no LiveData or a null value, because
            // safeUnbox maps null to false.
            com.selleren.iifans.helpers.BindingAdaptersKt.hideYourself(this.progressBarWebview, viewModelHideProgressGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.selleren.iifans.helpers.BindingAdaptersKt.loadTheUrl(this.widgetWebview, viewModelUrl);
            com.selleren.iifans.helpers.BindingAdaptersKt.setClient(this.widgetWebview, viewModelWebViewClient);
        }
    }
}
