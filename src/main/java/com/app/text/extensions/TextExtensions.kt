package com.app.text.extensions

import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.linkdialog.DisplayUtils

/** A tap writes an e-mail to the address */
fun TextView.setEmailLink(address: String) {
    setOnClickListener { DisplayUtils.impl.sendEmail(context, address) }
}

/** Styles the text by the tags it holds, such as <b> */
fun TextView.addTextTags() {
    text = HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
}
