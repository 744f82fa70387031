/*
 * Declares the typed view references and the view-model slot for the fragment_chat_room layout,
 * leaving setViewModel to a concrete subclass that also runs the bindings. Its static inflate and
 * bind methods build an instance by layout id through ViewDataBinding, using DataBindingUtil's
 * default component unless one is passed. The subclass's constructor fills every final view field
 * once. The view model is held in the bindable mViewModel and read back through getViewModel.
 */
package com.selleren.iifans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.selleren.iifans.R;
import com.selleren.iifans.viewmodels.ChatRoomViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentChatRoomBinding extends ViewDataBinding {

    @NonNull
    public final TextView btCancelGift;

    @NonNull
    public final ImageButton btOptions;

    @NonNull
    public final ImageView btSendGift;

    @NonNull
    public final ImageView btSendText;

    @NonNull
    public final TextView btStartVideoCall;

    @NonNull
    public final TextView btStartVoiceCall;

    @NonNull
    public final TextView btYesGift;

    @NonNull
    public final ConstraintLayout callContainer;

    @NonNull
    public final RecyclerView chatCells;

    @NonNull
    public final ConstraintLayout chatRoomRoot;

    @NonNull
    public final ConstraintLayout giftDetailContainer;

    @NonNull
    public final Guideline guidelineHalf;

    @NonNull
    public final TextView headerSystemInfo;

    @NonNull
    public final ImageView imageGift;

    @NonNull
    public final ImageView ivReplyClose;

    @NonNull
    public final CircleImageView ivReplyHeadShot;

    @NonNull
    public final ImageView ivReplyPreview;

    @NonNull
    public final ConstraintLayout lastMessageContainer;

    @NonNull
    public final TextView lastMessageInfo;

    @NonNull
    public final ConstraintLayout optionsBar;

    @NonNull
    public final ConstraintLayout optionsContainer;

    @NonNull
    public final MaterialCardView previewContainer;

    @NonNull
    public final ProgressBar progressBarMessages;

    @NonNull
    public final RecyclerView recyclerviewChatOptions;

    @NonNull
    public final ConstraintLayout replyInfoContainer;

    @NonNull
    public final MaterialCardView scrollHelper;

    @NonNull
    public final SwipeRefreshLayout swipe;

    @NonNull
    public final EditText textMessageInput;

    @NonNull
    public final TextView tvDiamondVideoCall;

    @NonNull
    public final TextView tvDiamondVoiceCall;

    @NonNull
    public final TextView tvGiftName;

    @NonNull
    public final TextView tvGiftPoint;

    @NonNull
    public final TextView tvGiftRemind;

    @NonNull
    public final TextView tvReplyName;

    @NonNull
    public final TextView tvReplyType;

    @NonNull
    public final TextView tvVideoPerMinute;

    @NonNull
    public final TextView tvVoicePerMinute;

    /**
     * typingArea, videoClickingArea and voiceClickingArea are typed as plain View, so only View
     * methods are available on them without a cast.
     */
    @NonNull
    public final View typingArea;

    @NonNull
    public final TextView typingNotEnable;

    @NonNull
    public final View videoClickingArea;

    @NonNull
    public final TextView videoPointsAquire;

    @NonNull
    public final View voiceClickingArea;

    @NonNull
    public final TextView voicePointsAquire;

    @Bindable
    protected ChatRoomViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass will register;
     * BrowseResourcePageBindingImpl, for example, passes 3 for its slots 0 to 2. Views are matched
     * to fields by position, so two same-typed views passed in swapped order would land in each
     * other's fields unnoticed.
     */
    protected FragmentChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btCancelGift, ImageButton btOptions, ImageView btSendGift, ImageView btSendText,
        TextView btStartVideoCall, TextView btStartVoiceCall, TextView btYesGift,
        ConstraintLayout callContainer, RecyclerView chatCells, ConstraintLayout chatRoomRoot,
        ConstraintLayout giftDetailContainer, Guideline guidelineHalf, TextView headerSystemInfo,
        ImageView imageGift, ImageView ivReplyClose, CircleImageView ivReplyHeadShot,
        ImageView ivReplyPreview, ConstraintLayout lastMessageContainer, TextView lastMessageInfo,
        ConstraintLayout optionsBar, ConstraintLayout optionsContainer,
        MaterialCardView previewContainer, ProgressBar progressBarMessages,
        RecyclerView recyclerviewChatOptions, ConstraintLayout replyInfoContainer,
        MaterialCardView scrollHelper, SwipeRefreshLayout swipe, EditText textMessageInput,
        TextView tvDiamondVideoCall, TextView tvDiamondVoiceCall, TextView tvGiftName,
        TextView tvGiftPoint, TextView tvGiftRemind, TextView tvReplyName, TextView tvReplyType,
        TextView tvVideoPerMinute, TextView tvVoicePerMinute, View typingArea,
        TextView typingNotEnable, View videoClickingArea, TextView videoPointsAquire,
        View voiceClickingArea, TextView voicePointsAquire) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btCancelGift = btCancelGift;
        this.btOptions = btOptions;
        this.btSendGift = btSendGift;
        this.btSendText = btSendText;
        this.btStartVideoCall = btStartVideoCall;
        this.btStartVoiceCall = btStartVoiceCall;
        this.btYesGift = btYesGift;
        this.callContainer = callContainer;
        this.chatCells = chatCells;
        this.chatRoomRoot = chatRoomRoot;
        this.giftDetailContainer = giftDetailContainer;
        this.guidelineHalf = guidelineHalf;
        this.headerSystemInfo = headerSystemInfo;
        this.imageGift = imageGift;
        this.ivReplyClose = ivReplyClose;
        this.ivReplyHeadShot = ivReplyHeadShot;
        this.ivReplyPreview = ivReplyPreview;
        this.lastMessageContainer = lastMessageContainer;
        this.lastMessageInfo = lastMessageInfo;
        this.optionsBar = optionsBar;
        this.optionsContainer = optionsContainer;
        this.previewContainer = previewContainer;
        this.progressBarMessages = progressBarMessages;
        this.recyclerviewChatOptions = recyclerviewChatOptions;
        this.replyInfoContainer = replyInfoContainer;
        this.scrollHelper = scrollHelper;
        this.swipe = swipe;
        this.textMessageInput = textMessageInput;
        this.tvDiamondVideoCall = tvDiamondVideoCall;
        this.tvDiamondVoiceCall = tvDiamondVoiceCall;
        this.tvGiftName = tvGiftName;
        this.tvGiftPoint = tvGiftPoint;
        this.tvGiftRemind = tvGiftRemind;
        this.tvReplyName = tvReplyName;
        this.tvReplyType = tvReplyType;
        this.tvVideoPerMinute = tvVideoPerMinute;
        this.tvVoicePerMinute = tvVoicePerMinute;
        this.typingArea = typingArea;
        this.typingNotEnable = typingNotEnable;
        this.videoClickingArea = videoClickingArea;
        this.videoPointsAquire = videoPointsAquire;
        this.voiceClickingArea = voiceClickingArea;
        this.voicePointsAquire = voicePointsAquire;
    }

    /**
     * Left to the concrete subclass, which must also store the value in mViewModel for
     * getViewModel to return it.
     */
    public abstract void setViewModel(@Nullable ChatRoomViewModel viewModel);

    @Nullable
    public ChatRoomViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot false, the new view is not added
        // to root, and root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_chat_room by layout id and builds the matching binding through
        // inflateInternal. The component parameter is an untyped Object.
        return ViewDataBinding.<FragmentChatRoomBinding>inflateInternal(inflater, R.layout.fragment_chat_room, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout's root view is inflated with no parent to resolve its
        // layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false for attach, the same as the one-argument form but with a
        // caller-chosen component.
        return ViewDataBinding.<FragmentChatRoomBinding>inflateInternal(inflater, R.layout.fragment_chat_room, null, false, component);
    }

    public static FragmentChatRoomBinding bind(@NonNull View view) {
        // Binds an already inflated view that is the root of fragment_chat_room, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatRoomBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding type is built for the view, and the cast narrows the
        // result to this class.
        return (FragmentChatRoomBinding)bind(component, view, R.layout.fragment_chat_room);
    }
}
