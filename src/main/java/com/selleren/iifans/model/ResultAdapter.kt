/*
 * Adapts each Retrofit Call by wrapping it in a ResultCall, and reports the type given at
 * construction as the response type.
 */
package com.selleren.iifans.model

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

/**
 * 自定義的CallAdapter
 * 讓Retrofit在呼叫時回傳ResultCall
 * */

class ResultAdapter(private val type: Type):
        CallAdapter<Type, Call<Type>> {

    override fun adapt(call: Call<Type>): ResultCall<Type> {
        return ResultCall(call)
    }

    override fun responseType(): Type {
        return type
    }
}
