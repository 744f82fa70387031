/*
 * Lifts a single-item Mapper to lists, converting each element in order.
 */
package com.selleren.iifans.domain.mapper

class ListMapperImpl<I, O>(private val mapper: Mapper<I, O>) : ListMapper<I, O> {
    override fun map(input: List<I>): List<O> = input.map {
        mapper.map(it)
    }
}
