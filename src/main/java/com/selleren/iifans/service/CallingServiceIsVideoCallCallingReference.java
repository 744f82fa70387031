/*
 * Wraps the calling property of one CallingService as a Kotlin property reference that can both
 * read and write it. The receiver is fixed at construction, and get and set delegate to its
 * getCalling and setCalling. A set with a value that is not a Calling fails at the cast.
 */
package com.selleren.iifans.service;

import com.selleren.iifans.domain.Calling;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class CallingServiceIsVideoCallCallingReference extends MutablePropertyReference0 {
    CallingServiceIsVideoCallCallingReference(CallingService callingService) {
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
