package com.selleren.iifans.helpers

import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer

/**
 * Hands out the shared transformer objects typed to the caller's element type. The unchecked cast
 * from Any works because generics are erased and the transformers only switch schedulers, passing
 * items through unchanged.
 */
@Suppress("UNCHECKED_CAST")
class RxSchedulers {
    companion object {
        fun <T> io2main(): ObservableTransformer<T, T> = Io2Main as ObservableTransformer<T, T>
        fun <T> io2io(): ObservableTransformer<T, T> = Io2Io as ObservableTransformer<T, T>
        fun <T> io2mainSingle(): SingleTransformer<T, T> = Io2MainSingle as SingleTransformer<T, T>
        fun <T> io2ioSingle(): SingleTransformer<T, T> = Io2IoSingle as SingleTransformer<T, T>
        fun io2ioCom(): CompletableTransformer = Io2IoCom
        fun io2MainCom(): CompletableTransformer = Io2MainCom
        fun Main2MainCom(): CompletableTransformer = Main2MainCom
    }
}
