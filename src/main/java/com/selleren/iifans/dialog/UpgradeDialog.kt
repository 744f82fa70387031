/*
 * Shows an update prompt built from the VersionCheck.Result navigation argument and downloads the
 * new APK when the user confirms. onActivityCreated calls init, which fills the title and message
 * and wires the buttons. The OK button goes through startDownload to downloadApk, which starts
 * ApkDownloader with this dialog as its listener. ApkDownloader then reports progress through
 * onAttachmentDownloadUpdate. A forced update locks the dialog from the start, while an optional
 * update locks it only once a download with a URL begins; manualInstall is the browser fallback.
 */
package com.selleren.iifans.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.selleren.iifans.R
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.service.ApkDownloader
import com.selleren.iifans.service.OnAttachDownloadListener
import kotlinx.coroutines.launch

class UpgradeDialog: DialogFragment(), OnAttachDownloadListener {

    /**
     * The navArgs delegate builds UpgradeDialogArgs from the fragment's arguments bundle on first
     * access.
     */
    val args:UpgradeDialogArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.upgrade_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init calls requireView, so it must run after onCreateView has inflated the layout.
        init(args.version)
    }

    fun init(result: VersionCheck.Result) {
        requireView().findViewById<TextView>(R.id.tv_title).text = "安裝更新: " + result.version
        // A null or empty notify leaves only the current-version line.
        val notifyInfo = if (!result.notify.isNullOrEmpty()) {
            "目前版本:2.11.0" + "\n" + result.notify
        }else {
            "目前版本:2.11.0"
        }

        if(result.forceUpdate) {
            // 強制更新
            isCancelable = false
            requireView().findViewById<TextView>(R.id.tv_message).text = notifyInfo + "\n請執行本次安裝以確保app正確執行。"
            requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                startDownload(result)
            }
        }else {
            // 一般更新
            requireView().findViewById<TextView>(R.id.tv_message).text = notifyInfo
            requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                startDownload(result)
                // With a null downloadUrl, startDownload only toasts, so the dialog stays
                // cancelable and the cancel button stays visible.
                if (result.downloadUrl != null) {
                    isCancelable = false
                    requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
                }
            }
            requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                dismiss()
            }
        }
    }

    private fun startDownload(result: VersionCheck.Result) {
        requireView().findViewById<TextView>(R.id.tv_ok).text = "下載中..."
        requireView().findViewById<TextView>(R.id.tv_ok).isEnabled = false
        // No URL means no download, only a toast message.
        result.downloadUrl?.let { downloadApk(it) } ?: toast("找不到下載連結")
    }

    private fun downloadApk(downloadUrl: String) {
        lifecycleScope.launch {
            requireView().findViewById<ConstraintLayout>(R.id.progressbar_container).visibility = View.VISIBLE
            // Passing this dialog as the listener routes progress updates to
            // onAttachmentDownloadUpdate; the manual-install click handler is attached only after
            // initDownload returns.
            ApkDownloader(this@UpgradeDialog).initDownload(requireContext(), downloadUrl)

            // Fallback
            requireView().findViewById<TextView>(R.id.tv_manual_install).setOnClickListener {
                manualInstall(downloadUrl)
            }
        }
    }

    fun manualInstall(downloadUrl: String) {
        val webPage = Uri.parse(downloadUrl)
        val intent = Intent(Intent.ACTION_VIEW, webPage)
        // resolveActivity returns null when no installed app can view the URL, so the toast
        // replaces a startActivity call that would throw.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }else {
            toast("需要有下載功能的瀏覽器")
        }
    }

    override fun onAttachmentDownloadUpdate(percent: Double) {
        // lifecycleScope runs on the main dispatcher, so the view updates are made on the UI
        // thread even if the downloader calls from elsewhere; for example, 57.9 truncates to 57
        // and shows "57%".
        lifecycleScope.launch {
            requireView().findViewById<ProgressBar>(R.id.progressbar_horizontal).progress = percent.toInt()
            requireView().findViewById<TextView>(R.id.tv_progress_percentage).text = "${percent.toInt()}%"
        }
    }
}
