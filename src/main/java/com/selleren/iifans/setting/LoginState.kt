/*
 * Models login-flow states as a sealed hierarchy: two variants carry a member, one carries an
 * error message, and the rest are singletons.
 */
package com.selleren.iifans.setting

import com.selleren.iifans.domain.MemberApi

sealed class LoginState {
    data class Push(val member: MemberApi.MemberUI): LoginState()
    data class Error(val message: String): LoginState()
    object Load : LoginState()
    object Success : LoginState()
    data class SuccessLogin(val member: MemberApi.MemberUI): LoginState()
    object FirebaseError: LoginState()
    object AutoLogin: LoginState()
    object Logout: LoginState()
    object ToLoginPage: LoginState()
    object Idle: LoginState()
}
