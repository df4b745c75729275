package androidx.camera.core.processing

import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.os.CancellationSignal
import androidx.preference.Preference
import androidx.transition.FragmentTransitionSupport
import androidx.transition.Transition

import app.dialogs.PositiveButtonListener
import app.settings.SingleChoiceListener

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment

import kotlin.jvm.internal.u_2

/**
 * One object serves three callback interfaces, and d, b and c are cast differently by each one, so
 * a wrong combination fails with ClassCastException only when that callback fires.
 */
class h_2(
    @JvmField val d: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val a: Int,
) : CallbackToFutureAdapter.Resolver<Any?>, CancellationSignal.OnCancelListener, Preference.OnPreferenceClickListener {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (a) {
            // Only a == 0 uses DefaultSurfaceProcessor; every other value goes to
            // DualSurfaceProcessor.
            0 -> DefaultSurfaceProcessor.i(d as DefaultSurfaceProcessor, b as DynamicRange, c as Map<*, *>, completer)
            else -> DualSurfaceProcessor.i(d as DualSurfaceProcessor, b as DynamicRange, c as Map<*, *>, completer)
        }
    }

    override fun onCancel() {
        FragmentTransitionSupport.a(d as Runnable, b as Transition, c as Runnable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Labels are built in item order, so index i of optionsList matches items[i]; both dialog
        // listeners rely on that alignment.
        val items = d as ArrayList<v7.h_2>
        val options = b as u_2
        val fragment = c as MainSettingsFragment
        val labels = ArrayList<String>(w7.l_2.X(items, 10))
        for (option in items) {
            labels.add(fragment.requireContext().getString((option.a as Number).toInt()))
        }
        val optionsList = labels.toTypedArray()
        // The dialog opens on options.a, and the positive listener gets that same starting index.
        val checkedItem: Int = options.a
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(2131886806)
            .setSingleChoiceItems(optionsList, checkedItem, SingleChoiceListener(options, items, fragment, optionsList))
            .setPositiveButton(android.R.string.ok, PositiveButtonListener(options, checkedItem, items, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // Returning true marks the click as handled.
        return true
    }
}
