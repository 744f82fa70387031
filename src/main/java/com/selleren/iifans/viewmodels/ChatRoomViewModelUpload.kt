package com.selleren.iifans.viewmodels

import android.content.ContentResolver
import android.net.Uri
import android.util.Base64

import com.google.android.gms.common.util.Hex
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.ResourceUpload
import com.selleren.iifans.helpers.CountingRequestBody
import com.selleren.iifans.helpers.RequestState
import com.selleren.iifans.helpers.createMessage
import com.selleren.iifans.helpers.produceName
import com.selleren.iifans.helpers.tim.ContentUriRequestBody

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody

import okio.HashingSink
import okio.blackholeSink
import okio.buffer
import okio.source

import retrofit2.HttpException

import timber.log.Timber

internal suspend fun ChatRoomViewModel.upload(contentResolver: ContentResolver, path: Uri, message: MessageWrapper, channel: Channel<RequestState>) {

    var md5 = ""
    // The hash is computed even when the stream could not be opened (MD5 of no data). The file is
    // read off the main thread.
    withContext(Dispatchers.IO) {
        contentResolver.openInputStream(path)?.source()?.buffer().use { source ->
            HashingSink.md5(blackholeSink()).use { hashingSink ->
                source?.readAll(hashingSink) //讀檔案丟給 hash 計算
                // The hex digest is turned back into its 16 raw bytes, so the value sent is Base64
                // of the digest, not of the hex text.
                md5 = Base64.encodeToString(Hex.stringToBytes(hashingSink.hash.hex()), Base64.NO_CLOSE)
            }
        }
    }
    val mimeType = contentResolver.getType(path)
    Timber.e("md5:$md5")
    val mime = mimeType ?: ""

    val uploadMsg = createMessage(roomId = thread.id,
            messageId = message.id,
            receiverMemberId = receiverMemberId,
            messageType = message.data.mType.toInt(),
            resource = ResourceUpload(message.data.resource?.point!!, message.data.resource?.description!!, md5),
            reply = replyInfo.value)
    // The reply was already captured in uploadMsg, so clearing it here ties it to this message
    // only.
    setReplyingMessage(null)
    val part = ContentUriRequestBody(contentResolver, path)
    val partWithProgress = CountingRequestBody(part) { bytesWritten, contentLength ->
        // This gives a fraction from 0.0 to 1.0. For example, 512 of 2048 bytes gives 0.25.
        // Multiplying by 1.0 avoids integer division.
        val progress = (1.0 * bytesWritten) / contentLength
        channel.trySend(RequestState.Progress(progress))
    }

    var failure: Exception? = null
    try {
        // true means the server already has this hash, so the message is sent without uploading.
        // false sends nothing.
        if (repository.checkResource(md5)) {
            Timber.d("readyToSend")
            readyToSend(uploadMsg, message.id!!)
        }
    } catch (e: Exception) {
        // Only an HTTP error from the check leads to an upload. Any other exception is logged
        // and reported as a failure.
        if (e is HttpException) {
            Timber.d("resource haven't been uploaded yet")
            try {
                val multipartBody: MultipartBody.Part = MultipartBody.Part.createFormData("Resource", produceName(mime), partWithProgress)
                val success = uploadResource(multipartBody)
                if (success) {
                    Timber.d("send resource message")

                    readyToSend(uploadMsg, message.id!!)
                }
            } catch (e: Exception) {
                Timber.e("error on inner catch:$e")
                failure = e
            }
        } else {
            Timber.e("error on resource check:$e")
            failure = e
            if (e is CancellationException) throw e
        }
    } finally {
        // This runs on every path. Collectors get Completed only when nothing failed; on a failure
        // the channel just closes, so the cell keeps its cancel button. It is not closed with the
        // error: the cell's consumeEach would rethrow it in a scope with no handler.
        if (failure == null) channel.send(RequestState.Completed)
        channel.close()
    }
}
