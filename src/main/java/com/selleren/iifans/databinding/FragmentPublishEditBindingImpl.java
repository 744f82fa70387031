/*
 * Implements the publish edit binding so that one observable, the fragment's loadingObservable,
 * drives two views: the text of btPublish through BindingAdaptersKt.showText, and the visibility
 * of the ProgressBar in mboundView2. setSelf and changes to that observable set bits in
 * mDirtyFlags and request a rebind. executeBindings copies and clears the bits under the lock,
 * re-reads the observable and updates both views. A null fragment, null observable or null value
 * all count as false, which makes the bar GONE.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selleren.iifans.android.R;

public class FragmentPublishEditBindingImpl extends FragmentPublishEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 3 to 19. Slots 0 to 2 (the root, btPublish and
        // mboundView2) come from tagged views and are not in this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivbt_back, 3);
        sViewsWithIds.put(com.selleren.iifans.R.id.tv_main, 4);
        sViewsWithIds.put(R.id.scroll_me, 5);
        sViewsWithIds.put(com.selleren.iifans.R.id.inner_constraint, 6);
        sViewsWithIds.put(com.selleren.iifans.R.id.view_block, 7);
        sViewsWithIds.put(R.id.source_display_video, 8);
        sViewsWithIds.put(R.id.source_display_image, 9);
        sViewsWithIds.put(com.selleren.iifans.R.id.pb_uploading, 10);
        sViewsWithIds.put(R.id.et_input_diamond_need, 11);
        sViewsWithIds.put(R.id.subscriber_options, 12);
        sViewsWithIds.put(R.id.normal_post, 13);
        sViewsWithIds.put(R.id.subscriber_post, 14);
        sViewsWithIds.put(R.id.show_hint, 15);
        sViewsWithIds.put(R.id.et_input_description, 16);
        sViewsWithIds.put(R.id.tv_letters_left, 17);
        sViewsWithIds.put(R.id.hint_inflate_root, 18);
        sViewsWithIds.put(R.id.hint_view, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public FragmentPublishEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots, covering indices 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentPublishEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1: slot 0 is the loadingObservable registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.emoji.widget.EmojiAppCompatEditText) bindings[16]
            , (android.widget.EditText) bindings[11]
            , (android.widget.FrameLayout) bindings[18]
            , (com.selleren.iifans.widget.HintView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            );
        // The tags on the three tagged views are reset to null once those views are held in
        // fields.
        this.btPublish.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 is a second ProgressBar, separate from pbUploading in slot 10. Only this one has
        // its visibility bound here.
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first pass after construction sets both
                // views.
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
        // Only id 4 maps to setSelf. Other ids return false and change nothing.
        if (4 == variableId) {
            setSelf((com.selleren.iifans.media.PublishDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelf(@Nullable com.selleren.iifans.media.PublishDialogFragment Self) {
        this.mSelf = Self;
        synchronized(this) {
            // 0x2 lies inside 0x7, so a new fragment causes its observable to be re-read and both
            // views to be refreshed. notifyPropertyChanged(4) reports the change under the same id
            // that setVariable accepts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because slot 0 is only ever registered with the
                // loadingObservable.
                return onChangeSelfLoadingObservable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelfLoadingObservable(androidx.databinding.ObservableField<java.lang.Boolean> SelfLoadingObservable, int fieldId) {
        // fieldId 0 means the observable's whole value changed. Any other id is ignored and
        // returns false.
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
            // Copying and clearing happen under the lock, so bits set while views are being
            // updated trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int selfLoadingObservableViewVISIBLEViewGONE = 0;
        com.selleren.iifans.media.PublishDialogFragment self = mSelf;
        androidx.databinding.ObservableField<java.lang.Boolean> selfLoadingObservable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelfLoadingObservableGet = false;
        java.lang.Boolean selfLoadingObservableGet = null;

        // 0x7 covers all three input bits, so every kind of change takes the full path and
        // refreshes both views.
        if ((dirtyFlags & 0x7L) != 0) {



                if (self != null) {
                    // read self.loadingObservable
                    selfLoadingObservable = self.getLoadingObservable();
                }
                // Points slot 0 at the current observable so its later set() calls reach
                // onFieldChange. With a null fragment, the slot is left with nothing to watch.
                updateRegistration(0, selfLoadingObservable);


                // safeUnbox turns the null left by a missing fragment or observable into false.
                if (selfLoadingObservable != null) {
                    // read self.loadingObservable.get()
                    selfLoadingObservableGet = selfLoadingObservable.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(self.loadingObservable.get())
                androidxDatabindingViewDataBindingSafeUnboxSelfLoadingObservableGet = androidx.databinding.ViewDataBinding.safeUnbox(selfLoadingObservableGet);


                // read androidx.databinding.ViewDataBinding.safeUnbox(self.loadingObservable.get()) ? View.VISIBLE : View.GONE
                selfLoadingObservableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxSelfLoadingObservableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelfLoadingObservableGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a loadingObservable holding true gives showText(btPublish, true) and
            // VISIBLE for mboundView2. False or null gives showText(btPublish, false) and GONE.
            com.selleren.iifans.helpers.BindingAdaptersKt.showText(this.btPublish, androidxDatabindingViewDataBindingSafeUnboxSelfLoadingObservableGet);
            this.mboundView2.setVisibility(selfLoadingObservableViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): self.loadingObservable
        flag 1 (0x2L): self
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(self.loadingObservable.get()) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(self.loadingObservable.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
