/*
 * c_2 is a one-argument function whose behaviour is fixed at construction by the selector a_6,
 * with b_3 as the value each branch captures. Each call casts b_3 and the argument o to the types
 * its branch expects, then either forwards both to a static helper or works out the result inline.
 * Branches that run only for their effect return w_2.a. If a selector is paired with a b_3 or o of
 * another type, the cast throws ClassCastException. No state is kept between calls except the k_3
 * flag that branch 13 sets.
 */
package androidx.room

// The library branches of c_2 (Room, kotlinx.serialization, cache and stdlib internals), moved
// unchanged out of the built class, now app.launcher.ads.SwitchCallback in src/main/java.

import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase

import app.ads.CoroutineTask
import app.ads.RecoveryResult
import app.bankhistory.BankHistoryItem
import app.di.AppModules
import app.events.UiEvent
import app.labels.ProductLabel
import app.loading.LoadingDialogHelper
import app.model.MemberInfoModel

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigationrail.NavigationRailView
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.bradelin.scanner.BarcodeScannerApplication
import com.bradelin.scanner.domain.entity.bank.Bank
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.activities.BankListActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeFormCreatorActivity
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.overview.FoodAnalysisLabelsFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator.BarcodeFormCreatorQrApplicationFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeCreatorListFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.ui.base.BaseActivity
import com.belvinex.shared.ui.dialog.ProgressBottomDialog

import f1.j_2

import j8.l_2
import j8.p_2

import j9.i1_2
import j9.j1
import j9.x0_2

import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap

import v7.w_2

import v8.z_2

/**
 * Selectors 7–10 and 16–23 have no branch of their own, so they reach the fallback, which needs
 * b_3 to be a w7.c_2.
 */
@Suppress("UNCHECKED_CAST")
class c_2(
    @JvmField val b_3: Any?,
    @JvmField val a_6: Int,
) : l_2 {

    // Doubles embedded quotes so a value cannot break out of its quoted CSV field.
    private fun escapeCsv(value: Any?): String = value.toString().replace("\"", "\"\"")

    /**
     * The fallback formats one element: if o is the same object as b_3, it gives "(this
     * Collection)", so a collection that holds itself does not recurse. Otherwise o.toString() is
     * used, and a null o gives "null".
     */
    override fun invoke(o: Any?): Any? = when (a_6) {
        // Selectors 0–5 only cast their values and forward them, so their results are whatever the
        // named Room helpers return.
        0 -> AmbiguousColumnResolver.c(b_3 as kotlin.jvm.internal.w_2, o as List<*>)

        1 -> CoroutinesRoom.Companion.a(b_3 as Callable<*>, o as SQLiteConnection)

        2 -> RoomConnectionManager.a(b_3 as RoomConnectionManager, o as SupportSQLiteDatabase)

        3 -> RoomRawQuery.b(b_3 as l_2, o as SQLiteStatement)

        4 -> RoomSQLiteQuery.a(b_3 as RoomSQLiteQuery, o as SQLiteStatement)

        5 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(b_3 as Locale, o as SupportSQLiteDatabase)

        // Branch 6 as the optimiser inlined Koin's androidContext() and KoinApplication.modules();
        // the built file calls those two public functions instead.
        // Koin start-up: registers the application context module, then the app modules.
        6 -> {
            val application = b_3 as BarcodeScannerApplication
            val koinApplication = o as la.a_2
            val koin = koinApplication.a
            val logger = koin.d_3 as ra.a_2
            val level = ra.b.INFO
            if (logger.o(level)) {
                logger.o(level)
            }
            // The context module is built and filled first and handed to koin.t with a fixed true.
            // After that the app modules are passed with koinApplication.b, so the context
            // definitions always go in before them.
            val contextModule = e9.m_2(application, 1)
            val module = sa.a_2()
            contextModule.invoke(module)
            koin.t(z1.b.x(module), true)
            val modules = AppModules.modules.value as List<*>
            val allowOverride = koinApplication.b
            if (logger.o(level)) {
                val start = System.nanoTime()
                koin.t(modules, allowOverride)
                // Nanoseconds are divided by 1E06 to give milliseconds as a Double, so 2,500,000
                // ns becomes 2.5.
                val duration = (System.nanoTime() - start) / 1E06
                // The timing message is built but nothing is written out here.
                "Started " + ((koin.c as a4.b).c as ConcurrentHashMap<*, *>).size + " definitions in " + duration + " ms"
            } else {
                koin.t(modules, allowOverride)
            }
            w_2.a
        }

        11 -> {
            // The element names "type" and "value" are fixed. The second one is named after the
            // class that serializer.a_6.c() reports.
            val serializer = b_3 as f9.d
            val builder = o as h9.a_2
            h9.a_2.a(builder, "type", i1_2.b)
            h9.a_2.a(
                builder,
                "value",
                a.a_2.j("kotlinx.serialization.Polymorphic<" + serializer.a_6.c() + ">", h9.k.j, arrayOf<h9.g>())
            )
            w_2.a
        }

        12 -> {
            val descriptor = b_3 as h9.h_2
            val intValue = o as Int
            // Gives a label such as "name: " followed by the h() text of the matching f entry. An
            // index outside e or f throws.
            descriptor.e[intValue] + ": " + descriptor.f[intValue].h()
        }

        13 -> {
            val cache = b_3 as j.e
            // The exception, or null, is never read, so k_3 is set to true on every call.
            val iOException = o as IOException?
            cache.k_3 = true
            w_2.a
        }

        14 -> {
            val x0 = b_3 as x0_2
            val intValue = o as Int
            val elementName = x0.e[intValue]
            // Uses the same label shape as branch 12, but takes its second part from
            // x0.g(intValue) rather than reading an array directly.
            val owner = x0.g(intValue)
            elementName + ": " + owner.h()
        }

        15 -> {
            val serializer = b_3 as j1
            val builder = o as h9.a_2
            h9.a_2.a(builder, "first", serializer.a_6.e())
            h9.a_2.a(builder, "second", serializer.b.e())
            h9.a_2.a(builder, "third", serializer.c.e())
            w_2.a
        }

        // Unpacks the two fields of the w7.u_2 into the two-argument p_2. A result that is not a
        // Boolean makes the cast throw.
        24 -> {
            val u = o as w7.u_2
            ((b_3 as p_2).invoke(u.a, u.b) as Boolean)
        }

        else -> if (o === (b_3 as w7.c_2)) "(this Collection)" else o.toString()
    }
}
