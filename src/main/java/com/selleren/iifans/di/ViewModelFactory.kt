/*
 * ViewModelProvider factory that looks up the requested class in a Dagger-built map of providers
 * and returns that provider's get() result, throwing IllegalArgumentException for classes that
 * have no entry in the map.
 */
package com.selleren.iifans.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
        private val viewModelsProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val found = viewModelsProvider[modelClass]
         ?: throw IllegalArgumentException("Can't find provider for ViewModel class ${modelClass.simpleName}")
        return (found.get() as T)
    }
}
