/*
 * Calls getFirebaseToken, hands any non-null error to throwIIException, then returns result, which
 * throws NullPointerException if null.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.domain.throwIIException

suspend fun firebaseToken() = IIRequestProxy.apiInstance.getFirebaseToken().apply {
    if(error !=null)error.throwIIException()
}.result!!
