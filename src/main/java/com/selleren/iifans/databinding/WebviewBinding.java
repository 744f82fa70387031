/*
 * Abstract binding for the webview layout. It exposes the close icon, progress bar and WebView as
 * public fields and holds a WebViewModel variable whose setter each concrete binding supplies.
 * Every inflate overload ends in inflateInternal with R.layout.webview, and every bind overload
 * ends in the base bind method. Each uses the default binding component unless one is passed in.
 */
package com.selleren.iifans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selleren.iifans.R;

public abstract class WebviewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ProgressBar progressBarWebview;
    @NonNull
    public final android.webkit.WebView widgetWebview;
    @Bindable
    protected com.selleren.iifans.viewmodels.WebViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register.
     */
    protected WebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivClose
        , android.widget.ProgressBar progressBarWebview
        , android.webkit.WebView widgetWebview
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.progressBarWebview = progressBarWebview;
        this.widgetWebview = widgetWebview;
    }
    public abstract void setViewModel(@Nullable com.selleren.iifans.viewmodels.WebViewModel viewModel);
    @Nullable
    public com.selleren.iifans.viewmodels.WebViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WebviewBinding>inflateInternal(inflater, R.layout.webview, root, attachToRoot, component);
    }
    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root element's layout parameters
        // are not resolved against any container.
        return ViewDataBinding.<WebviewBinding>inflateInternal(inflater, R.layout.webview, null, false, component);
    }
    /**
     * For a view already inflated from the webview layout, using the default component.
     */
    public static WebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WebviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (WebviewBinding)bind(component, view, R.layout.webview);
    }
}
