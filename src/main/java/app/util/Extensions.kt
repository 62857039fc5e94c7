package app.util

import android.content.Context
import android.widget.Toast

fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/** The number of decimal digits, which tells seconds, milliseconds and nanoseconds apart */
fun Long.digitCount(): Int = toString().trimStart('-').length
