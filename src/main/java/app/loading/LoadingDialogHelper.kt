/*
 * One app-wide helper keeps a reference to the progress dialog currently shown, so a later request
 * can dismiss it.
 */
package app.loading

import com.belvinex.shared.ui.dialog.ProgressBottomDialog

/** Holds the one progress dialog on screen, so that it can be hidden later. */
class LoadingDialogHelper {
    var dialog: ProgressBottomDialog? = null

    companion object provider {
        private val instance = LoadingDialogHelper()

        /** The app's one helper. */
        fun get(): LoadingDialogHelper = instance
    }
}
