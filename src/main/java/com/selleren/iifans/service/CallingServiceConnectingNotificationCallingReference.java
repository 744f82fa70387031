/*
 * Bound mutable property reference over the calling property of the CallingService given to the
 * constructor. get returns getCalling() and set passes the value to setCalling(). The name, owning
 * class and getter signature below are what Kotlin reflection uses to identify the property.
 */
package com.selleren.iifans.service;

import com.selleren.iifans.domain.Calling;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class CallingServiceConnectingNotificationCallingReference extends MutablePropertyReference0 {
    CallingServiceConnectingNotificationCallingReference(CallingService callingService) {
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
