/*
 * Holds an injected member repository and exposes nothing else.
 */
package com.selleren.iifans.usecase

import com.selleren.iifans.model.MemberRepositoryImpl
import javax.inject.Inject

class PersonUseCase @Inject constructor(
    private val respository: MemberRepositoryImpl
)
