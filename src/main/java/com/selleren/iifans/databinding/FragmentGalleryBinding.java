/*
 * Abstract binding base for a gallery screen built from the fragment_gallery layout. It holds
 * final references to fourteen of the layout's views plus the bound GalleryViewModel. A concrete
 * subclass passes the views into the constructor and implements setViewModel. The static inflate
 * and bind factories all end in ViewDataBinding.inflateInternal or bind with that layout. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.selleren.iifans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.selleren.iifans.R;
import com.selleren.iifans.viewmodels.GalleryViewModel;
import com.selleren.iifans.widget.CropImageView;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView albumList;
    @NonNull
    public final TextView btNextstep;
    @NonNull
    public final ConstraintLayout displayContainer;
    @NonNull
    public final CropImageView displayGalleryImage;
    @NonNull
    public final PlayerView displayGalleryVideo;
    @NonNull
    public final ProgressBar galleryProgressbar;
    @NonNull
    public final ConstraintLayout galleryRoot;
    @NonNull
    public final ImageView ivBackArrow;
    @NonNull
    public final Guideline mainWindowGuidelineHorizontal;
    @NonNull
    public final Guideline mainWindowGuidelineVertical;
    @NonNull
    public final RecyclerView recyclerviewGallery;
    @NonNull
    public final ConstraintLayout titleBar;
    @NonNull
    public final TextView tvSelectingAlbum;
    @NonNull
    public final TextView tvWarning;
    @Bindable
    protected GalleryViewModel mViewModel;

    protected FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView albumList, TextView btNextstep, ConstraintLayout displayContainer,
        CropImageView displayGalleryImage, PlayerView displayGalleryVideo,
        ProgressBar galleryProgressbar, ConstraintLayout galleryRoot, ImageView ivBackArrow,
        Guideline mainWindowGuidelineHorizontal, Guideline mainWindowGuidelineVertical,
        RecyclerView recyclerviewGallery, ConstraintLayout titleBar, TextView tvSelectingAlbum,
        TextView tvWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumList = albumList;
        this.btNextstep = btNextstep;
        this.displayContainer = displayContainer;
        this.displayGalleryImage = displayGalleryImage;
        this.displayGalleryVideo = displayGalleryVideo;
        this.galleryProgressbar = galleryProgressbar;
        this.galleryRoot = galleryRoot;
        this.ivBackArrow = ivBackArrow;
        this.mainWindowGuidelineHorizontal = mainWindowGuidelineHorizontal;
        this.mainWindowGuidelineVertical = mainWindowGuidelineVertical;
        this.recyclerviewGallery = recyclerviewGallery;
        this.titleBar = titleBar;
        this.tvSelectingAlbum = tvSelectingAlbum;
        this.tvWarning = tvWarning;
    }

    /**
     * The subclass stores the model in mViewModel so getViewModel can return it.
     */
    public abstract void setViewModel(@Nullable GalleryViewModel viewModel);

    @Nullable
    public GalleryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The view is inflated into root and is added to it only when attachToRoot is true.
     */
    @NonNull
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
    }
    /**
     * Binds a view that has already been inflated from this layout, instead of inflating a new
     * one, and casts the result to this type.
     */
    public static FragmentGalleryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentGalleryBinding)bind(component, view, R.layout.fragment_gallery);
    }
}
