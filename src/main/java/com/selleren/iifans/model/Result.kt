/*
 * Declares a generic class with no members, constructor parameters or state.
 */
package com.selleren.iifans.model

class Result<T>
