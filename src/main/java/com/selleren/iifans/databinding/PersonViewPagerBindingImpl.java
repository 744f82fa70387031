/*
 * Builds the concrete binding for person_view_pager: it locates the views in an inflated tree and
 * binds no data of its own. A static table maps each view id to a slot index. The public
 * constructor has mapBindings walk the root into a 33-slot array, and the private constructor
 * casts each slot to its view type and passes it up to the abstract parent. The dirty flags mark
 * only that a first pass is due, and executeBindings does nothing but clear them.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selleren.iifans.android.R;

/**
 * No variables and no observable fields are tracked, which is why the parent receives a local
 * field count of 0.
 */
public class PersonViewPagerBindingImpl extends PersonViewPagerBinding {

    /**
     * Null means the layout has no included sub-layouts that need bindings of their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view resource id to its slot in the array that mapBindings fills. Slot 0 is the root,
     * so the ids here take slots 1 to 32.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads and shared by every instance.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.temp_bar, 1);
        sViewsWithIds.put(com.selleren.iifans.R.id.collapse_tbl, 2);
        sViewsWithIds.put(com.selleren.iifans.R.id.cl_for_personal_info, 3);
        sViewsWithIds.put(R.id.iv_personal_pic, 4);
        sViewsWithIds.put(R.id.is_online_state, 5);
        sViewsWithIds.put(R.id.last_mins_online_state, 6);
        sViewsWithIds.put(R.id.upload_heapic_hint, 7);
        sViewsWithIds.put(R.id.identity_tags, 8);
        sViewsWithIds.put(R.id.tv_personal_info_1, 9);
        sViewsWithIds.put(R.id.tv_personal_info_2, 10);
        sViewsWithIds.put(R.id.tv_personal_info_3, 11);
        sViewsWithIds.put(R.id.bt_follow, 12);
        sViewsWithIds.put(R.id.bt_subscribe, 13);
        sViewsWithIds.put(R.id.bt_group_message, 14);
        sViewsWithIds.put(R.id.tv_self_intro, 15);
        sViewsWithIds.put(com.selleren.iifans.R.id.guideline2, 16);
        sViewsWithIds.put(com.selleren.iifans.R.id.guideline4, 17);
        sViewsWithIds.put(R.id.tabs_for_view_pager, 18);
        sViewsWithIds.put(R.id.only_view_pager, 19);
        sViewsWithIds.put(R.id.progressBar_person_main, 20);
        sViewsWithIds.put(R.id.call_container, 21);
        sViewsWithIds.put(com.selleren.iifans.R.id.guideline_half, 22);
        sViewsWithIds.put(R.id.bt_start_video_call, 23);
        sViewsWithIds.put(R.id.bt_start_voice_call, 24);
        sViewsWithIds.put(R.id.tv_diamond_voice_call, 25);
        sViewsWithIds.put(R.id.tv_diamond_video_call, 26);
        sViewsWithIds.put(R.id.video_clicking_area, 27);
        sViewsWithIds.put(R.id.voice_clicking_area, 28);
        sViewsWithIds.put(R.id.video_points_aquire, 29);
        sViewsWithIds.put(R.id.voice_points_aquire, 30);
        sViewsWithIds.put(com.selleren.iifans.R.id.tv_video_per_minute, 31);
        sViewsWithIds.put(com.selleren.iifans.R.id.tv_voice_per_minute, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The slot count of 33 is the root plus the 32 ids in sViewsWithIds. A slot index of 33 or
     * more would fall outside the array.
     */
    public PersonViewPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is the slot registered for the matching id. For example, btFollow comes from
     * slot 12 (bt_follow) and btStartVideoCall from slot 23 (bt_start_video_call). The slot order
     * therefore differs from the parameter order.
     */
    private PersonViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[19]
            , (android.widget.ProgressBar) bindings[20]
            , (com.google.android.material.tabs.TabLayout) bindings[18]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[30]
            );
        // Slot 0 always holds the root view passed to mapBindings.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so it holds no leftover layout tag. setRootTag then records this
        // binding on root so bind(view) can find it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the first pass as pending and schedules it.
        invalidateAll();
    }

    /**
     * 0x1 is the only flag this binding uses, and it stands for the first pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass rather than running it now. Callers that need it at once can use
        // executePendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that writers use, so a flag set on another thread is seen.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is pushed into the views; clearing the flags is what lets hasPendingBindings
        // return false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
