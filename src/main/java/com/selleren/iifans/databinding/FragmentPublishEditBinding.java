/*
 * Abstract binding for the publish edit layout. It keeps final references to the layout's views,
 * holds the bindable PublishDialogFragment in mSelf, and supplies static inflate and bind
 * factories for R.layout.fragment_publish_edit. The subclass implements setSelf and decides which
 * views react to the fragment. Callers obtain instances through the factories, since the
 * constructor is protected.
 */
package com.selleren.iifans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatEditText;

import com.selleren.iifans.R;
import com.selleren.iifans.media.PublishDialogFragment;
import com.selleren.iifans.widget.HintView;

public abstract class FragmentPublishEditBinding extends ViewDataBinding {

    @Bindable
    protected PublishDialogFragment mSelf;
    public final TextView btPublish;
    @NonNull
    public final EmojiAppCompatEditText etInputDescription;
    public final EditText etInputDiamondNeed;
    public final FrameLayout hintInflateRoot;
    public final HintView hintView;
    public final androidx.constraintlayout.widget.ConstraintLayout innerConstraint;
    public final ImageView ivbtBack;
    public final TextView normalPost;
    public final ProgressBar pbUploading;
    public final androidx.core.widget.NestedScrollView scrollMe;
    public final ImageView showHint;
    public final ImageView sourceDisplayImage;
    public final com.google.android.exoplayer2.ui.PlayerView sourceDisplayVideo;
    public final androidx.constraintlayout.widget.ConstraintLayout subscriberOptions;
    public final TextView subscriberPost;
    public final TextView tvLettersLeft;
    public final TextView tvMain;
    public final View viewBlock;
    /**
     * _localFieldCount is the number of observables the subclass watches. Each view argument is
     * stored exactly as given, so the subclass must pass the views in this parameter order.
     */
    protected FragmentPublishEditBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btPublish, EmojiAppCompatEditText etInputDescription, EditText etInputDiamondNeed, FrameLayout hintInflateRoot, HintView hintView, androidx.constraintlayout.widget.ConstraintLayout innerConstraint, ImageView ivbtBack, TextView normalPost, ProgressBar pbUploading, androidx.core.widget.NestedScrollView scrollMe, ImageView showHint, ImageView sourceDisplayImage, com.google.android.exoplayer2.ui.PlayerView sourceDisplayVideo, androidx.constraintlayout.widget.ConstraintLayout subscriberOptions, TextView subscriberPost, TextView tvLettersLeft, TextView tvMain, View viewBlock) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btPublish = btPublish;
        this.etInputDescription = etInputDescription;
        this.etInputDiamondNeed = etInputDiamondNeed;
        this.hintInflateRoot = hintInflateRoot;
        this.hintView = hintView;
        this.innerConstraint = innerConstraint;
        this.ivbtBack = ivbtBack;
        this.normalPost = normalPost;
        this.pbUploading = pbUploading;
        this.scrollMe = scrollMe;
        this.showHint = showHint;
        this.sourceDisplayImage = sourceDisplayImage;
        this.sourceDisplayVideo = sourceDisplayVideo;
        this.subscriberOptions = subscriberOptions;
        this.subscriberPost = subscriberPost;
        this.tvLettersLeft = tvLettersLeft;
        this.tvMain = tvMain;
        this.viewBlock = viewBlock;
    }
    /**
     * The implementation stores the fragment, marks it dirty, notifies observers and schedules a
     * rebind.
     */
    public abstract void setSelf(@Nullable PublishDialogFragment self);
    @Nullable
    public PublishDialogFragment getSelf() {
        return mSelf;
    }
    /**
     * Uses the default DataBindingComponent. With attachToRoot true, the new view is added to
     * root.
     */
    @NonNull
    public static FragmentPublishEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id so that inflateInternal produces the binding for fragment_publish_edit.
     * The component may be null.
     */
    @NonNull
    @Deprecated
    public static FragmentPublishEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPublishEditBinding>inflateInternal(inflater, R.layout.fragment_publish_edit, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attaching, so the caller must add the root view itself.
     */
    @NonNull
    public static FragmentPublishEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPublishEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPublishEditBinding>inflateInternal(inflater, R.layout.fragment_publish_edit, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_publish_edit instead of inflating a new one.
     */
    public static FragmentPublishEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPublishEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having come from fragment_publish_edit.
        return (FragmentPublishEditBinding)bind(component, view, R.layout.fragment_publish_edit);
    }
}
