/*
 * Defines the singleton Dagger graph built from three modules; Fatory binds the supplied Context,
 * and mainPageComponent hands out MainPageComponent factories.
 */
package com.selleren.iifans.di

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
	modules = [ClientModule::class,
		AppSubcomponents::class,
		ViewModelModule::class]
)
interface AppComponent{
	fun mainPageComponent(): MainPageComponent.Factory

	@Component.Factory
	interface Fatory{
		fun create(@BindsInstance context: Context): AppComponent
	}

}
