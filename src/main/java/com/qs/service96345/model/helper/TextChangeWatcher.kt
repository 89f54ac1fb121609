package com.qs.service96345.model.helper

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher doing nothing, so a caller overrides only what it needs.
 */
open class TextChangeWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Every body is empty, so an override need not call super.
     */
    override fun afterTextChanged(editable: Editable) {}
}
