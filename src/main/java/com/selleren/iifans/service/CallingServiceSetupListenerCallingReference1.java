/*
 * Binds the calling property of a given CallingService into a writable Kotlin property reference.
 * Each get calls the receiver's getCalling and each set calls setCalling, so no value is held
 * here. getName, getOwner and getSignature name the property, CallingService and the JVM getter
 * for Kotlin reflection.
 */
package com.selleren.iifans.service;

import com.selleren.iifans.domain.Calling;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class CallingServiceSetupListenerCallingReference1 extends MutablePropertyReference0 {
    CallingServiceSetupListenerCallingReference1(CallingService callingService) {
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
