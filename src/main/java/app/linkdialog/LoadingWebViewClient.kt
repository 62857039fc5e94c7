/*
 * Drives a loading dialog from a WebView's page events. The dialog is shown when a page starts,
 * hidden shortly after the page first becomes visible, and hidden at once on a load error.
 * Certificate errors cancel the load, and links open in this same view.
 */
package app.linkdialog

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.loading.LoadingDialog
import app.util.toast

class LoadingWebViewClient(private val dialog: LoadingDialog, private val delayMillis: Long, private val context: Context) : WebViewClient() {

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        if (dialog.isShowing) {
            // The showing check runs now, and the dismiss runs delayMillis later on a Handler.
            Handler().postDelayed({ dialog.dismiss() }, delayMillis)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * The load is cancelled, so a page with a certificate error never shows, and the toast points
     * the user to the browser.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        toast(context,"Link is not SSL Secure, please try using the browser version by clicking"+
            "open in tab button")
        handler.cancel()
    }

    /**
     * Returning true tells the WebView this method handled the link, which it does by loading it
     * in the same view.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)

        return true
    }
}
