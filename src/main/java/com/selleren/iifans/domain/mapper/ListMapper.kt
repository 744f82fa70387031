/*
 * Specializes Mapper so a whole input list maps to an output list.
 */
package com.selleren.iifans.domain.mapper

interface ListMapper<I, O>: Mapper<List<I>, List<O>>
