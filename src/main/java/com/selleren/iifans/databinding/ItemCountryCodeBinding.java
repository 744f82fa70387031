/*
 * Abstract binding for one row of a country code list. It holds the row's check icon and two text
 * views, keeps the bound CountryCode and CountryCodeListener, and offers inflate and bind
 * factories tied to R.layout.item_country_code. The subclass implements the two setters and
 * decides how each value reaches the views.
 */
package com.selleren.iifans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selleren.iifans.R;
import com.selleren.iifans.domain.CountryCodeRequest;
import com.selleren.iifans.loginui.CountryCodeListener;

public abstract class ItemCountryCodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final TextView tvCountryCode;
    @NonNull
    public final TextView tvCountryName;
    /**
     * The subclass reads this field both when setting the text and when handling a click.
     */
    @Bindable
    protected CountryCodeRequest.CountryCode mCountryCode;
    /**
     * May be null; in that case the subclass's click handler does nothing.
     */
    @Bindable
    protected CountryCodeListener mListener;
    protected ItemCountryCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCheck, TextView tvCountryCode, TextView tvCountryName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheck = ivCheck;
        this.tvCountryCode = tvCountryCode;
        this.tvCountryName = tvCountryName;
    }
    public abstract void setCountryCode(@Nullable CountryCodeRequest.CountryCode countryCode);
    @Nullable
    public CountryCodeRequest.CountryCode getCountryCode() {
        return mCountryCode;
    }
    public abstract void setListener(@Nullable CountryCodeListener listener);
    @Nullable
    public CountryCodeListener getListener() {
        return mListener;
    }
    /**
     * Uses the default component; root may be null when attachToRoot is false.
     */
    @NonNull
    public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemCountryCodeBinding>inflateInternal(inflater, R.layout.item_country_code, root, attachToRoot, component);
    }
    @NonNull
    public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemCountryCodeBinding>inflateInternal(inflater, R.layout.item_country_code, null, false, component);
    }
    /**
     * Wraps a view already inflated from item_country_code instead of inflating one.
     */
    public static ItemCountryCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCountryCodeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCountryCodeBinding)bind(component, view, R.layout.item_country_code);
    }
}
