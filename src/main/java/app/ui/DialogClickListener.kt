/*
 * Handles a dialog click in one of two ways chosen by type: a nonzero type applies a locale picked
 * from a list, and zero opens a view intent built from a formatted string resource.
 */
package app.ui

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.ApiAnalysisFragment
import java.io.Serializable
import kotlin.jvm.internal.Ref
import app.util.common.CommonUtils

class DialogClickListener(
    val target: Any,
    val value: Int,
    val argument: Serializable?,
    val type: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (type != 0) {
            // In this branch target holds the selected index, and the locale is set only when that
            // index differs from value.
            val selectedIndex = target as Ref.IntRef
            // Each choice is a Pair whose second element is the LocaleListCompat passed to
            // setApplicationLocales.
            val choices = argument as ArrayList<*>
            if (selectedIndex.element != value) {
                AppCompatDelegate.setApplicationLocales(
                    (choices[selectedIndex.element] as Pair<*, *>).second as LocaleListCompat
                )
            }
        } else {
            val fragment = target as ApiAnalysisFragment<*>
            // value is a string resource id, formatted with argument.
            fragment.startActivity(
                CommonUtils.createViewIntent(
                    fragment.getString(value, argument as String?)
                )
            )
        }
    }
}
