/*
 * Uploads a new head picture for the member. updateHeadPic runs the repository request on an IO
 * thread and tracks progress through isUploading. On the main thread it then reports the outcome
 * through uploadAction as a wrapped Actions value: UpdateHeadPic on success, or ActionError
 * carrying a message drawn from the kind of failure.
 */
package com.selleren.iifans.viewmodels

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selleren.iifans.domain.Actions
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.setting.IIApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.MultipartBody
import retrofit2.HttpException
import timber.log.Timber

class GalleryViewModel @Inject constructor(
        private val subRepository: SubRepository,
        private val memberRepository: MemberRepository
) : ViewModel() {

    /**
     * Collects the upload subscription so it can be disposed together with any others added later.
     */
    private val compositeDisposables = CompositeDisposable()
    val isLoading = ObservableField<Boolean>()
    val isUploading = ObservableField(false)

    /**
     * Private mutable source; observers only see the read-only uploadAction view below.
     */
    private val _uploadAction = MutableLiveData<EventWrapper<Actions>>()
    val uploadAction: LiveData<EventWrapper<Actions>>
        get() = _uploadAction

    fun updateHeadPic(file: MultipartBody.Part) {
        // Raised before subscribing so the UI shows progress while the request is in flight; it is
        // lowered again in doOnEach.
        isUploading.set(true)
        compositeDisposables.add(
                memberRepository.updateHeadPic(file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEach {
                            // doOnEach fires on every signal, success or error, so the flag is
                            // cleared before either subscribe callback runs.
                            isUploading.set(false)
                        }
                        .subscribe({
                            // The upload result is passed back to memberRepository before the
                            // success event is posted.
                            memberRepository.updateHeadPic(it)
                            _uploadAction.value = EventWrapper(Actions.UpdateHeadPic)
                        }, { throwable ->
                            if (throwable is HttpException) {
                                // An error body can be read only once; the message falls back to
                                // an empty string when there is no response or no body.
                                val string = throwable.response()?.errorBody()?.string() ?: ""
                                _uploadAction.value = EventWrapper(Actions.ActionError(string))
                                Timber.e(string)
                            } else if (throwable is IIApiException) {
                                val message = throwable.detail.message
                                Timber.e(message)
                                _uploadAction.value = EventWrapper(Actions.ActionError(message))

                            } else {
                                // Any other failure gets a fixed message, and its stack trace is
                                // printed.
                                _uploadAction.value = EventWrapper(Actions.ActionError("\u7cfb\u7d71\u932f\u8aa4\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66"))
                                throwable.printStackTrace()
                                Timber.e("error on : $Unit")
                            }
                        })
        )
    }
}
