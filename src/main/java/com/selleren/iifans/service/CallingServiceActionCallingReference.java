/*
 * Exposes a CallingService's calling property as a bound, writable Kotlin property reference.
 * Reads and writes go straight to the receiver given to the constructor, through its getCalling
 * and setCalling, so they see and change its current value.
 */
package com.selleren.iifans.service;

import com.selleren.iifans.domain.Calling;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class CallingServiceActionCallingReference extends MutablePropertyReference0 {
    CallingServiceActionCallingReference(CallingService callingService) {
        super(callingService);
    }

    @Override
    public Object get() {
        return ((CallingService) this.receiver).getCalling();
    }

    /**
     * The cast means a value that is not a Calling throws ClassCastException.
     */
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
