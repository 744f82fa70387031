/*
 * An RxJava mapping step that unwraps a refresh-token response into the AuthToken carried in its
 * result field.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.MemberApi
import io.reactivex.functions.Function

class RefreshTokenMapper : Function<MemberApi.RefreshTokenResponse, MemberApi.AuthToken> {
  override fun apply(it: MemberApi.RefreshTokenResponse): MemberApi.AuthToken {
    return it.result
  }

}
