/*
 * Opens a Material single-choice dialog when a settings preference is clicked. Each choice is a
 * pair whose first value is a string resource id, and the resolved labels become the rows. The
 * current value of a shared Ref.IntRef marks the checked row. The same IntRef goes to the row
 * listener, which overwrites it on each tap, and to the positive-button listener, which also
 * receives the index the dialog opened on.
 */
package app.settings

import androidx.preference.Preference

import app.ui.DialogClickListener
import com.bradelin.scanner.R

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment

import kotlin.jvm.internal.Ref

/**
 * The settings screen's preference click: [choices], [checkedIndex] and [fragment] are the
 * choices, the chosen index and the fragment. (The camera-core and transition callbacks merged
 * into this class, chosen by [kind], are in
 * src/unbuilt/java/androidx/camera/core/processing/h_2.kt.)
 */
class SingleChoicePreferenceListener(
    @JvmField val choices: Any?,
    @JvmField val checkedIndex: Any?,
    @JvmField val fragment: Any?,
    @JvmField val kind: Int,
) : Preference.OnPreferenceClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Labels are built in item order, so index i of optionsList matches items[i]; both dialog
        // listeners rely on that alignment.
        val items = choices as ArrayList<Pair<*, *>>
        // choices, checkedIndex and fragment are typed Any?, so a wrong type or a null throws
        // here, at click time.
        val options = checkedIndex as Ref.IntRef
        val fragment = this.fragment as MainSettingsFragment
        val labels = ArrayList<String>(items.size)
        for (option in items) {
            // Each pair's first value must be a Number holding a valid string resource id, or this
            // line throws.
            labels.add(fragment.requireContext().getString((option.first as Number).toInt()))
        }
        val optionsList = labels.toTypedArray()
        // The dialog opens on options.element, and the positive listener gets that same starting index.
        val checkedItem: Int = options.element
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.preferences_choice_dialog_title)
            .setSingleChoiceItems(optionsList, checkedItem, SingleChoiceListener(options, items, fragment, optionsList))
            .setPositiveButton(android.R.string.ok, DialogClickListener(options, checkedItem, items, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // Returning true marks the click as handled.
        return true
    }
}
