/*
 * A MutableLiveData for data-binding observables that also notifies observers when a property of
 * the held object changes. setValue moves one shared callback from the old object to the new one,
 * and that callback re-sets the current value.
 */
package com.selleren.iifans.widget

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

class PropertyAwareMutableLiveData<T: BaseObservable>: MutableLiveData<T>() {

    override fun onActive() {
        Timber.d("onActive called ")
        super.onActive()
    }

    override fun setValue(value: T) {
        // Detach from the old object first so it stops re-emitting after being replaced.
        this.value?.removeOnPropertyChangedCallback(callback)
        super.setValue(value)
        value.addOnPropertyChangedCallback(callback)
        Timber.d("setValue called ")
    }

    private val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            Timber.d("onPropertyChanged,sender $sender ")
            // Re-emit the current value so observers see the property change
            setValue(value!!)
        }
    }
}
