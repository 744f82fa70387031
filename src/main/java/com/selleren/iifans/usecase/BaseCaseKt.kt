/*
 * Defines the page number that BaseCase paging starts from and goes back to on refresh.
 */
@file:JvmName("BaseCaseKt")

package com.selleren.iifans.usecase

const val FIRST_PAGE = 1
