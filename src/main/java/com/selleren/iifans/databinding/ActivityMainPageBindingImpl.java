/*
 * Keeps the bottom navigation badge in step with the view model's unread-message LiveData. Setters
 * and LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits under the lock, re-registers the LiveData and pushes the count to
 * setBadgeCounter.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selleren.iifans.BR;

public class ActivityMainPageBindingImpl extends ActivityMainPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityMainPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root for 2 views: index 0 is the RelativeLayout and index 1 the
        // BottomNavigationView, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMainPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed local field, the unreadMsgCount LiveData at slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tags the views were found by, then tags the root so this binding can be
        // looked up from it.
        this.bottomNavigation.setTag(null);
        this.relativeOuterLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only flag 2, which the 0x7 mask still catches,
                // so the badge binding runs again.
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
        // 3 is the binding id of mainViewModel
        if (3 == variableId) {
            setMainViewModel((com.selleren.iifans.viewmodels.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainViewModel(@Nullable com.selleren.iifans.viewmodels.MainViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            // Flag 1: a new view model means its LiveData must be fetched and registered again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the unreadMsgCount LiveData registered in executeBindings, and it is
                // the only slot.
                return onChangeMainViewModelUnreadMsgCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainViewModelUnreadMsgCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> MainViewModelUnreadMsgCount, int fieldId) {
        // Only the BR._all change id dirties flag 0; any other id is reported as unhandled.
        if (fieldId == BR._all) {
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
            // Snapshot and clear under the lock, so bits set by another thread during binding stay
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer mainViewModelUnreadMsgCountGetValue = 0;
        java.lang.Integer mainViewModelUnreadMsgCountJavaLangObjectNull = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mainViewModelUnreadMsgCount = null;
        com.selleren.iifans.viewmodels.MainViewModel mainViewModel = mMainViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (mainViewModel != null) {
                    // read mainViewModel.unreadMsgCount
                    mainViewModelUnreadMsgCount = mainViewModel.getUnreadMsgCount();
                }
                // Called even when the LiveData is null, so the old LiveData at slot 0 stops being
                // observed once the view model is cleared or replaced.
                updateLiveDataRegistration(0, mainViewModelUnreadMsgCount);


                if (mainViewModelUnreadMsgCount != null) {
                    // read mainViewModel.unreadMsgCount.getValue()
                    mainViewModelUnreadMsgCountJavaLangObjectNull = mainViewModelUnreadMsgCount.getValue();
                }


                // read ViewDataBinding.safeUnbox(mainViewModel.unreadMsgCount.getValue())
                mainViewModelUnreadMsgCountGetValue = ViewDataBinding.safeUnbox(mainViewModelUnreadMsgCountJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a null view model, or a LiveData holding null, becomes 0 through
            // ViewDataBinding's unboxing, so the badge setter never receives null.
            com.selleren.iifans.helpers.BindingAdaptersKt.setBadgeCounter(this.bottomNavigation, mainViewModelUnreadMsgCountGetValue);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainViewModel.unreadMsgCount
        flag 1 (0x2L): mainViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
