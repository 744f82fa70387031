/*
 * Empty Dagger module interface that declares no bindings or includes.
 */
package com.selleren.iifans.di

import dagger.Module

@Module
interface AssistInjectModule {

}
