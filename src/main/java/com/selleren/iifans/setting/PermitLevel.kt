/*
 * Defines three permit levels: ALL, FOLLOW and SUBSCRIBE.
 */
package com.selleren.iifans.setting

enum class PermitLevel {
    ALL, FOLLOW, SUBSCRIBE
}
