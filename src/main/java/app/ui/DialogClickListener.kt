package app.ui

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.ApiAnalysisFragment
import java.io.Serializable
import kotlin.jvm.internal.Ref
import app.util.common.CommonUtils

class DialogClickListener(
    val context: Any,
    val which: Int,
    val list: Serializable?,
    val type: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Type 0 opens a link from the fragment; any other type switches the application locales.
        if (type != 0) {
            val activity = context as Ref.IntRef
            val id = list as ArrayList<*>
            // Applies the selected entry only when it differs from the stored index, so
            // reselecting it does nothing.
            if (activity.element != this.which) {
                AppCompatDelegate.setApplicationLocales(
                    (id[activity.element] as Pair<*, *>).second as LocaleListCompat
                )
            }
        } else {
            val fragment = context as ApiAnalysisFragment<*>
            // this.which is a string resource id, formatted with list as its argument.
            fragment.startActivity(
                CommonUtils.createViewIntent(
                    fragment.getString(this.which, list as String?)
                )
            )
        }
    }
}
