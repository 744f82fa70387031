/*
 * Binds one country code row. A new CountryCode rewrites the code and name text views through
 * BindingAdaptersKt.setCode and setName. A click on the root view is forwarded to the current
 * listener, together with the current CountryCode and the clicked view. The setters mark bits in
 * mDirtyFlags and request a rebind; executeBindings copies and clears those bits under the lock
 * and touches only the views whose bits are set. No observables are watched, so updates arrive
 * only through the setters.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selleren.iifans.android.R;

public class ItemCountryCodeBindingImpl extends ItemCountryCodeBinding implements com.selleren.iifans.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only ivCheck is found by id, in slot 3. Slots 0 to 2 (the root, name and code views)
        // come from tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_check, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ItemCountryCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCountryCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is registered, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCountryCode.setTag(null);
        this.tvCountryName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.selleren.iifans.generated.callback.OnClickListener(this, 1);
        // The click callback already exists at this point, so the first pass can attach it. Its
        // source id 1 is passed to _internalCallbackOnClick, which ignores the id because this is
        // the only callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x4 and 0x5, so the first pass attaches the click
                // listener and sets the text.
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
        // Id 1 goes to setCountryCode and id 2 to setListener. Any other id returns false.
        if (1 == variableId) {
            setCountryCode((com.selleren.iifans.domain.CountryCodeRequest.CountryCode) variable);
        }
        else if (2 == variableId) {
            setListener((com.selleren.iifans.loginui.CountryCodeListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCountryCode(@Nullable com.selleren.iifans.domain.CountryCodeRequest.CountryCode CountryCode) {
        this.mCountryCode = CountryCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.selleren.iifans.loginui.CountryCodeListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Example: bit 0x2 is outside both 0x4 and 0x5, so executeBindings changes no view.
            // The new listener still takes effect, because each click reads mListener at the
            // moment it happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selleren.iifans.domain.CountryCodeRequest.CountryCode countryCode = mCountryCode;
        com.selleren.iifans.loginui.CountryCodeListener listener = mListener;

        // The click listener is set only on the pass after invalidateAll, because the callback
        // object never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
        }
        // 0x5 is 0x1 (countryCode) and 0x4 (invalidateAll) combined. A null countryCode is passed
        // on to both adapters unchanged.
        if ((dirtyFlags & 0x5L) != 0) {

            com.selleren.iifans.helpers.BindingAdaptersKt.setCode(this.tvCountryCode, countryCode);
            com.selleren.iifans.helpers.BindingAdaptersKt.setName(this.tvCountryName, countryCode);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.selleren.iifans.loginui.CountryCodeListener listener = mListener;
        // countryCode
        com.selleren.iifans.domain.CountryCodeRequest.CountryCode countryCode = mCountryCode;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // With a null listener the click is dropped. A null countryCode is still forwarded to
        // onClick.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onClick(countryCode, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): countryCode
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
