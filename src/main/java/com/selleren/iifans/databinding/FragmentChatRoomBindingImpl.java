/*
 * Connects a chat-room screen's views to a ChatRoomViewModel. The view model's LiveData fields are
 * observed, and each change sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later rereads only the values whose bits are set and pushes them onto the views. The constructor
 * maps the inflated layout into a 43-slot array, passes the views to the superclass, creates three
 * callback objects and marks everything dirty. Clicks and pull-to-refresh come back through the
 * two _internalCallback methods, which forward to the view model only when one is set. Each access
 * to mDirtyFlags inside the methods is made under the instance lock.
 */
package com.selleren.iifans.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selleren.iifans.android.R;

public class FragmentChatRoomBindingImpl extends FragmentChatRoomBinding implements com.selleren.iifans.generated.callback.OnClickListener.Listener, com.selleren.iifans.generated.callback.OnRefreshListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that have ids but no binding expressions to their slots 10 to
     * 42 in the bindings array. Slots 0 to 9 do not appear here; mapBindings finds those views by
     * their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_system_info, 10);
        sViewsWithIds.put(R.id.chat_cells, 11);
        sViewsWithIds.put(com.selleren.iifans.R.id.last_message_container, 12);
        sViewsWithIds.put(R.id.image_gift, 13);
        sViewsWithIds.put(R.id.tv_gift_name, 14);
        sViewsWithIds.put(R.id.tv_gift_point, 15);
        sViewsWithIds.put(R.id.bt_cancel_gift, 16);
        sViewsWithIds.put(R.id.reply_info_container, 17);
        sViewsWithIds.put(R.id.iv_reply_headShot, 18);
        sViewsWithIds.put(R.id.tv_reply_name, 19);
        sViewsWithIds.put(R.id.tv_reply_type, 20);
        sViewsWithIds.put(R.id.iv_reply_close, 21);
        sViewsWithIds.put(R.id.preview_container, 22);
        sViewsWithIds.put(R.id.iv_reply_preview, 23);
        sViewsWithIds.put(com.selleren.iifans.R.id.options_bar, 24);
        sViewsWithIds.put(com.selleren.iifans.R.id.typing_area, 25);
        sViewsWithIds.put(R.id.text_message_input, 26);
        sViewsWithIds.put(R.id.bt_send_text, 27);
        sViewsWithIds.put(R.id.typing_not_enable, 28);
        sViewsWithIds.put(com.selleren.iifans.R.id.options_container, 29);
        sViewsWithIds.put(R.id.call_container, 30);
        sViewsWithIds.put(com.selleren.iifans.R.id.guideline_half, 31);
        sViewsWithIds.put(R.id.voice_points_aquire, 32);
        sViewsWithIds.put(R.id.tv_diamond_voice_call, 33);
        sViewsWithIds.put(com.selleren.iifans.R.id.tv_voice_per_minute, 34);
        sViewsWithIds.put(R.id.bt_start_video_call, 35);
        sViewsWithIds.put(R.id.bt_start_voice_call, 36);
        sViewsWithIds.put(R.id.video_points_aquire, 37);
        sViewsWithIds.put(R.id.tv_diamond_video_call, 38);
        sViewsWithIds.put(com.selleren.iifans.R.id.tv_video_per_minute, 39);
        sViewsWithIds.put(R.id.video_clicking_area, 40);
        sViewsWithIds.put(R.id.voice_clicking_area, 41);
        sViewsWithIds.put(R.id.scroll_helper, 42);
    }
    /**
     * Click listener for btOptions; source id 2 routes it to the options case in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Refresh listener for the swipe layout; source id 1, handled by _internalCallbackOnRefresh.
     */
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;
    /**
     * Click listener for btSendGift; source id 3 routes it to the gifts case.
     */
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the view tree under root and fills a 43-element array, because the highest
     * slot used is 42.
     */
    public FragmentChatRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private FragmentChatRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching slots 0 to 4 in onFieldChange.
        // The casts follow the superclass parameter order, so a view of the wrong type in any slot
        // fails here with a ClassCastException.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[21]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (com.google.android.material.card.MaterialCardView) bindings[22]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.google.android.material.card.MaterialCardView) bindings[42]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.EditText) bindings[26]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[40]
            , (android.widget.TextView) bindings[37]
            , (android.view.View) bindings[41]
            , (android.widget.TextView) bindings[32]
            );
        // These are exactly the ten views in slots 0 to 9 that were located through their tags.
        // Clearing the tags leaves them free for other use. setRootTag then attaches this binding
        // to the root view.
        this.btOptions.setTag(null);
        this.btSendGift.setTag(null);
        this.btYesGift.setTag(null);
        this.chatRoomRoot.setTag(null);
        this.giftDetailContainer.setTag(null);
        this.lastMessageInfo.setTag(null);
        this.progressBarMessages.setTag(null);
        this.recyclerviewChatOptions.setTag(null);
        this.swipe.setTag(null);
        this.tvGiftRemind.setTag(null);
        setRootTag(root);
        // Each callback keeps this binding and its source id, and hands the id back when it fires.
        mCallback2 = new com.selleren.iifans.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.selleren.iifans.generated.callback.OnRefreshListener(this, 1);
        mCallback3 = new com.selleren.iifans.generated.callback.OnClickListener(this, 3);
        // Runs the first full pass, so every value is bound and every listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs flag 6 alone, dropping any pending field bits. Nothing
                // is lost, because every block mask in executeBindings includes 0x40. For example,
                // 0x40 & 0x61 = 0x40, which is non-zero.
                mDirtyFlags = 0x40L;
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
        // Only variable id 6 is accepted, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id returns false, telling the caller this layout has no
        // such variable.
        if (6 == variableId) {
            setViewModel((com.selleren.iifans.viewmodels.ChatRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selleren.iifans.viewmodels.ChatRoomViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x20 is part of every field mask (0x61, 0x62, 0x64, 0x68, 0x70, 0x60). Swapping
            // models therefore rereads every value and moves each LiveData registration to the new
            // model. It does not set 0x40, so listeners are not reattached; they read mViewModel
            // at event time anyway.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // showProgressBar, 1 showLastMessage, 2 giftItem, 3 states, 4 refresh. Returning true asks
        // for a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowProgressBar((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLastMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelGiftItem((androidx.lifecycle.MutableLiveData<com.selleren.iifans.setting.GiftState>) object, fieldId);
            case 3 :
                return onChangeViewModelStates((androidx.lifecycle.MutableLiveData<com.selleren.iifans.setting.StateContainer<com.selleren.iifans.setting.CollapseState>>) object, fieldId);
            case 4 :
                return onChangeViewModelRefresh((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowProgressBar(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowProgressBar, int fieldId) {
        // Each handler sets its own bit only for field id 0; other field ids are ignored and cause
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLastMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelShowLastMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGiftItem(androidx.lifecycle.MutableLiveData<com.selleren.iifans.setting.GiftState> ViewModelGiftItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStates(androidx.lifecycle.MutableLiveData<com.selleren.iifans.setting.StateContainer<com.selleren.iifans.setting.CollapseState>> ViewModelStates, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefresh(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A change that arrives while binding
        // runs sets a fresh bit and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selleren.iifans.viewmodels.ChatRoomViewModel viewModel = mViewModel;
        boolean viewModelMessagePos = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowProgressBar = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelShowLastMessage = null;
        int viewModelShowLastMessageGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<com.selleren.iifans.setting.GiftState> viewModelGiftItem = null;
        androidx.lifecycle.MutableLiveData<com.selleren.iifans.setting.StateContainer<com.selleren.iifans.setting.CollapseState>> viewModelStates = null;
        boolean viewModelShowProgressBarGetValue = false;
        java.lang.String viewModelShowLastMessageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRefresh = null;
        com.selleren.iifans.setting.StateContainer<com.selleren.iifans.setting.CollapseState> viewModelStatesGetValue = null;
        boolean viewModelRefreshGetValue = false;
        int viewModelMessagePosInt1Int2 = 0;
        com.selleren.iifans.setting.GiftState viewModelGiftItemGetValue = null;

        // 0x7f covers flags 0 to 6. When none is set, every read is skipped and the views keep
        // their values.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each block's mask is its own field bit ORed with 0x20 (model changed) and 0x40 (full
            // pass). For example, 0x61 = 0x01 | 0x20 | 0x40.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showProgressBar
                        viewModelShowProgressBar = viewModel.getShowProgressBar();
                    }
                    // Points observer slot 0 at the current LiveData, or clears it when the model
                    // or field is null. Later value changes then reach onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelShowProgressBar);


                    // safeUnbox turns a null Boolean into false, so an unset value binds as false.
                    if (viewModelShowProgressBar != null) {
                        // read viewModel.showProgressBar.getValue()
                        viewModelShowProgressBarGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowProgressBar.getValue());
                    }
            }
            // A null message yields View.GONE with null text. A non-null message, even an empty
            // one, yields View.VISIBLE.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLastMessage
                        viewModelShowLastMessage = viewModel.getShowLastMessage();
                    }
                    updateLiveDataRegistration(1, viewModelShowLastMessage);


                    if (viewModelShowLastMessage != null) {
                        // read viewModel.showLastMessage.getValue()
                        viewModelShowLastMessageGetValue = viewModelShowLastMessage.getValue();
                    }


                    // read viewModel.showLastMessage.getValue() == null
                    viewModelMessagePos = viewModelShowLastMessageGetValue == null;
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelMessagePos) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read viewModel.showLastMessage.getValue() == null ? View.GONE : View.VISIBLE
                    viewModelShowLastMessageGetValueViewVISIBLEViewGONE = ((viewModelMessagePos) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getGiftItem
                        viewModelGiftItem = viewModel.getGiftItem();
                    }
                    updateLiveDataRegistration(2, viewModelGiftItem);


                    if (viewModelGiftItem != null) {
                        // read viewModel.getGiftItem.getValue()
                        viewModelGiftItemGetValue = viewModelGiftItem.getValue();
                    }
            }
            // myMemberType is read through a plain getter, not LiveData, so nothing is registered
            // here. A change to it reaches the views only when the model is set again or on a full
            // pass.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.myMemberType
                        viewModelMessagePosInt1Int2 = viewModel.getMyMemberType();
                    }
            }
            // The same StateContainer value feeds three helpers below: the options button, the
            // gift button tint and the options list.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.states
                        viewModelStates = viewModel.getStates();
                    }
                    updateLiveDataRegistration(3, viewModelStates);


                    if (viewModelStates != null) {
                        // read viewModel.states.getValue()
                        viewModelStatesGetValue = viewModelStates.getValue();
                    }
            }
            // refresh is a read-only LiveData, observed in slot 4 like the mutable ones.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refresh
                        viewModelRefresh = viewModel.getRefresh();
                    }
                    updateLiveDataRegistration(4, viewModelRefresh);


                    if (viewModelRefresh != null) {
                        // read viewModel.refresh.getValue()
                        viewModelRefreshGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefresh.getValue());
                    }
            }
        }
        // Listeners are attached only on the full pass, not on model swaps. They stay valid
        // because the callbacks look up mViewModel each time they fire.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btOptions.setOnClickListener(mCallback2);
            this.btSendGift.setOnClickListener(mCallback3);
            this.swipe.setOnRefreshListener(mCallback1);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.selleren.iifans.helpers.BindingAdaptersKt.rotateAnimation(this.btOptions, viewModelStatesGetValue);
            com.selleren.iifans.helpers.BindingAdaptersKt.setImageViewTint(this.btSendGift, viewModelStatesGetValue);
            com.selleren.iifans.helpers.BindingAdaptersKt.setCollapse(this.recyclerviewChatOptions, viewModelStatesGetValue);
        }
        // Only the member-type int reaches these two views, so they update together.
        if ((dirtyFlags & 0x60L) != 0) {

            com.selleren.iifans.helpers.BindingAdaptersKt.noClicking(this.btYesGift, viewModelMessagePosInt1Int2);
            com.selleren.iifans.helpers.BindingAdaptersKt.setRemind(this.tvGiftRemind, viewModelMessagePosInt1Int2);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // viewModelGiftItemGetValue is null when there is no model, no LiveData or no value,
            // and displayGift receives that null.
            com.selleren.iifans.helpers.BindingAdaptersKt.displayGift(this.giftDetailContainer, viewModelGiftItemGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Visibility and text both come from the same showLastMessage value computed above.
            this.lastMessageInfo.setVisibility(viewModelShowLastMessageGetValueViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastMessageInfo, viewModelShowLastMessageGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.selleren.iifans.helpers.BindingAdaptersKt.setViewVisibility(this.progressBarMessages, viewModelShowProgressBarGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The spinner follows the view model's refresh value; null becomes false.
            this.swipe.setRefreshing(viewModelRefreshGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.selleren.iifans.viewmodels.ChatRoomViewModel viewModel = mViewModel;



        // Source id 2 is the options button and 3 the gift button. Any other id, or a null view
        // model, drops the click.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickOptions();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickGifts();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId ) {
        // viewModel
        com.selleren.iifans.viewmodels.ChatRoomViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, a pull-to-refresh does nothing here.
        if (viewModelJavaLangObjectNull) {




            viewModel.fetchMoreData();
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the value to 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showProgressBar
        flag 1 (0x2L): viewModel.showLastMessage
        flag 2 (0x4L): viewModel.giftItem
        flag 3 (0x8L): viewModel.states
        flag 4 (0x10L): viewModel.refresh
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.showLastMessage.getValue() == null ? View.GONE : View.VISIBLE (value is null)
        flag 8 (0x100L): viewModel.showLastMessage.getValue() == null ? View.GONE : View.VISIBLE (value is not null)
    flag mapping end*/
}
