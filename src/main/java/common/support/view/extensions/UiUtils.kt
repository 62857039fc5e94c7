/*
 * Wraps a TextWatcher so callers pass one lambda that gets the whole text after each edit; the
 * before and during callbacks do nothing.
 */
package common.support.view.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object UiUtils {
    /** Hands the text to onChanged after every change */
    fun addTextChangedListener(editText: EditText, onChanged: (String) -> Any?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable reaches onChanged as the string "null"; the lambda's result is
                // discarded.
                onChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
