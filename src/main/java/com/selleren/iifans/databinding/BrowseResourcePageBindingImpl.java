/*
 * Binds the browse-resource page layout to a TimerText and a BrowseResourceViewModel, keeping a
 * preview-time label, the goHide adapter on the player view, and a favorite icon's drawable and
 * tint in step with them. Setters and observer callbacks only OR bits into mDirtyFlags and request
 * a rebind. executeBindings later takes the whole bit set under the lock, clears it, and refreshes
 * only the views whose masks intersect it. Observables read during binding are registered as local
 * fields 0 to 2, so their later changes return through onFieldChange as the matching flag bit.
 * Clicks on the favorite icon travel through a callback object to _internalCallbackOnClick, which
 * forwards to the view model held at click time.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selleren.iifans.android.R;

public class BrowseResourcePageBindingImpl extends BrowseResourcePageBinding implements com.selleren.iifans.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the 30-entry bindings array. Slots 0 to 3 are absent because those
     * views are located by their layout tags instead, which is why the constructor clears exactly
     * those four tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_item_display, 4);
        sViewsWithIds.put(com.selleren.iifans.R.id.buffering_progressbar, 5);
        sViewsWithIds.put(R.id.cl_for_unlock_flow, 6);
        sViewsWithIds.put(R.id.tv_how_many_diamond, 7);
        sViewsWithIds.put(R.id.bt_unlock_resource, 8);
        sViewsWithIds.put(com.selleren.iifans.R.id.dollar_container, 9);
        sViewsWithIds.put(R.id.tv_how_many_dollars, 10);
        sViewsWithIds.put(R.id.bt_subscribe_person, 11);
        sViewsWithIds.put(R.id.subscribe_group, 12);
        sViewsWithIds.put(com.selleren.iifans.R.id.ll_video_info, 13);
        sViewsWithIds.put(com.selleren.iifans.R.id.iv_watch_times, 14);
        sViewsWithIds.put(com.selleren.iifans.R.id.iv_buy_times, 15);
        sViewsWithIds.put(R.id.tv_unlock_times_display, 16);
        sViewsWithIds.put(com.selleren.iifans.R.id.iv_thumb_up, 17);
        sViewsWithIds.put(com.selleren.iifans.R.id.tv_thumb_up_times_display, 18);
        sViewsWithIds.put(com.selleren.iifans.R.id.iv_thumb_down, 19);
        sViewsWithIds.put(com.selleren.iifans.R.id.tv_thumb_down_times_display, 20);
        sViewsWithIds.put(com.selleren.iifans.R.id.ll_your_diamond, 21);
        sViewsWithIds.put(com.selleren.iifans.R.id.textView10, 22);
        sViewsWithIds.put(R.id.tv_diamond_status, 23);
        sViewsWithIds.put(R.id.tv_buy_diamond, 24);
        sViewsWithIds.put(R.id.title_container, 25);
        sViewsWithIds.put(R.id.tv_media_owner_headPic, 26);
        sViewsWithIds.put(R.id.tv_media_owner_name, 27);
        sViewsWithIds.put(R.id.iv_close, 28);
        sViewsWithIds.put(R.id.tv_resource_description, 29);
    }
    /**
     * Single click listener kept for the life of the binding and created with source id 1. It is
     * attached to the favorite icon only when the full-invalidate bit 0x20 is set, not on every
     * change.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback6;

    public BrowseResourcePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 30 passed to mapBindings must exceed the highest slot used, 29, because each view
        // found is stored at its slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private BrowseResourcePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable local fields, matching ids 0, 1 and 2 used by
        // updateRegistration, updateLiveDataRegistration and onFieldChange. Each bindings[i] cast
        // must match the view type at that slot in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            );
        // These four views (slots 0 to 3) were found through their layout tags rather than ids;
        // the tags are cleared once mapping is done.
        this.exoPlayerView.setTag(null);
        this.ivAddFavorite.setTag(null);
        this.resourceRootLayout.setTag(null);
        this.tvShowPreviewTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.selleren.iifans.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x20, which every mask in executeBindings contains, so the first pass
        // writes every bound view and attaches the click listener. It also replaces the initial
        // all-ones value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone already selects every view update, so other
                // pending bits would add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction, or after any setter or observer change, until
        // executeBindings clears the flags.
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
        // Ids 5 and 6 are the same ids the setters pass to notifyPropertyChanged; any other id is
        // left unset and reported with false.
        if (5 == variableId) {
            setTimer((com.selleren.iifans.domain.TimerText) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.selleren.iifans.viewmodels.BrowseResourceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimer(@Nullable com.selleren.iifans.domain.TimerText Timer) {
        // The field is written before the bit so the rebind sees the new timer. Example: only a
        // new timer gives dirty 0x8; 0x8 & 0x29 and 0x8 & 0x2c are nonzero, so downTime and goHide
        // are re-read and re-registered, while 0x8 & 0x32 = 0 leaves the favorite icon untouched.
        this.mTimer = Timer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selleren.iifans.viewmodels.BrowseResourceViewModel ViewModel) {
        // Bit 0x10 falls only in mask 0x32, so a new view model refreshes the favorite icon and
        // its LiveData registration but not the timer views. The click callback needs no rebind
        // because it reads mViewModel at click time.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to the registration calls in executeBindings: 0 is
        // downTime, 1 is favoriteOrNot and 2 is goHide. Returning true makes the base class
        // schedule a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimerDownTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFavoriteOrNot((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTimerGoHide((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimerDownTime(androidx.databinding.ObservableField<java.lang.String> TimerDownTime, int fieldId) {
        // Only fieldId 0, the whole-value change, counts. Bit 0x1 falls only in mask 0x29, so just
        // the preview-time text is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFavoriteOrNot(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFavoriteOrNot, int fieldId) {
        // Bit 0x2 falls only in mask 0x32, so a new favorite value redraws the icon and tint
        // without touching the timer views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerGoHide(androidx.databinding.ObservableField<java.lang.Boolean> TimerGoHide, int fieldId) {
        // Bit 0x4 falls only in mask 0x2c, so a goHide change re-runs only the goHide adapter on
        // the player view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while binding runs sets a
        // fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorIvAddFavoriteUIAndroidColorRwhiteUIAndroidColorRheart_colorViewModelGetFavoriteOrNotRIntTrueInt0RInt0 = 0;
        java.lang.String timerDownTimeGet = null;
        java.lang.Boolean viewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetValueCastBooleanType = false;
        android.graphics.drawable.Drawable ivAddFavoriteAndroidViewViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099674ViewModelFavoriteOrNotViewGetValueCastBooleanType = null;
        // The fields are read once into locals, so the whole pass uses one timer and one view
        // model even if a setter runs meanwhile.
        com.selleren.iifans.domain.TimerText Timer = mTimer;
        com.selleren.iifans.viewmodels.BrowseResourceViewModel ViewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> timerDownTime = null;
        androidx.databinding.ObservableField<java.lang.Boolean> timerGoHide = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFavoriteOrNot = null;
        boolean timerGoHideGet = false;

        // 0x2d is the union of the timer bits 0x1, 0x4 and 0x8 plus 0x20. The timer's two
        // observables are fetched here once for both nested blocks.
        if ((dirtyFlags & 0x2dL) != 0) {

                if (Timer != null) {
                    // read Timer.downTime
                    timerDownTime = Timer.getDownTime();
                    // read Timer.goHide
                    timerGoHide = Timer.getGoHide();
                }

            if ((dirtyFlags & 0x29L) != 0) {
                // Registration runs even when timerDownTime is null, which drops any earlier
                // observer in slot 0, so a replaced timer stops triggering rebinds.
                updateRegistration(0, timerDownTime);

                    if (timerDownTime != null) {
                        // read Timer.downTime.get()
                        timerDownTimeGet = timerDownTime.get();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                updateRegistration(2, timerGoHide);

                    if (timerGoHide != null) {
                        // read Timer.goHide.get()
                        timerGoHideGet = androidx.databinding.ViewDataBinding.safeUnbox(timerGoHide.get());
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.favoriteOrNot
                    viewModelFavoriteOrNot = ViewModel.getFavoriteOrNot();
                }
            // Registers the LiveData in slot 1, or clears the slot when it is null. LiveData
            // changes are only observed once a lifecycle owner is set on the binding.
            updateLiveDataRegistration(1, viewModelFavoriteOrNot);

                // A null LiveData and a null value both end as false after safeUnbox, selecting
                // icn_like_not_yet with the white tint; true selects icn_like with heart_color.
                if (viewModelFavoriteOrNot != null) {
                    // read ViewModel.favoriteOrNot.getValue()
                    viewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetValueCastBooleanType = viewModelFavoriteOrNot.getValue();
                }

                // read ViewModel.favoriteOrNot.getValue()
                viewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetValueCastBooleanType = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetValueCastBooleanType);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetValueCastBooleanType) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            // read ViewModel.favoriteOrNot.getValue() ? @drawable/icn_like : @drawable/icn_like_not_yet
            ivAddFavoriteAndroidViewViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099674ViewModelFavoriteOrNotViewGetValueCastBooleanType = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAddFavorite.getContext(), viewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetValueCastBooleanType ? com.selleren.iifans.R.drawable.icn_like : com.selleren.iifans.R.drawable.icn_like_not_yet);

            // read ViewModel.favoriteOrNot.getValue() ? @color/heart_color : @color/white
            colorIvAddFavoriteUIAndroidColorRwhiteUIAndroidColorRheart_colorViewModelGetFavoriteOrNotRIntTrueInt0RInt0 = viewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetValueCastBooleanType ? getColorFromResource(ivAddFavorite, com.selleren.iifans.R.color.heart_color) : getColorFromResource(ivAddFavorite, com.selleren.iifans.R.color.white);
        }
        // Runs when the timer, its goHide field, or a full invalidate changed; timerGoHideGet is
        // still false if the timer was null.
        if ((dirtyFlags & 0x2cL) != 0) {

            com.selleren.iifans.helpers.BindingAdaptersKt.goHide(this.exoPlayerView, timerGoHideGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on a full invalidate (0x20), so the listener is attached once per
            // invalidateAll.
            this.ivAddFavorite.setOnClickListener(mCallback6);
        }
        // Drawable and tint both derive from the same boolean, so they always switch together.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivAddFavorite, ivAddFavoriteAndroidViewViewGetIvAddFavoriteGetContextR2131099675ViewModelFavoriteOrNotViewGetIvAddFavoriteGetContextR2131099674ViewModelFavoriteOrNotViewGetValueCastBooleanType);
            // setImageTintList needs API 21. Below that, only the drawable changes and the view
            // keeps its existing tint.
            if (getBuildSdkInt() >= 21) {
                this.ivAddFavorite.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorIvAddFavoriteUIAndroidColorRwhiteUIAndroidColorRheart_colorViewModelGetFavoriteOrNotRIntTrueInt0RInt0));
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Text is null when the timer or its downTime value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowPreviewTime, timerDownTimeGet);
        }
    }
    /**
     * Ignores sourceId because mCallback6 is the only callback. It reads mViewModel at click time,
     * so a click before any view model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // ViewModel
        com.selleren.iifans.viewmodels.BrowseResourceViewModel ViewModel = mViewModel;

        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            ViewModel.addFavoriteOrNot();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timer.downTime
        flag 1 (0x2L): viewModel.favoriteOrNot
        flag 2 (0x4L): timer.goHide
        flag 3 (0x8L): timer
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
