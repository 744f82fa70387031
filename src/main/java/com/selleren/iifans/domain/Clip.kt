/*
 * Marker interface with no members; implementing it is all that marks a type.
 */
package com.selleren.iifans.domain

interface Clip
