/*
 * Turns the calling property of the CallingService passed in into a mutable Kotlin property
 * reference. Reading returns the receiver's getCalling result, and writing hands the value, cast
 * to Calling, to setCalling. The name "calling", the owner class and the getter signature identify
 * it to Kotlin reflection.
 */
package com.selleren.iifans.service;

import com.selleren.iifans.domain.Calling;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class CallingServiceSetupListenerCallingReference3 extends MutablePropertyReference0 {
    CallingServiceSetupListenerCallingReference3(CallingService callingService) {
        super(callingService);
    }

    @Override
    public Object get() {
        return ((CallingService) this.receiver).getCalling();
    }

    @Override
    public void set(Object value) {
        ((CallingService) this.receiver).setCalling((Calling) value);
    }

    @Override
    public String getName() {
        return "calling";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(CallingService.class);
    }

    @Override
    public String getSignature() {
        return "getCalling()Lcom/selleren/iifans/domain/Calling;";
    }
}
