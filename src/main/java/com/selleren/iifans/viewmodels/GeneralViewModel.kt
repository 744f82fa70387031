/*
 * Exposes every SubRepository and MyInfo member through Kotlin class delegation, forwarding each
 * call to the injected repository and memberRepository without adding state of its own.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.ViewModel
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.SubRepository

class GeneralViewModel(
        private val repository: SubRepository,
        private val memberRepository: MemberRepository
) : ViewModel(), SubRepository by repository, MyInfo by memberRepository
