/*
 * Base of the barcode forms: each form turns its fields into barcode text, and closing a form
 * hides the keyboard.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bradelin.scanner.presentation.views.fragments.BaseFragment

/** A form of BarcodeFormCreatorActivity. */
abstract class AbstractBarcodeFormCreatorFragment : BaseFragment() {
    /** The barcode contents the form describes, or null when the form is not complete. */
    abstract fun getBarcodeTextFromForm(): String?

    /** The form is closing: the keyboard goes away with it. */
    fun onClose(view: View) {
        // The given view's window token selects the window, and the 0 passes no flags. With no
        // InputMethodManager, nothing happens.
        requireContext().getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
