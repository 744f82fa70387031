/*
 * Serializable sealed type with two cases: the singleton SelfIntro and Alias, which carries a
 * member id.
 */
package com.selleren.iifans.personui

import java.io.Serializable

sealed class InputType : Serializable {
  object SelfIntro : InputType()
  data class Alias(val memberId: Int) : InputType()
}
