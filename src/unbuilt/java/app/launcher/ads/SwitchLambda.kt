/*
 * Runs one fixed action on a stored delegate, chosen by caseId, and returns its result. Cases 9
 * and 10 find or create the Koin scope of an activity or fragment, and 10 also links the
 * fragment's scope to its activity's. Case 21 closes a scope and drops it from the registry and
 * every link map. Cases 19 and 20 give certificate lists, and case 6 builds file-system roots from
 * a class loader's directories and jars by reading each jar's zip central directory. Any other id
 * returns a context's display.
 */
package app.launcher.ads

// The library cases of SwitchLambda (Koin scope internals, okhttp certificate and okio zip-file-system
// code, the display lookup), moved unchanged out of the built class in src/main/java.

import android.content.Context
import android.os.Build
import android.view.WindowManager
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
import org.koin.androidx.scope.ScopeActivity
import org.koin.androidx.scope.ScopeFragment
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

/**
 * Each caseId selects one fixed action, and the delegate is cast to the type that case expects. A
 * delegate of any other type fails with ClassCastException.
 */
class SwitchLambda(@JvmField val delegate: Any?, @JvmField val caseId: Int) : Lambda<Any?>(0),
    () -> Any? {

    override fun invoke(): Any? {
        // The field is read once into a local, so every branch works on that same value.
        val delegate = delegate

        var result: Any? = null
        // Each branch assigns result, which is returned once after the when.
        when (caseId) {
            6 -> result = loadClassPath(delegate as ca.f)
            9 -> {
                val target = delegate as ScopeActivity
                val context = w9.l_2.v(target)
                // scopeId is the key under which the activity's scope is kept in registry.c.
                val scopeId = p0.d.z(target)
                val registry = context.b_3 as va.a_2
                // An already registered scope is reused for this id, and a new one is created only
                // when none exists.
                result = registry.c.get(scopeId) as wa.a_2?
                    ?: u1.e.N(target, target)
            }

            10 -> {
                val thisFragment = delegate as ScopeFragment
                val context = w9.l_2.v(thisFragment)
                val scopeId = p0.d.z(thisFragment)
                val registry = context.b_3 as va.a_2
                // The fragment scope is looked up or created the same way as the activity scope in
                // case 9.
                var fragmentScope = registry.c.get(scopeId) as wa.a_2?

                if (fragmentScope == null) {
                    fragmentScope = u1.e.N(thisFragment, thisFragment)
                }

                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this case needs an attached fragment.
                val parentActivity = thisFragment.requireActivity()
                val activityContext = w9.l_2.v(parentActivity)
                val activityScopeId = p0.d.z(parentActivity)
                val activityRegistry = activityContext.b_3 as va.a_2
                // The parent scope is only looked up here, never created; a missing one leads to
                // the log line below rather than an error.
                val activityScope = activityRegistry.c.get(activityScopeId) as wa.a_2?

                if (activityScope != null) {
                    val links = arrayOf(activityScope)
                    // A root scope cannot take links, so this throws instead of linking.
                    if (fragmentScope.c) {
                        throw IllegalStateException("Can't add scope link to a root scope")
                    }
                    // The activity scope is appended to the fragment scope's e collection, after
                    // the root check above has passed.
                    fragmentScope.e.addAll(links)
                } else {
                    val logger = fragmentScope.d.d_3 as ra.a_2
                    logger.j("Fragment '$thisFragment' can't be linked to parent activity scope")
                }
                // The fragment scope is returned whether or not the link was made.
                result = fragmentScope
            }

            // Case 13 returns the delegate itself; the cast only checks its type.
            13 -> result = delegate as ka.b
            19 -> {
                try {
                    // A peer that cannot be verified yields an empty list instead of failing the
                    // caller.
                    result = (delegate as Function0<*>).invoke() as List<*>
                } catch (ignored: SSLPeerUnverifiedException) {
                    result = emptyList<Any?>()
                }
            }

            20 -> {
                // The !! throws NullPointerException when the value is absent. Every element must
                // be an X509Certificate or the cast fails.
                result = (delegate as r9.i_2).e_3!!
                    .a().map { certificate -> certificate as X509Certificate }
            }

            21 -> {
                val scope = delegate as wa.a_2
                val ctx = scope.d
                val logger = ctx.d_3 as ra.a_2
                val id = scope.b_3
                // The id is logged before any state changes, so the line appears even if a later
                // step throws.
                logger.j("|- (-) Scope - id:'$id'")
                // The callbacks are cleared and the flag is set before the links are removed, so
                // the scope is marked closed before it leaves the registry.
                for (callback in scope.g) {
                    // Close callbacks do no work here; each one is only checked to be present.
                    (callback as ha.c_2).javaClass
                }
                scope.g.clear()
                scope.f = null
                scope.i = true
                val registry = ctx.b_3 as va.a_2
                // The root object reached through registry.a.c keeps, in its map c, the values
                // scanned for link holders.
                val root = registry.a.c as a4.b
                val scopeLinks = (root.c as ConcurrentHashMap<*, *>).values
                // Matches are collected into a list first and changed in a second loop, which
                // keeps the scan over the map's values apart from the removals.
                val linkList = ArrayList<qa.c_2>()
                for (element in scopeLinks) {
                    // Only values of type qa.c_2 carry link maps; any other value in the root map
                    // is skipped.
                    if (element is qa.c_2) {
                        linkList.add(element)
                    }
                }
                // The id is dropped from every link map found in the root, so no link keeps
                // pointing at the closed scope.
                for (link in linkList) {
                    link.b.remove(id)
                }

                // Removing the id last means a later lookup under the same id, as in cases 9 and
                // 10, creates a new scope instead of finding the closed one.
                registry.c.remove(id)
                result = Unit
            }

            // The delegate's toString is placed inside this fixed prefix, followed by a space.
            22 -> result = "| >> parameters " + (delegate as ta.a_2) + " "
            else -> {
                // Any caseId without its own branch, such as 0 or 7, treats the delegate as a
                // Context.
                val context = delegate as Context
                // From API 30 the display comes from the context itself. Older releases go through
                // WindowManager's defaultDisplay, which throws if the service is missing.
                if (Build.VERSION.SDK_INT >= 30) {
                    // Context.getDisplay throws UnsupportedOperationException for a context with
                    // no display, such as the application context.
                    result = context.display
                } else {
                    result =
                        ((context.applicationContext.getSystemService("window")
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.WindowManager")) as WindowManager).defaultDisplay
                }
            }
        }
        return result
    }

    /**
     * A lambda passed alone always runs case 19.
     */
    constructor(obj: () -> Any?) : this(obj, 19)

    companion object {

        // Directory roots come from "file" resources. Jar roots come from the jar holding each
        // manifest. Jar roots are listed first in the result.
        private fun loadClassPath(zipSource: ca.f): List<Pair<Any, ba.c0_2>> {
            // b_3 is the class loader whose resources are scanned, and c is the file system that
            // opens each jar and is paired with each directory root.
            val classLoader = zipSource.b_3
            val jimfsJar = zipSource.c
            val retval = mutableListOf<Pair<Any, ba.c0_2>>()
            val jarRoots = mutableListOf<Pair<Any, ba.c0_2>>()

            // getResources with an empty name lists class-path roots; only file URLs become
            // directory roots here.
            for (location in Collections.list(classLoader.getResources(""))) {
                if (location.protocol == "file") {
                    // location.toURI throws URISyntaxException for a malformed URL, which ends the
                    // whole method.
                    retval += Pair(
                        jimfsJar, ba.b.o(File(location.toURI()))
                    )
                }
            }

            // A jar with a manifest shows up here as a URL like
            // jar:file:/a.jar!/META-INF/MANIFEST.MF.
            for (location in Collections.list(
                classLoader.getResources("META-INF/MANIFEST.MF")
            )) {
                val url = location.toString()
                if (!url.startsWith("jar:file:")) {
                    continue
                }

                // Example: in jar:file:/a.jar!/META-INF/MANIFEST.MF the ! sits at index 15, so the
                // substring from 4 to 15 is file:/a.jar.
                val bang = url.indexOf("!", startIndex = 6)
                // A URL with no ! has no jar path and is skipped rather than failing.
                if (bang == -1) {
                    continue
                }

                val file = File(
                    URI.create(url.substring(startIndex = 4, endIndex = bang))
                )
                val zip = ba.b.o(file)
                // The jar is opened through the file system from zipSource, and every path below
                // closes it again.
                val zipFile = jimfsJar.i(zip)
                val zipFileSystem: ba.o0_2
                try {
                    // Scan backwards for the end of central directory record.
                    var scanOffset = zipFile.size() - 22
                    if (scanOffset < 0L) {
                        throw IOException("not a zip: size=" + zipFile.size())
                    }
                    // The comment length is a 16-bit field, so the record starts at most 65535
                    // bytes before the last possible position. This bounds the backward scan.
                    val stopOffset = Math.max(scanOffset - 65536L, 0L)
                    lateinit var record: ca.d
                    var commentLength = 0
                    // Example: a 100-byte file starts the scan at 78 with stopOffset 0, so at most
                    // 79 positions are tried before the error.
                    while (true) {
                        // Each attempt opens a fresh buffered source at scanOffset, and the
                        // finally closes it whether or not the signature matched.
                        val source = a.a_2.g(zipFile.d(scanOffset))
                        try {
                            if (source.m() == 101010256) {
                                // The masks read these fields as unsigned. For example, 0xFFFF
                                // gives 65535 entries, not -1.
                                val diskNumber = source.F().toInt() and 0xffff
                                val diskWithCentralDir = source.F().toInt() and 0xffff
                                val entryCount = (source.F().toInt() and 0xffff).toLong()
                                val totalEntryCount = (source.F().toInt() and 0xffff).toLong()
                                // Spanned archives are rejected: entry counts that differ or a
                                // nonzero disk number.
                                if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // The 4 skipped bytes are the central directory size, which is not
                                // needed since entries are read by count.
                                source.skip(4L)
                                // The mask keeps offsets above 2 GiB positive; for example
                                // 0x80000000 becomes 2147483648, not a negative number.
                                val centralDirectoryOffset = source.m().toLong() and 0xffffffffL
                                commentLength = source.F().toInt() and 0xffff
                                // The record keeps entry count, central directory offset and
                                // comment length, and is set before the loop is left with break.
                                record = ca.d(entryCount, centralDirectoryOffset, commentLength)
                                source.G(commentLength.toLong())
                                break
                            }
                        } finally {
                            source.close()
                        }
                        // The scan moves back one byte per attempt until the signature matches or
                        // the bound is passed.
                        scanOffset--
                        if (scanOffset < stopOffset) {
                            throw IOException("not a zip: end of central directory signature not found")
                        }
                    }

                    // A zip64 locator may precede the end of central directory record.
                    val zip64LocatorOffset = scanOffset - 20
                    // The locator is 20 bytes, so it is only looked for when there is room before
                    // the end record.
                    if (zip64LocatorOffset > 0L) {
                        a.a_2.g(zipFile.d(zip64LocatorOffset)).use { locator ->
                            if (locator.m() == 117853008) {
                                val diskWithCentralDir = locator.m()
                                // zip64RecordOffset is where the zip64 end record begins, as
                                // stored in the locator.
                                val zip64RecordOffset = locator.x()
                                // The third value read is the total number of disks, which must be
                                // 1 for a single-file archive.
                                if (locator.m() != 1 || diskWithCentralDir != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                a.a_2.g(zipFile.d(zip64RecordOffset)).use { zip64Source ->
                                    val signature = zip64Source.m()
                                    if (signature != 101075792) {
                                        throw IOException(
                                            "bad zip: expected " + ca.b.c(101075792) +
                                                " but was " + ca.b.c(signature)
                                        )
                                    }
                                    // The 12 skipped bytes are the record size and the two version
                                    // fields.
                                    zip64Source.skip(12L)
                                    val diskNumber = zip64Source.m()
                                    val diskWithCentralDirStart = zip64Source.m()
                                    val entryCount = zip64Source.x()
                                    // The zip64 record repeats the spanned-archive checks, using
                                    // 64-bit counts.
                                    if (entryCount != zip64Source.x() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // These 8 bytes are the central directory size, unused here as
                                    // well.
                                    zip64Source.skip(8L)
                                    val centralDirectoryOffset = zip64Source.x()
                                    // The zip64 values replace the 16/32-bit ones, while the
                                    // comment length from the end record is kept.
                                    record = ca.d(entryCount, centralDirectoryOffset, commentLength)
                                }
                            }
                        }
                    }

                    val entries = ArrayList<ca.g>()
                    // The central directory is read as one stream from its offset, one entry per
                    // pass of the loop.
                    a.a_2.g(zipFile.d(record.b)).use { source ->
                        for (i in 0L until record.a) {
                            val entry = ca.b.d(source)
                            // Every local header must lie before the central directory, or the
                            // archive is refused.
                            if (entry.h >= record.b) {
                                throw IOException("bad zip: local file header offset >= central directory offset")
                            }
                            // Only entries that ba.b.e accepts by their a field are kept; the rest
                            // are read past and dropped.
                            if (ba.b.e(entry.a)) {
                                entries.add(entry)
                            }
                        }
                    }
                    zipFileSystem = ba.o0_2(zip, jimfsJar, ca.b.b(entries))
                } catch (e: Throwable) {
                    try {
                        zipFile.close()
                    } catch (closeError: Throwable) {
                        e.addSuppressed(closeError)
                    }
                    throw e
                }
                // Once the file system is built, an error from closing the file is ignored.
                try {
                    zipFile.close()
                } catch (ignored: Throwable) {
                }
                // Jar roots are paired with ca.f.e, while directory roots are paired with the file
                // system from zipSource.
                jarRoots += Pair(zipFileSystem, ca.f.e)
            }


            // Within each group the class loader's resource order is kept.
            return jarRoots + retval
        }

    }
}
