/*
 * Receives download progress as a percentage, 0 to 100, from ProgressResponsebody's reads.
 */
package com.selleren.iifans.service

interface OnAttachDownloadListener {  //下載監聽器
    fun onAttachmentDownloadUpdate(percent: Double)
}
