/*
 * Called by ProcessingPresenter with the service's reports, and with requestCancel once a cancel
 * has been sent.
 */
package com.lordevio.ui.processing.presenter

/** The processing screen: the running command's progress and end, and leaving on a cancel. */
interface ProcessingView {
    fun onProgress(progress: Int, part: Int, parts: Int)
    fun onError(code: Int)
    fun onSuccess(path: String)
    fun requestCancel()
}
