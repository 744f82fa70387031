/*
 * Downloads an APK into the app's files directory and hands it to the platform package installer.
 * initDownload streams the HTTP body to a file, turns it into a content URI with FileProvider,
 * then calls install, which goes through installSuspend. That opens a PackageInstaller session,
 * copies the APK in, and commits it with a PendingIntent aimed at MainPageActivity. Exceptions
 * anywhere in this chain end up logged by initDownload.
 */
package com.selleren.iifans.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri

import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile

import com.selleren.iifans.mainui.MainPageActivity

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.BufferedSink
import okio.buffer
import okio.sink

import timber.log.Timber

class ApkDownloader(listener: OnAttachDownloadListener) {

    /**
     * The interceptor swaps each response body for a ProgressResponsebody built on the
     * constructor's listener.
     */
    private val httpClient: OkHttpClient = OkHttpClient().newBuilder()
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .addInterceptor {
            // Get original response
            val originalResponse: Response = it.proceed(it.request())
            // Wrap the body so download progress is reported to the listener
            originalResponse.newBuilder()
                .body(ProgressResponsebody(originalResponse.body!!, listener))
                .build()
        }.build()



    suspend fun initDownload(context: Context, url: String) {
        withContext(Dispatchers.IO) {
            Timber.d("url:$url")
            try {
                val request: Request = Request.Builder()
                    .url(url)
                    .build()
                httpClient.newCall(request).execute().use { response ->
                    Timber.e("response ${response.isSuccessful},${response.code}")
                    // A failed answer is not an APK: nothing is written or installed.
                    if (!response.isSuccessful) return@withContext
                    // The name is the text after the last slash, so a/b/app.apk becomes
                    // filesDir/app.apk, overwriting any earlier file of that name.
                    val file = File(context.filesDir, url.substringAfterLast("/"))
                    Timber.d("file:${file.absolutePath}")
                    val bufferedSink: BufferedSink = file.sink().buffer()
                    // Closing the sink flushes buffered bytes before the length is logged or the
                    // installer reads the file.
                    bufferedSink.use { it.writeAll(response.body!!.source()) }
                    Timber.e("file space :${file.length()}")
                    // getUriForFile throws when no provider with this authority covers filesDir;
                    // the catch below only logs it.
                    val apkUri = FileProvider.getUriForFile(
                        context,
                        "com.selleren.iifans.android.fileprovider", file)
                    install(context, apkUri)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }


    internal suspend fun install(context: Context, apkUri: Uri) {
        Timber.d("install called, apkUri:$apkUri")
        installSuspend(context, apkUri)
    }

    companion object {
        const val PACKAGE_INSTALL_ACTION = "com.selleren.iifans.android.PACKAGE_INSTALL"
        const val DOWNLOAD_ID = 99991
        const val PI_INSTALL = 3439
        const val NAME = "install package"
    }

    internal suspend fun installSuspend(context: Context, apkUri: Uri) {
        withContext(Dispatchers.IO) {
            // If the resolver returns null for the URI, no session is created and the call returns
            // quietly.
            context.contentResolver.openInputStream(apkUri)?.use { inputStream ->
                val apkLength = DocumentFile.fromSingleUri(context, apkUri)?.length() ?: -1
                val params = PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL)
                val sessionId = context.packageManager.packageInstaller.createSession(params)
                val session = context.packageManager.packageInstaller.openSession(sessionId)
                try {
                    // fsync forces the copied bytes to disk before the session is committed.
                    session.openWrite(NAME, 0, apkLength).use { sessionOutputStream ->
                        inputStream.copyTo(sessionOutputStream)
                        session.fsync(sessionOutputStream)
                    }
                    val uninstallIntent = Intent(context, MainPageActivity::class.java).apply {
                        action = PACKAGE_INSTALL_ACTION
                    }
                    // The installer reports the session's result to MainPageActivity through this
                    // PendingIntent.
                    val uninstallPendingIntent = PendingIntent.getActivity(
                        context, PI_INSTALL, uninstallIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                    session.commit(uninstallPendingIntent.intentSender)
                } catch (e: Exception) {
                    session.abandon()
                    throw e
                } finally {
                    session.close()
                }
            }
        }
    }
}
