/*
 * Records the tapped row of a single-choice dialog in a Ref.IntRef that is shared with the
 * dialog's positive-button listener.
 */
package app.settings

import android.content.DialogInterface
import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment
import kotlin.jvm.internal.Ref

/**
 * The single-choice rows of a settings dialog: a tap marks that row as chosen in options; the
 * dialog's positive button applies it.
 */
class SingleChoiceListener(
    private val options: Ref.IntRef,
    private val items: ArrayList<Pair<*, *>>,
    private val fragment: MainSettingsFragment,
    private val labels: Array<String>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the index is stored; the dialog is not dismissed and no setting is changed here.
        options.element = which
    }
}
