/*
 * Supplies one dependency per caseId for the screen held in delegate. invoke casts delegate to the
 * type its case expects and returns one of four things: a Koin ViewModel bound to that activity's
 * ViewModelStore, a definition looked up in the screen's Koin scope, a fragment's host activity,
 * or a new ColorPickerDialog. Nothing is cached here, and delegate and caseId are fixed at
 * construction, so each call repeats the same lookup. Because the class is a zero-argument
 * function, an instance can be handed to anything that takes a () -> Any? provider and run later.
 */
package app.launcher.ads

import com.atharok.colorpicker.ColorPickerDialog
import com.bradelin.scanner.presentation.viewmodel.DatabaseBankViewModel
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel
import com.bradelin.scanner.presentation.viewmodel.ImageManagerViewModel
import com.bradelin.scanner.presentation.views.activities.BankListActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeDetailsActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageAbstractActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageShareActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageShortcutActivity
import com.bradelin.scanner.presentation.views.activities.BaseActivity
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.actions.AbstractActionsFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.part.BarcodeAnalysisErrorApiFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.ingredients.FoodAnalysisAdditivesFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.ingredients.FoodAnalysisIngredientsFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.overview.FoodAnalysisDetailsFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.overview.FoodAnalysisLabelsFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator.BarcodeFormCreatorQrApplicationFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator.BarcodeFormCreatorQrContactFragment
import app.scanner.BarcodeActions
import app.scanner.ImageScanner
import app.scanner.QrFormCreator
import app.scanner.AppSettings
import app.picker.ColorPickerHost
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import kotlin.jvm.internal.Lambda

/**
 * Each caseId selects one fixed action, and the delegate is cast to the type that case expects. A
 * delegate of any other type fails with ClassCastException. (The library cases are in
 * src/unbuilt/java.)
 */
@OptIn(KoinInternalApi::class)
class SwitchLambda(@JvmField val delegate: Any?, @JvmField val caseId: Int) : Lambda<Any?>(0),
    () -> Any? {

    /**
     * Runs in full on every call. For the ViewModel cases, the store decides whether a new
     * instance is made, not this object.
     */
    override fun invoke(): Any? {

        // Stays null when caseId matches no branch, for example 6, 9, 10, 13 or any negative
        // value, so those ids yield null instead of an exception.
        var result: Any? = null
        when (caseId) {
            // Resolved against the activity's own store and creation extras, with no key,
            // qualifier or parameters. Repeated calls on one activity therefore return the same
            // DatabaseBankViewModel instance.
            0 -> {
                val target = delegate as BankListActivity
                val vmStore = target.viewModelStore
                val defaultExtras = target.defaultViewModelCreationExtras
                val koinScope = target.getKoinScope()
                result = resolveViewModel(
                    DatabaseBankViewModel::class,
                    vmStore,
                    null,
                    defaultExtras,
                    null,
                    koinScope,
                    null
                )
            }

            1 -> {
                val target = delegate as BarcodeDetailsActivity
                val vmStore = target.viewModelStore
                val defaultExtras = target.defaultViewModelCreationExtras
                val koinScope = target.getKoinScope()
                result = resolveViewModel(
                    ImageManagerViewModel::class,
                    vmStore,
                    null,
                    defaultExtras,
                    null,
                    koinScope,
                    null
                )
            }

            // Unlike the ViewModel cases, this asks the activity's Koin scope directly. With no
            // qualifier or parameters the default ImageScanner definition is returned, and Koin
            // throws if the scope has none.
            2 -> result = (delegate as BarcodeScanFromImageAbstractActivity).getKoinScope().get(
                ImageScanner::class,
                null,
                null
            )

            // Cases 3 and 4 resolve the same ViewModel class, but each against its own activity's
            // store, so a share activity and a shortcut activity never hold one
            // DatabaseBarcodeViewModel in common.
            3 -> {
                val target = delegate as BarcodeScanFromImageShareActivity
                val vmStore = target.viewModelStore
                val defaultExtras = target.defaultViewModelCreationExtras
                val koinScope = target.getKoinScope()
                result = resolveViewModel(
                    DatabaseBarcodeViewModel::class,
                    vmStore,
                    null,
                    defaultExtras,
                    null,
                    koinScope,
                    null
                )
            }

            4 -> {
                val target = delegate as BarcodeScanFromImageShortcutActivity
                val vmStore = target.viewModelStore
                val defaultExtras = target.defaultViewModelCreationExtras
                val koinScope = target.getKoinScope()
                result = resolveViewModel(
                    DatabaseBarcodeViewModel::class,
                    vmStore,
                    null,
                    defaultExtras,
                    null,
                    koinScope,
                    null
                )
            }

            // Any BaseActivity subclass fits here, because the cast only needs the shared base
            // type.
            5 -> result = (delegate as BaseActivity).getKoinScope().get(
                AppSettings::class,
                null,
                null
            )

            // requireActivity throws IllegalStateException when the fragment is not attached. This
            // case and the other activity cases must therefore be invoked only while the fragment
            // is attached.
            7 -> result = (delegate as AbstractActionsFragment).requireActivity()
            8 -> result = (delegate as BarcodeAnalysisErrorApiFragment).getKoinScope().get(
                BarcodeActions::class,
                null,
                null
            )

            11 -> result = (delegate as FoodAnalysisAdditivesFragment).requireActivity()
            12 -> result = (delegate as FoodAnalysisIngredientsFragment).requireActivity()
            // A fresh dialog is built on each call, tied to whatever activity the host exposes at
            // that moment.
            14 -> result =
                ColorPickerDialog((delegate as ColorPickerHost).activity)

            15 -> result = (delegate as FoodAnalysisDetailsFragment).requireActivity()
            16 -> result = (delegate as FoodAnalysisLabelsFragment).requireActivity()
            17 -> result =
                (delegate as BarcodeFormCreatorQrApplicationFragment).requireActivity()

            // Looked up in the fragment's Koin scope the same way as case 8. A missing
            // QrFormCreator definition makes Koin throw instead of returning null.
            18 -> result = (delegate as BarcodeFormCreatorQrContactFragment).getKoinScope().get(
                QrFormCreator::class,
                null,
                null
            )

        }
        // Returned untyped, so the caller must cast it to the type its caseId produces, for
        // example DatabaseBankViewModel for 0.
        return result
    }

}
