/*
 * Shared static helpers for an Android app: Koin scope lookup, intent building, typed intent-extra
 * reads and text utilities. Each companion method is standalone, shares no state and needs no call
 * order; only getKoinScope depends on Koin having been started.
 */
package app.util.common

import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.ContactsContract
import androidx.core.os.BundleCompat
import com.bradelin.scanner.R
import java.io.Serializable
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.ScopeViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * The app's helpers (Koin scope lookup, intents and extras, uri text). The library copies that
 * were merged into this class are in src/unbuilt/java.
 */
@OptIn(KoinInternalApi::class)
abstract class CommonUtils {

    abstract fun onMessage(message: String)

    companion object {

        @JvmStatic
        fun getKoinScope(componentCallbacks: ComponentCallbacks): Scope {
            // Checks run from most specific to least: a component's own scope wins, then a
            // KoinComponent's root scope, and only then the global Koin instance.
            return if (componentCallbacks is AndroidScopeComponent) {
                componentCallbacks.scope
            } else if (componentCallbacks is ScopeViewModel) {
                componentCallbacks.scope
            } else {
                // With no component scope and no started Koin application, this throws
                // IllegalStateException rather than returning null.
                if (componentCallbacks is KoinComponent) componentCallbacks.getKoin().scopeRegistry.rootScope else (GlobalContext.getOrNull()
                    ?: throw IllegalStateException("KoinApplication has not been started")).scopeRegistry.rootScope
            }
        }

        @JvmStatic
        fun readUriAsString(context: Context, uri: Uri): String {
            // text is set only after the whole stream is read, so a null stream or any exception
            // while reading yields an empty string.
            var text = ""
            try {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    text = String(input.readBytes(), Charsets.UTF_8)
                }
                return text
            } catch (e: Exception) {
                e.printStackTrace()
                return text
            }
        }

        @JvmStatic
        fun getParcelableExtra(intent: Intent, key: String?): Parcelable? {
            val extras = intent.extras
            if (extras != null) {
                // Both branches read the extra as a Uri. A bundle without that key gives null.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(key, Uri::class.java)
                } else {
                    Uri::class.java.cast(extras.getParcelable<Parcelable>(key))
                }
            }

            return null
        }

        @JvmStatic
        fun getSerializableExtra(intent: Intent, key: String?, type: Class<*>): Serializable? {
            val extras = intent.extras ?: return null
            // The unchecked cast lets callers pass any Class, and BundleCompat handles the
            // version-specific lookup.
            return BundleCompat.getSerializable(extras, key, type as Class<Serializable>)
        }

        @JvmStatic
        fun joinNonBlank(separator: String, vararg strings: String): String {
            // Blank entries are dropped before joining, so joinNonBlank(", ", "a", " ", "b") gives
            // "a, b" with no doubled separator.
            return arrayListOf(*strings).filterNot { it.isBlank() }.joinToString(separator)
        }

        @JvmStatic
        fun createInsertContactIntent(extraKey: String, value: String?): Intent {
            val intent = Intent(Intent.ACTION_INSERT)
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE)
            // A null or blank value adds no extra, so the contact form opens with that field
            // empty.
            if (value != null && !value.isBlank()) {
                intent.putExtra(extraKey, value)
            }
            return intent
        }

        @JvmStatic
        fun createViewIntent(url: String): Intent {
            return Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme())
        }

        @JvmStatic
        fun createShareIntent(context: Context, text: String): Intent {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")
            intent.putExtra(Intent.EXTRA_TEXT, text)
            // The chooser always shows its picker titled with the share_with string, even when a
            // default app is set.
            return Intent.createChooser(intent, context.getString(R.string.share_with))
        }
    }
}
