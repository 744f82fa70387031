/*
 * Lists MainPageComponent as a Dagger subcomponent of any component including this module.
 */
package com.selleren.iifans.di

import dagger.Module

@Module(subcomponents = [MainPageComponent::class])
internal class AppSubcomponents
