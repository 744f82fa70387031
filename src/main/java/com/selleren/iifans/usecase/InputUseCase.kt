/*
 * Sends a member's alias or self-introduction edit to the repository and turns the outcome into an
 * Actions value for the caller. A successful alias change is also broadcast on updateEvent so
 * other listeners can refresh. HTTP failures carry the server's error body as the message, and
 * other exceptions get a fixed message.
 */
package com.selleren.iifans.usecase

import com.selleren.iifans.domain.Actions
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.updateEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import retrofit2.HttpException
import timber.log.Timber

open class InputUseCase @Inject constructor(private val repository: MemberRepository) {
    private val scope = CoroutineScope(SupervisorJob())
    fun cancelScope() {
        // After cancel, the scope accepts no new coroutines.
        scope.cancel()
    }

    open suspend fun updateAlias(text: String, memberId: Int):Actions{
        return try{
            repository.updateAlias(memberId, text)
            // Reached only if the repository call did not throw, so listeners never see a failed
            // rename.
            updateEvent.onNext(
                ModelUpdate.AliasChange(
                    text,
                    memberId
                )
            )
            Actions.UpdateSuccess
        }catch (e: Exception){
            if (e is HttpException){
                // Falls back to an empty message when the response or its error body is absent.
                val errorMsg = e.response()?.errorBody()?.string() ?: ""
                Timber.e(errorMsg)
                return Actions.ActionError(errorMsg)
            }
            Timber.e(e)
            // Any other failure returns this fixed message to the caller.
            Actions.ActionError("上傳失敗，稍後再試")
        }
    }
    open suspend fun updateSelfIntro(text: String):Actions {
        return try{
            repository.updateSelfIntro(text)
            Actions.UpdateSuccess
        }catch (e: Exception){
            if (e is HttpException){
                val errorMsg = e.response()?.errorBody()?.string() ?: ""
                Timber.e(errorMsg)
                return Actions.ActionError(errorMsg)
            }
            Actions.ActionError("上傳失敗，稍後再試")
        }
    }
}
