/*
 * Owns a WebViewClient for the page at url and turns web view events into LiveData. hideProgress
 * becomes true once a page finishes loading or an error is received. Links with recognised app
 * schemes become Intents published on action for the UI to launch, and any other link is loaded
 * back into the same WebView.
 */
package com.selleren.iifans.viewmodels

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selleren.iifans.helpers.EventWrapper
import java.net.URISyntaxException
import timber.log.Timber

class WebViewModel(val url: String) : ViewModel() {

    val hideProgress = MutableLiveData(false)

    private val _action = MutableLiveData<EventWrapper<Intent>>()

    val action: MutableLiveData<EventWrapper<Intent>>
        get() = _action

    private val client = IIWebViewClient()

    private fun goHideProgress(hideProgress: Boolean) {
        this.hideProgress.value = hideProgress
    }

    /**
     * Inner class, so its callbacks can write this view model's LiveData directly.
     */
    inner class IIWebViewClient : WebViewClient() {

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            goHideProgress(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            goHideProgress(true)
        }

        /**
         * Both overloads return true once they have handled the link themselves, so the WebView
         * does not also load it. A null view or url returns false and leaves loading to the
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Timber.d("url:$url")
            if (view != null && url != null) {
                val uri = Uri.parse(url)
                proceedUrl(view, uri)

                return true
            }
            return false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Timber.d("request:$request")
            if (view != null && request != null) {
                val uri = request.url
                proceedUrl(view, uri)

                return true
            }
            return false
        }

        /**
         * Prefix checks choose the intent: mailto maps to send, tel to dial, and line and market
         * to view. intent: URIs are parsed as full intents, and a malformed one is logged and
         * dropped, with nothing loaded.
         */
        private fun proceedUrl(view: WebView, uri: Uri) {
            Timber.d("uri:$uri")
            val intent = when {
                uri.toString().startsWith("mailto:") -> Intent(Intent.ACTION_SENDTO, uri)
                uri.toString().startsWith("tel:") -> Intent(Intent.ACTION_DIAL, uri)
                uri.toString().startsWith("line:") -> Intent(Intent.ACTION_VIEW, uri)
                uri.toString().startsWith("intent:") -> {
                    try {
                        Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    } catch (e: URISyntaxException) {
                        Timber.e(e)
                        return
                    }
                }
                uri.toString().startsWith("market:") -> Intent(Intent.ACTION_VIEW, uri)
                else -> null
            }
            if (intent != null) {
                _action.value = EventWrapper(intent)
            } else {
                // Ordinary links load in this same view, keeping navigation inside the WebView.
                view.loadUrl(uri.toString())
            }
        }
    }

    fun getWebViewClient(): WebViewClient = client
}
