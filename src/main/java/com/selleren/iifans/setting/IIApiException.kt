/*
 * Exception wrapping an ApiError as detail; no message or cause is passed.
 */
package com.selleren.iifans.setting

import com.selleren.iifans.domain.ApiError

data class IIApiException(val detail: ApiError) : Exception()
